package unnamed;

/** Stand-in for the node attach callback Compose's node setters carry (ComposeUiNode's SetCompositeKeyHash companion) under a lost name: a shell. */
public final class NodeCallback {
}
