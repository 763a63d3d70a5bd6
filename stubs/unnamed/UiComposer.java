package unnamed;

/**
 * Stand-in for Compose's Composer as the app's screen bodies (ScreenContentLambda) see it: the
 * members they call, with no slot table. Every body runs (nothing is skipped), every node is
 * inserted, nothing is remembered (rememberedValue is always the empty sentinel), and the locals
 * read give their defaults. StubComposer is the one composer; what a body shows is recorded there.
 */
public abstract class UiComposer {
    public boolean inserting = true;
    public long compoundKeyHash;

    public boolean shouldExecute(int force, boolean changed) {
        return true;
    }

    public void skipToGroupEnd() {
    }

    public void startReplaceGroup(int key) {
    }

    public void end(boolean node) {
    }

    public void startReusableNode() {
    }

    public void createNode(NodeConstructor constructor) {
    }

    public void useNode() {
    }

    public LocalValues currentLocals() {
        return LocalValues.NONE;
    }

    /**
     * Always true; Compose's Composer gives false when the value matches the one stored.
     */
    public boolean changed(Object value) {
        return true;
    }

    public boolean changedInstance(Object value) {
        return true;
    }

    public Object rememberedValue() {
        return ComposerConstants.empty;
    }

    public void updateRememberedValue(Object value) {
    }

    public Object consume(CompositionKey key) {
        return key.defaultValue;
    }
}
