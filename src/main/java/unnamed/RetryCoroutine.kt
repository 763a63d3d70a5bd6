/*
 * Maps the variant to one action on the source: 0 and any unlisted value show, 1 and 3 hide, 2 and
 * 5 expand, 4 and 6 partially expand.
 */
package unnamed

class RetryCoroutine(
    private val source: CoroutineSource,
    private val variant: Int,
) {
    suspend fun invoke() {
        when (variant) {
            0 -> source.show()
            1 -> source.hide()
            2 -> source.expand()
            3 -> source.hide()
            4 -> source.partialExpand()
            5 -> source.expand()
            6 -> source.partialExpand()
            else -> source.show()
        }
    }
}
