/*
 * Immutable record of a start, an end, an item and a tag, with equality over all four and a
 * conversion into ResolvedRange. Integer.MIN_VALUE in end means the end is unset, and toItem fills
 * it from its argument, failing when both values are unset.
 */
package unnamed;

public final class MutableRange {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    /**
     * Uses the empty string as the tag.
     */
    public MutableRange(int start, int end, Object item) {
        this(start, end, item, "");
    }

    // Uses the stored end when it is set, otherwise the given one.
    public final ResolvedRange toItem(int defaultEnd) {
        int resolvedEnd = this.end;
        if (resolvedEnd == Integer.MIN_VALUE) {
            resolvedEnd = defaultEnd;
        }
        // Fails only when both the stored end and defaultEnd are Integer.MIN_VALUE; otherwise the
        // resolved end carries over with the start, item and tag.
        if (!(resolvedEnd != Integer.MIN_VALUE)) {
            StateChecks.fail("Item.end should be set first");
        }
        return new ResolvedRange(this.start, resolvedEnd, this.item, this.tag);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MutableRange)) return false;
        MutableRange that = (MutableRange) other;
        if (!Equality.areEqual(item, that.item)) return false;
        if (start != that.start) return false;
        if (end != that.end) return false;
        return Equality.areEqual(tag, that.tag);
    }

    @Override
    public final int hashCode() {
        // Folds the item, start and end through hashStep with 31 and adds the tag's hash; a null
        // item contributes 0.
        return tag.hashCode() + SharedHelpers.hashStep(end, SharedHelpers.hashStep(start, (item == null ? 0 : item.hashCode()) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "MutableRange(item=" + item + ", start=" + start + ", end=" + end + ", tag=" + tag + ')';
    }

    public MutableRange(int start, int end, Object item, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }
}
