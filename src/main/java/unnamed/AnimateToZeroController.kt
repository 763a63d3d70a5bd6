/*
 * Drives a float offset back to zero one frame at a time with a vectorized animation spec, and
 * reports each frame's change to a caller-supplied consumer. animateToZero runs the frame loop,
 * and animateStep advances the spec from the last step time and the carried velocity. The running
 * flag, step time and velocity are shared state, and a finally block resets them. As a result only
 * one animation may run at a time, and each run starts with zero velocity.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext
import kotlin.math.abs

internal class AnimateToZeroController(
    animationSpec: AnimationSpecFactory,
) {
    private val spec: VectorizedSpec = animationSpec.vectorize(floatVectorConverter)
    var targetValue: Float = 0f
    private var lastStepTime = Long.MIN_VALUE
    private var velocity = Velocity
    private var isRunning = false

    /**
     * Animates [targetValue] to zero one frame at a time. [onStep] receives the change of each
     * frame and [onFrame] is invoked after every frame.
     */
    suspend fun animateToZero(
        onStep: DeltaConsumer,
        onFrame: FrameListener,
    ) {
        check(!isRunning) { "animateToZero called while previous animation is running" }
        val durationScale = coroutineContext[AnimationsTimescaleKey]?.scaleFactor ?: 1f

        isRunning = true
        try {
            do {
                // A value within 0.01 of zero counts as finished, so a run that starts there does
                // no stepping frames.
                if (abs(targetValue) < 0.01f) {
                    break
                }
                withFrameNanos { frameTimeNanos ->
                    animateStep(frameTimeNanos, durationScale, onStep)
                }
                onFrame()
            } while (durationScale != 0f)
            // One last frame snaps any remainder to exactly zero. This covers the 0.01 threshold,
            // and also a zero duration scale, where the loop above runs only once.
            if (abs(targetValue) != 0f) {
                withFrameNanos {
                    onStep(targetValue)
                    targetValue = 0f
                }
                onFrame()
            }
        } finally {
            lastStepTime = Long.MIN_VALUE
            velocity = Velocity
            isRunning = false
        }
    }

    private fun animateStep(
        frameTimeNanos: Long,
        durationScale: Float,
        onStep: DeltaConsumer,
    ) {
        // On the first frame the elapsed time is therefore 0.
        if (lastStepTime == Long.MIN_VALUE) {
            lastStepTime = frameTimeNanos
        }
        val elapsedNanos = frameTimeNanos - lastStepTime
        val playTimeNanos =
            if (durationScale == 0f) Long.MAX_VALUE else (elapsedNanos / durationScale).toLong()
        val start = AnimationValue(targetValue)
        val next = spec.valueFromNanos(playTimeNanos, start, Velocity, velocity)
        velocity = spec.velocityFromNanos(playTimeNanos, start, Velocity, velocity)
        lastStepTime = frameTimeNanos
        val delta = targetValue - next.value
        targetValue = next.value
        onStep(delta)
    }

    companion object {
        private val Velocity = AnimationValue(0f)
    }
}
