package unnamed

internal class BitmaskCollectLambda(private val chunks: LongBitmaskChunks) {

    /**
     * Explicit values are yielded first, then set bits in ascending order. For example, with base
     * 100, bit 3 of highMask yields 103 and bit 3 of lowMask yields 167.
     */
    suspend operator fun SequenceScope<Long>.invoke() {
        // Values
        chunks.values?.forEach { value ->
            yield(value)
        }

        // Bits set in the first mask, offset from base
        val highMask = chunks.highMask
        // A zero mask has no set bits, so the 64-step scan is skipped.
        if (highMask != 0L) {
            repeat(64) { bit ->
                if (highMask and (1L shl bit) != 0L) {
                    yield(chunks.base + (bit))
                }
            }
        }

        // Bits set in the second mask, offset from base + 64
        val lowMask = chunks.lowMask
        if (lowMask != 0L) {
            repeat(64) { bit ->
                if (lowMask and (1L shl bit) != 0L) {
                    yield(chunks.base + bit + 64)
                }
            }
        }
    }
}
