/*
 * Shared single instance whose onCleared has an empty body.
 */
package unnamed;

public final class NoOpLifecycle extends ResultSupport {
    public static final NoOpLifecycle INSTANCE = new NoOpLifecycle();

    @Override
    public final void onCleared() {
    }
}
