package unnamed;

/** Stand-in for Kotlin's one-argument function type under a second lost name: the same as SuspendAction. */
public interface ItemConsumer extends SuspendAction {
}
