package unnamed;

/** Stand-in for Compose's Composer under a lost name, with the members ModuleFactory's composable kinds call. */
public interface ComposerHandle {
    boolean shouldExecute(int force, boolean changed);

    void skipToGroupEnd();

    void startReplaceableGroup(int key);

    void end(boolean replaceable);
}
