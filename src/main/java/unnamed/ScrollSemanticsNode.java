/*
 * Semantics node for a scrollable container. It publishes a scroll action, the axis range for its
 * orientation, a reverse scroll action when reversed, a scroll-to-index action and collection
 * info. The axis range and reverse action are built by initScrollAxisRange, which the constructor
 * calls, so applySemantics always finds them set after construction.
 */
package unnamed;

public final class ScrollSemanticsNode extends unnamed.ScrollNodeBase implements unnamed.SemanticsModifierNode {
    public unnamed.ScrollState scrollState;
    public Function0 measurer;
    public boolean isReversed;
    public final unnamed.ScrollAction scrollAction;

    public unnamed.Clock orientation;

    public ScrollAxisRange scrollAxisRange;

    public unnamed.ScrollAction reverseScrollAction;

    public ScrollSemanticsNode(Function0 measurer, unnamed.ScrollState state,
                               unnamed.Clock orientation, boolean isReversed) {
        this.measurer = measurer;
        this.scrollState = state;
        this.orientation = orientation;
        this.isReversed = isReversed;
        // The action is created once with selector 0 and reused on every applySemantics call.
        this.scrollAction = new unnamed.ScrollAction(this, 0);
        this.initScrollAxisRange();
    }

    @Override
    public final boolean shouldMergeDescendants() {
        return false;
    }

    /**
     * The two axis values use selectors 0 and 1. The reverse action, with selector 1, exists only
     * when isReversed is true and is null otherwise.
     */
    public final void initScrollAxisRange() {
        this.scrollAxisRange = new ScrollAxisRange(new unnamed.ScrollAxisValue(this, 0), new unnamed.ScrollAxisValue(this, 1));
        this.reverseScrollAction = this.isReversed ? new unnamed.ScrollAction(this, 1) : null;
    }

    @Override
    public final void applySemantics(unnamed.SemanticsPropertyReceiver receiver) {
        unnamed.SemanticsKt.setTraversalGroup(receiver);
        receiver.set(SemanticsProperties.IndexForKey, this.scrollAction);
        unnamed.Clock currentOrientation = this.orientation;
        ScrollAxisRange range = this.scrollAxisRange;
        // Vertical orientation sets the vertical axis range, and any other orientation sets the
        // horizontal one.
        if (currentOrientation == Clock.Vertical) {
            if (range == null) {
                Intrinsics.throwUninitialized("scrollAxisRange");
                throw null;
            }

            receiver.set(SemanticsProperties.VerticalScrollAxisRange, range);
        } else {
            if (range == null) {
                Intrinsics.throwUninitialized("scrollAxisRange");
                throw null;
            }

            receiver.set(SemanticsProperties.HorizontalScrollAxisRange, range);
        }

        unnamed.ScrollAction reverseAction = this.reverseScrollAction;
        // ScrollBy is published only when a reverse action exists.
        if (reverseAction != null) {
            receiver.set(SemanticsActions.ScrollBy, new AccessibilityAction(null, reverseAction));
        }

        // The index action uses selector 2 and is rebuilt on each call.
        unnamed.ScrollAxisValue indexAction = new unnamed.ScrollAxisValue(this, 2);
        receiver.set(SemanticsActions.ScrollToIndex, new AccessibilityAction(null, new ActionFunction(22, indexAction)));
        receiver.set(SemanticsProperties.CollectionInfo, scrollState.collectionInfo());
    }
}
