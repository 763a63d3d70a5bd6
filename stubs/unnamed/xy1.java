package unnamed;

/** Shell of lifecycle-viewmodel's default creation extras under an obfuscated name, as the settings screen asks for them. */
public final class xy1 {
    /** The owner's default creation extras (lifecycle-viewmodel's CreationExtras): a shell. */
    public static CreationExtras E(ViewModelStoreOwner owner) {
        // Ignores the owner; lifecycle-viewmodel returns the owner's own default extras when it
        // has them.
        return new CreationExtras();
    }
}
