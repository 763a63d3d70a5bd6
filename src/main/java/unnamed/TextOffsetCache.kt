package unnamed

class TextOffsetCache {
    var cachedBidiOffset = 0f
    var cachedBidi: Int
    val layout: Any

    /**
     * -1 never equals a computed key for a non-negative offset, so the first lookup always
     * measures.
     */
    constructor(layout: TextLayout) {
        this.layout = layout
        cachedBidi = -1
    }

    constructor(cachedBidi: Int, layout: DeltaConsumer) {
        this.cachedBidi = cachedBidi
        this.layout = layout
    }

    /**
     * Returns the horizontal position of the cursor at [offset], reusing the stored result
     * when the same key is requested again.
     *
     * @param offset The offset in characters.
     * @param upstream passed to the measurement; line boundaries are only detected when true.
     * @param preferTextDirection true to store the computed position for later calls.
     * @param usePrimaryDirection true to use the horizontal offset for a primary directional
     * character, false for secondary.
     * @return The offset of the cursor.
     */
    fun horizontalOffset(
        offset: Int,
        upstream: Boolean,
        preferTextDirection: Boolean,
        usePrimaryDirection: Boolean
    ): Float {
        // Throws if this cache was built with the DeltaConsumer constructor.
        val textLayout = layout as TextLayout
        val isBoundary = if (upstream) {
            val lineNum = lineNumberFor(textLayout.platformLayout, offset, upstream)
            val lineStart = textLayout.platformLayout.getLineStart(lineNum)
            val lineEnd = textLayout.lineEndFor(lineNum)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }
        // Four cache slots per offset: direction and whether the offset sits on a line boundary.
        val key = offset * 4 + if (usePrimaryDirection) {
            if (isBoundary) 0 else 1
        } else {
            if (isBoundary) 2 else 3
        }
        // A hit skips measurement entirely, even when preferTextDirection is false on this call.
        return if (cachedBidi == key) {
            cachedBidiOffset
        } else {
            val result = if (usePrimaryDirection) {
                textLayout.horizontalPositionAt(offset, upstream)
            } else {
                textLayout.secondaryDirectionalPositionAt(offset, upstream)
            }
            if (preferTextDirection) {
                cachedBidi = key
                cachedBidiOffset = result
            }
            result
        }
    }

    // Adds the value returned by the consumer to the stored offset.
    suspend fun accumulate(delta: Float) {
        // Throws if this cache was built with a TextLayout; only the consumed part is added, not
        // the requested delta.
        val consumed = (layout as DeltaConsumer).consume(delta)
        cachedBidiOffset += consumed
    }
}
