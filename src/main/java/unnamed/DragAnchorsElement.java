/*
 * Node element that creates or updates a DragAnchorsNode with the given state and anchors, and
 * always sets a vertical orientation.
 */
package unnamed;

final class DragAnchorsElement<T> extends NodeElement {
    public final DragAnchorState modifier;
    public final BinaryFunction content;

    public DragAnchorsElement(DragAnchorState modifier, BinaryFunction content) {
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final NodeBase createNode() {
        DragAnchorsNode node = new DragAnchorsNode();
        node.state = this.modifier;
        node.anchors = this.content;
        node.orientation = LayoutAxis.Vertical;
        return node;
    }

    @Override
    public final void updateNode(NodeBase base) {
        DragAnchorsNode node = (DragAnchorsNode) base;
        node.state = this.modifier;
        node.anchors = this.content;
        node.orientation = LayoutAxis.Vertical;
    }

    /**
     * State is compared with Equality.areEqual but content by reference, so two elements holding
     * equal but distinct lambdas count as different.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof DragAnchorsElement) {
            DragAnchorsElement element = (DragAnchorsElement) o;
            DragAnchorState otherModifier = element.modifier;
            if (Equality.areEqual(this.modifier, otherModifier)) {
                if (content == element.content) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (modifierHash * 31 + contentHash) * 31 plus the hash of LayoutAxis.Vertical.
        // This agrees with equals, because reference-equal content always has the same hash.
        int modifierHash = this.modifier.hashCode() * 31;
        int contentHash = (this.content.hashCode() + modifierHash) * 31;
        return LayoutAxis.Vertical.hashCode() + contentHash;
    }
}
