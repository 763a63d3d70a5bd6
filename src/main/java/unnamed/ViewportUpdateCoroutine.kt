/*
 * Keeps subject and target as Any? and casts them back in invoke by variant: 0 settles or snaps a
 * viewport state, 1 animates a float to the amount, and 2 steps a frame driver on every frame
 * until the scope is cancelled.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// One coroutine body per constructor, picked by variant.
class ViewportUpdateCoroutine private constructor(
    private val variant: Int,
    private val amount: Float,
    private val subject: Any?,
    private val target: Any?,
) {
    constructor(amount: Float, state: ViewportState, target: ViewportTarget) : this(0, amount, state, target)

    constructor(holder: AnimationHolder, amount: Float, spec: AnimationSpec<Float>) : this(1, amount, holder, spec)

    constructor(driver: FrameDriver) : this(2, 0f, null, driver)

    suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val state = subject as ViewportState
                // A positive amount settles toward the current target value, and any nonzero
                // amount, negative included, returns, so only an amount of 0 can reach the snap.
                if (amount > 0f) {
                    state.settle(amount, state.targetValue.value)
                }
                if (amount != 0f) {
                    return
                }
                val viewportTarget = target as ViewportTarget
                val driver = state.driver
                // Skips the snap without a driver, or when the current and target values both
                // already equal the requested target; with current A, target B and requested B it
                // still snaps.
                if (driver == null ||
                    state.currentValue.value == viewportTarget && state.targetValue.value == viewportTarget
                ) {
                    return
                }
                runExclusive(state.lock, SnapToTarget(state, viewportTarget, driver, null))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = (subject as AnimationHolder).animatable as Animatable<Float, AnimationVector1D>
                @Suppress("UNCHECKED_CAST")
                animatable.animateTo(amount, target as AnimationSpec<Float>)
            }
            else -> {
                // The duration scale is read once, before the loop, and the same value is passed
                // to every frame step.
                val scale = durationScaleOf(scope.coroutineContext)
                val driver = target as FrameDriver
                while (scope.isActive) {
                    withFrameNanos(FrameStep(driver, scale))
                }
            }
        }
    }
}
