/*
 * Builds and sends CursorAnchorInfo for a text field to the input method manager. Callers fill in
 * the text value, offset mapping, layout, bounds and show flags first; updateCursorAnchorInfo
 * sends nothing while any of these is null or the view is not the active input target. One matrix
 * and one builder are reused on each call: the window transform shifted by the decoration's
 * top-left, then the selection, the insertion marker, the composing-character bounds and, on newer
 * platform levels, extra markers.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public final class CursorAnchorInfoController {
    public final TextFieldSession session;
    public final InputHost inputHost;
    public final Object lock;
    public final CursorAnchorInfo.Builder builder;
    /**
     * A reusable transform buffer that is reset at the start of each update.
     */
    public final float[] matrixValues;
    public final Matrix matrix;
    public boolean isMonitoring;
    public boolean isUpdatePending;
    public TextFieldValue textFieldValue;
    public OffsetMapping offsetMapping;
    public TextLayoutResult textLayoutResult;
    public Rect2 innerBounds;
    public boolean showInsertion;
    public boolean showTextBounds;
    public boolean showCharacterBounds;
    public Rect2 decorationBounds;
    public boolean showComposition;

    public CursorAnchorInfoController(TextFieldSession session, InputHost inputHost) {
        this.session = session;
        this.inputHost = inputHost;
        this.lock = new Object();
        this.builder = new CursorAnchorInfo.Builder();
        this.matrixValues = MatrixUtils.create();
        this.matrix = new Matrix();
    }

    public final void updateCursorAnchorInfo() {
        InputMethodManager imm = this.inputHost.getInputMethodManager();
        View view = (View) this.inputHost.view;
        // All five inputs must be set and the view must be active for the IME; otherwise nothing
        // is sent and isUpdatePending is left unchanged.
        if (imm.isActive(view) &&
                this.textFieldValue != null &&
                this.offsetMapping != null &&
                this.textLayoutResult != null &&
                this.innerBounds != null &&
                this.decorationBounds != null) {

            float[] matrixValues = this.matrixValues;
            MatrixUtils.reset(matrixValues);

            // The window transform applies only while the coordinates are attached; otherwise the
            // matrix stays at identity apart from the translation below.
            LayoutCoordinates coordinates = (LayoutCoordinates) ((TextFieldStateHolder) session.holder).stateFlow.getValue();
            if (coordinates != null) {
                if (!coordinates.isAttached()) {
                    coordinates = null;
                }

                if (coordinates != null) {
                    coordinates.transformToWindow(matrixValues);
                }
            }

            Rect2 localTopLeft = this.decorationBounds;

            // Translating by the negated decoration top-left makes decoration-local positions map
            // correctly. For example, decoration bounds starting at (8, 4) shift by (-8, -4)
            // before the window transform.
            float f1 = -localTopLeft.left;
            float f2 = -localTopLeft.top;
            MatrixUtils.translate(matrixValues, f1, f2);

            android.graphics.Matrix graphicsMatrix = this.matrix;
            EncoderImpl.setFrom(graphicsMatrix, matrixValues);

            TextFieldValue textFieldValue = this.textFieldValue;

            long selection = textFieldValue.selection;
            OffsetMapping offsetMapping = this.offsetMapping;

            TextLayoutResult textLayout = this.textLayoutResult;

            Rect2 innerBounds = this.innerBounds;

            Rect2 decorationBounds = this.decorationBounds;

            boolean showInsertion = this.showInsertion;

            boolean showComposition = this.showComposition;

            boolean showTextBounds = this.showTextBounds;

            boolean showCharacterBounds = this.showCharacterBounds;

            android.view.inputmethod.CursorAnchorInfo.Builder builder = this.builder;

            // The shared builder must be reset, or values from the previous update would carry
            // into this one.
            builder.reset();
            builder.setMatrix(graphicsMatrix);

            TextRange text = textFieldValue.composition;

            // The packed selection range is split into its smaller and larger ends, so a backwards
            // selection still gives start ≤ end.
            int selectionStart = TextRange.min(selection);
            builder.setSelectionRange(selectionStart, TextRange.max(selection));

            ResolvedTextDirection rtl = ResolvedTextDirection.Rtl;

            if (showInsertion && selectionStart >= 0) {
                int cursorTextOffset = offsetMapping.originalToTransformed(selectionStart);

                Rect2 cursorLocal = textLayout.getCursorRect(cursorTextOffset);

                // The cursor x is clamped to [0, layout width]; the width is the upper 32 bits of
                // the packed size.
                float cursorX = SubscriptionMapper.coerceIn(cursorLocal.left, 0.0f, (int) (textLayout.size >> 32));

                // Checks whether the cursor's top and bottom points at the clamped x lie inside
                // the inner bounds.
                boolean top = Intrinsics.containsPoint(innerBounds, cursorX, cursorLocal.top);
                boolean bot = Intrinsics.containsPoint(innerBounds, cursorX, cursorLocal.bottom);

                ResolvedTextDirection direction = textLayout.getDirection(cursorTextOffset);

                // Flags follow CursorAnchorInfo: 1 is FLAG_HAS_VISIBLE_REGION, 2 is
                // FLAG_HAS_INVISIBLE_REGION, 4 is FLAG_IS_RTL. For example, top inside and bottom
                // outside gives 1|2 = 3, and RTL text makes it 7.
                int insertionMarker = 0;

                if (top || bot) {
                    insertionMarker = 1;
                }

                if (!top || !bot) {
                    insertionMarker = insertionMarker | 2;
                }

                if (direction == rtl)  {
                    insertionMarker = insertionMarker | 4;
                }

                // The cursor bottom is passed as both the baseline and the line bottom.
                builder.setInsertionMarkerLocation(cursorX, cursorLocal.top, cursorLocal.bottom,
                        cursorLocal.bottom, insertionMarker);
            }

            if (showComposition) {
                // With no composition both ends are -1, and the range check below skips composing
                // output.
                int composeStart = text != null  ? TextRange.min(text.packedValue)
                        : -1;

                int composeEnd = text != null ? TextRange.max(text.packedValue)
                        : -1;

                if (composeStart >= 0 && composeStart < composeEnd) {
                    builder.setComposingText(composeStart, textFieldValue.annotatedString.text.subSequence(composeStart, composeEnd));

                    int startOffset = offsetMapping.originalToTransformed(composeStart);

                    int endOffset = offsetMapping.originalToTransformed(composeEnd);

                    // fillBoundingBoxes writes four floats (left, top, right, bottom) per
                    // transformed character. For example, transformed offsets 5 to 8 need 12
                    // floats.
                    float[] boundsArray = new float[4 * (endOffset - startOffset)];
                    textLayout.multiParagraph.fillBoundingBoxes(IntRanges.of(startOffset, endOffset), boundsArray);

                    for (int offset = composeStart; offset < composeEnd; ++offset) {

                        int boundsOffset = offsetMapping.originalToTransformed(offset);

                        // Each original offset is mapped to its transformed offset, so the bounds
                        // it reads come from the transformed layout.
                        int localIndex = 4 * (boundsOffset - startOffset);

                        float lefts = boundsArray[localIndex];
                        float tops = boundsArray[localIndex + 1];
                        float rights = boundsArray[localIndex + 2];
                        float bottoms = boundsArray[localIndex + 3];

                        // Visible (1) when the character box overlaps the inner bounds on both
                        // axes, using strict comparisons.
                        int composeCharacterFlags = (innerBounds.left < rights ? 1 : 0)
                                & (lefts < innerBounds.right ? 1 : 0)
                                & (innerBounds.top < bottoms ? 1 : 0)
                                & (tops < innerBounds.bottom ? 1 : 0);

                        // Invisible (2) when the box's top-left or bottom-right corner falls
                        // outside the inner bounds, so a partly clipped character carries both 1
                        // and 2.
                        if (!Intrinsics.containsPoint(innerBounds, lefts, tops) ||
                                !Intrinsics.containsPoint(innerBounds, rights, bottoms)) {
                            composeCharacterFlags = composeCharacterFlags | 2;
                        }

                        if (textLayout.getDirection(boundsOffset) == rtl) {
                            composeCharacterFlags = composeCharacterFlags | 4;
                        }

                        builder.addCharacterBounds(offset, lefts, tops, rights, bottoms, composeCharacterFlags);
                    }
                }
            }

            // The decoration-bounds markers are added only on API 33+, and the layout-based
            // markers only on API 34+.
            if (Build.VERSION.SDK_INT >= 33 && showTextBounds) {
                Api33Helper.setInsertionMarkers(builder, decorationBounds);
            }

            if (Build.VERSION.SDK_INT >= 34 && showCharacterBounds) {
                Api34Helper.setMarkers(builder, textLayout, innerBounds);
            }

            android.view.inputmethod.CursorAnchorInfo info = builder.build();

            this.inputHost.getInputMethodManager().updateCursorAnchorInfo(view, info);
            // Cleared only after an update has actually been sent.
            this.isUpdatePending = false;
        }
    }
}
