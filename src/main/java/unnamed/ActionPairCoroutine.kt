package unnamed

class ActionPairCoroutine(
    private val source: CoroutineSource,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val variant: Int,
) {
    suspend fun invoke() {
        // Always hides first, then runs both callbacks in order; variant is ignored.
        source.hide()
        onSuccess()
        onFailure()
    }
}
