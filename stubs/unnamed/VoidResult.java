package unnamed;

/** Stand-in for kotlin.Unit under a lost name, as the value a composable body returns. */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
