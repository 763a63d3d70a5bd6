package unnamed;

/** Stand-in for androidx.lifecycle.ViewModel under an obfuscated name: the stand-in ViewModel itself. */
public abstract class fs4 extends androidx.lifecycle.ViewModel {
}
