package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Stand-in for Kotlin's SuspendLambda (kotlin.coroutines.jvm.internal), the base of a compiled
 * suspend lambda, under the name the decompiled files extend: a continuation whose invokeSuspend
 * runs the body's state machine (its label), created per call by create(completion, value). A
 * resume runs invokeSuspend again and hands a finished result (or failure) to the completion, as
 * the runtime's BaseContinuationImpl does.
 */
abstract class SuspendLambda(private val arity: Int, private val completion: Continuation<Any?>?) :
    Continuation<Any?>, Function2<Any?, Any?, Any?> {

    abstract fun create(completion: Continuation<*>, value: Any?): Continuation<*>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val done = completion!!
        if (result.isFailure) return done.resumeWith(result)
        val outcome = try {
            invokeSuspend(result.getOrNull())
        } catch (failure: Throwable) {
            return done.resumeWith(Result.failure(failure))
        }
        // Resumes the completion recursively; the runtime unrolls chained completions in a loop.
        if (outcome !== COROUTINE_SUSPENDED) done.resumeWith(Result.success(outcome))
    }
}
