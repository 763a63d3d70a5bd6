package unnamed

class ActionPairCoroutine(
    private val source: CoroutineSource,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val variant: Int,
) {
    suspend fun invoke() {
        // Always hides first, then runs the success callback for variant 0 and the failure
        // callback for any other.
        source.hide()
        if (variant == 0) onSuccess() else onFailure()
    }
}
