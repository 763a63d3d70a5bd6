/*
 * Layout result that delegates size, alignment lines, content bounds and child placement to a
 * wrapped result while keeping its line items and the input they came from. shiftLines tries to
 * move the existing items by delta in place. It returns a new result with the start index moved
 * the opposite way, or null when any check fails. The new result shares the same line list, which
 * this call has already mutated.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MultiParagraphLayout implements LayoutResult {
    public final LayoutInput layoutInput;
    public final int startLineIndex;
    public final boolean softWrap;
    public final float ellipsisWidth;
    public final LayoutResult delegate;
    public final float minWidth;
    public final boolean hasOverflow;
    public final LayoutScope density;
    public final TextStyleInfo textStyle;
    public final int maxLines;
    public final SuspendAction startRect;
    public final SuspendAction endRect;
    public final List lines;
    public final int layoutWidth;
    public final int layoutHeight;
    public final int overflowMode;
    public final LayoutAxis textMeasurer;
    public final int placeholderCount;
    public final int spanCount;

    public MultiParagraphLayout(LayoutInput layoutInput, int startLineIndex, boolean softWrap, float ellipsisWidth, LayoutResult delegate, float minWidth, boolean hasOverflow, LayoutScope density, TextStyleInfo textStyle, int maxLines, SuspendAction startRect, SuspendAction endRect, List lines, int layoutWidth, int layoutHeight, int overflowMode, LayoutAxis textMeasurer, int placeholderCount, int spanCount) {
        this.layoutInput = layoutInput;
        this.startLineIndex = startLineIndex;
        this.softWrap = softWrap;
        this.ellipsisWidth = ellipsisWidth;
        this.delegate = delegate;
        this.minWidth = minWidth;
        this.hasOverflow = hasOverflow;
        this.density = density;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.startRect = startRect;
        this.endRect = endRect;
        this.lines = lines;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
        this.overflowMode = overflowMode;
        this.textMeasurer = textMeasurer;
        this.placeholderCount = placeholderCount;
        this.spanCount = spanCount;
    }

    // Width in the high 32 bits, height in the low 32 bits.
    public final long getPackedSize() {
        // Example: width 300 and height 200 pack to (300L << 32) | 200; masking the height keeps a
        // negative value from sign-extending into the width bits.
        LayoutResult result = this.delegate;
        return (result.getHeight() & 4294967295L) | (((long) result.getWidth()) << 32);
    }

    @Override // unnamed.LayoutResult
    public final Map getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override // unnamed.LayoutResult
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // unnamed.LayoutResult
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override // unnamed.LayoutResult
    public final void placeChildren() {
        this.delegate.placeChildren();
    }

    public final MultiParagraphLayout shiftLines(int delta, boolean updateAnimations) {
        LayoutInput input;
        boolean overflow = this.hasOverflow;
        // No shift is tried when there is overflow, no line items or no input.
        if (overflow || this.lines.isEmpty() || (input = this.layoutInput) == null) {
            return null;
        }
        int lineCount = input.lineCount;
        // Example: startLineIndex 5 and delta 2 give 3, which must lie in [0, lineCount) or null
        // is returned.
        int newStartLineIndex = this.startLineIndex - delta;
        if (!(newStartLineIndex >= 0 && newStartLineIndex < lineCount)) {
            return null;
        }
        LineItem firstItem = (LineItem) ListUtils.first(this.lines);
        LineItem lastItem = (LineItem) ListUtils.last(this.lines);
        // A skipped item at either end blocks the shift.
        if (firstItem.skipped || lastItem.skipped) {
            return null;
        }
        int height = this.layoutHeight;
        int width = this.layoutWidth;
        LayoutAxis axis = this.textMeasurer;
        // For a negative delta, room is how far the first and last items extend past width and
        // height. Otherwise it is the distance from their offsets up to width and height. The
        // smaller of the two values is used.
        int room = delta < 0 ? Math.min(ItemOffsets.offsetOf(firstItem, axis) + firstItem.size - width, ItemOffsets.offsetOf(lastItem, axis) + lastItem.size - height) : Math.min(width - ItemOffsets.offsetOf(firstItem, axis), height - ItemOffsets.offsetOf(lastItem, axis));
        // The comparison is strict: delta 10 with room 10 fails and returns null.
        boolean fitsBackward = delta < 0 && room > (-delta);
        boolean fitsForward = delta >= 0 && room > delta;
        if (!fitsBackward && !fitsForward) {
            return null;
        }
        List list = this.lines;
        int size = list.size();
        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            LineItem item = (LineItem) list.get(itemIndex);
            if (!item.skipped) {
                long packed = item.packedOffset;
                // Only the low 32 bits change, by delta with int wraparound, and the high 32 bits
                // are kept; example: (7 << 32) | 20 with delta 5 becomes (7 << 32) | 25.
                item.packedOffset = (((int) (4294967295L & packed)) + delta & 4294967295L) | (((long) (int) (packed >> 32)) << 32);
                if (updateAnimations) {
                    int placeableCount = item.placeables.size();
                    for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
                        // update is called once per placeable index, each time with the item's
                        // key.
                        item.animator.update(placeableIndex, item.key);
                    }
                }
            }
        }
        // delta is stored as a float in the fourth argument, and the third flag becomes true once
        // any positive shift has happened.
        return new MultiParagraphLayout(this.layoutInput, newStartLineIndex, this.softWrap || delta > 0, delta, this.delegate, this.minWidth, this.hasOverflow, this.density, this.textStyle, this.maxLines, this.startRect, this.endRect, list, this.layoutWidth, this.layoutHeight, this.overflowMode, this.textMeasurer, this.placeholderCount, this.spanCount);
    }

    @Override // unnamed.LayoutResult
    public final SuspendAction getContentBounds() {
        return this.delegate.getContentBounds();
    }
}
