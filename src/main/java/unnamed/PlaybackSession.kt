/*
 * Walks a press-tracking sink through one pointer gesture and reports the result through
 * callbacks. The gesture can be a tap, a long press when onStart is set, or a second press within
 * the double-tap timeout. Each sink call is launched in the scope, and later calls go through
 * launchAfter with the reset job. The second press's reset first joins the first press's release
 * or cancel job. onSuccess fires only after a completed second tap, while onFailure always gets
 * the first release position.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackSession(
    private val scope: CoroutineScope,
    private val policy: suspend PressTracker.(Offset) -> Unit,
    private val onStart: ((Offset) -> Unit)?,
    private val onSuccess: ((Offset) -> Unit)?,
    private val onFailure: (Offset) -> Unit,
    private val sink: PressTracker,
) {
    // Handles one gesture: a press followed by a tap, a long press or a second tap.
    suspend fun PointerGestureScope.run() {
        val down = awaitFirstDown()
        down.consume()
        // The reset is launched at once rather than awaited, so the gesture keeps tracking the
        // pointer while it runs.
        val resetJob = scope.launch { sink.reset() }
        // This is an identity check, so only the NoPressHandler instance itself skips the policy.
        if (policy !== NoPressHandler) {
            scope.launchAfter(resetJob) { policy(sink, down.position) }
        }
        // Long presses are watched for only when onStart is set; a long press ends the gesture
        // with no tap callback.
        val up = if (onStart != null) {
            when (val result = waitForLongPress(PointerPass.Main)) {
                LongPressed -> {
                    onStart.invoke(down.position)
                    consumeUntilUp()
                    scope.launchAfter(resetJob) { sink.release() }
                    return
                }
                is Released -> result.change
                is Canceled -> null
            }
        } else {
            waitForUpOrCancellation(PointerPass.Main)
        }
        // This job is kept so that the second press's reset can join it.
        val releaseJob = if (up == null) {
            scope.launchAfter(resetJob) { sink.cancel() }
        } else {
            up.consume()
            scope.launchAfter(resetJob) { sink.release() }
        }
        if (up == null) {
            return
        }
        // Without onSuccess there is no wait for a second tap, so a single tap goes straight to
        // onFailure.
        if (onSuccess == null) {
            onFailure(up.position)
            return
        }
        // This is null when the timeout elapses before a second press arrives.
        val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) { awaitSecondDown(up) }
        if (secondDown == null) {
            onFailure(up.position)
            return
        }
        // The second press starts only after the first one has been released.
        val secondResetJob = scope.launch {
            releaseJob.join()
            sink.reset()
        }
        if (policy !== NoPressHandler) {
            scope.launchAfter(secondResetJob) { policy(sink, secondDown.position) }
        }
        val secondUp = if (onStart != null) {
            when (val result = waitForLongPress(PointerPass.Main)) {
                LongPressed -> {
                    onStart.invoke(secondDown.position)
                    consumeUntilUp()
                    scope.launchAfter(secondResetJob) { sink.release() }
                    return
                }
                is Released -> result.change
                is Canceled -> null
            }
        } else {
            waitForUpOrCancellation(PointerPass.Main)
        }
        if (secondUp != null) {
            secondUp.consume()
            scope.launchAfter(secondResetJob) { sink.release() }
            onSuccess(secondUp.position)
            return
        }
        scope.launchAfter(secondResetJob) { sink.cancel() }
        // A canceled second press reports the first release position, not the second.
        onFailure(up.position)
    }
}
