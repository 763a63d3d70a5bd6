/*
 * Wraps a BaseValueEmitter so that after each emit, a SliderState value very close to zero is
 * snapped to zero at its current index. The wrapped emitter's result is returned unchanged.
 */
package unnamed

import kotlin.math.abs

class SliderValueEmitter(
    val valueEmitter: BaseValueEmitter,
    val state: SliderState
) : ValueEmitter {
    override suspend fun emit(scope: EmitScope, initialValue: Float): Float {
        val res = valueEmitter.emitWith(scope, initialValue, ScopedCallback(8, this, scope))
        with(state) {
            // A value of 0.0005 takes the snap path, while 0.0 and 0.5 are left as they are.
            if (value == 0.0f || !(abs(value) < 0.001)) {
                value
            } else {
                val currentIndex = index
                if (gestures.isEnabled) {
                    // Runs only when gestures are enabled, and starts the task in the host's
                    // coroutine scope before the snap.
                    startJob((hostState.value as SliderHost).coroutineScope, null, SliderTask(this, null, 2), 3)
                }
                snapTo(currentIndex, 0.0f, false)
            }
        }
        return res
    }
}
