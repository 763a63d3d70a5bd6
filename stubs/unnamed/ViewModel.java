package unnamed;

/** Stand-in for androidx.lifecycle.ViewModel under a second lost name: the stand-in ViewModel itself. */
public abstract class ViewModel extends androidx.lifecycle.ViewModel {
}
