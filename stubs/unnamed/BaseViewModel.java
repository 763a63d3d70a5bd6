package unnamed;

/** Stand-in for androidx.lifecycle.ViewModel under the name the Java view models extend: the stand-in ViewModel itself. */
public abstract class BaseViewModel extends androidx.lifecycle.ViewModel {
}
