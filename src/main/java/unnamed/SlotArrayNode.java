/*
 * A node type that passes its header and slot array straight to BaseArrayNode and adds nothing of
 * its own.
 */
package unnamed;

public final class SlotArrayNode extends BaseArrayNode {
    public SlotArrayNode(NodeHeader header, Slot[] slots) {
        super(header, slots);
    }
}
