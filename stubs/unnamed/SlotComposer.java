package unnamed;

/**
 * Stand-in for Compose's Composer as the profile bodies (ComposeLambdaImpl) take it, under that
 * lost name: the members they call beyond UiComposer's, on the same plain model (every body runs,
 * every group and node is only counted by the bodies themselves, locals give their defaults). It is
 * also the composer the settings bodies take (SettingsComposer). StubComposer is the one composer.
 */
public abstract class SlotComposer extends UiComposer implements SettingsComposer {
    public boolean shouldRun(int force, boolean changed) {
        return true;
    }

    public boolean changedFlag(boolean value) {
        return true;
    }

    public void startGroup(int key) {
    }

    public void endGroup(boolean node) {
    }

    public void skipGroup() {
    }

    public void startNode() {
    }
}
