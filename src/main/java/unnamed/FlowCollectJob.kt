/*
 * Detects a press-and-hold on a ScrollSession. It waits for the first down, then runs an
 * ObserverLoop that waits for release or cancellation, bounded by the view configuration's
 * long-press timeout. Finishing in time ends the gesture. A PointerTimeoutException means the
 * pointer was held, so a PressJob is launched with the press flow and handler, and the job waits
 * for the final release. Between suspensions context, lock, lastState and timeoutAt keep the
 * session, press flow, pass and timeout; label picks the resume point.
 */
package unnamed

import kotlin.coroutines.Continuation

class FlowCollectJob(
    val scope: CoroutineScope,
    val handler: GestureCallback,
    completion: Continuation<Any?>?,
) : ContinuationLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the press flow while waiting for the down and during the timed wait; it is set to null
     * once the long-press branch starts, when context takes over.
     */
    var lock: MutableStateFlow? = null
    var lastState: FetchMode? = null
    var timeoutAt: Long = 0L
    var label: Int = 0
    /**
     * Holds the ScrollSession, except from label 3 on, when it holds the press flow instead.
     */
    var context: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>, p1 as ScrollSession) as FlowCollectJob).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        FlowCollectJob(scope, handler, completion as Continuation<Any?>).also { it.context = value }

    override fun invokeSuspend(result: Any?): Any? {
        var value: Any? = result
        val labelValue = label
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var pressedFlow: MutableStateFlow
        var session: ScrollSession
        var pass: FetchMode?
        run released@{
            run timedOut@{
                run finished@{
                    val timeout: Long
                    if (labelValue != 0) {
                        if (labelValue != 1) {
                            if (labelValue != 2) {
                                if (labelValue == 3) {
                                    // From label 3 on only the press flow is needed, and it was
                                    // stored in context before that suspension.
                                    pressedFlow = context as MutableStateFlow
                                    try {
                                        ResultKt.u(value)
                                        return@released
                                    } catch (e: Throwable) {
                                        pressedFlow.j(null, false)
                                        throw e
                                    }
                                }
                                ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            pass = lastState
                            pressedFlow = lock!!
                            session = context as ScrollSession
                            // At this resume point a PointerTimeoutException still counts as a
                            // long press; any other throwable is rethrown after
                            // pressedFlow.j(null, false).
                            try {
                                ResultKt.u(value)
                                return@finished
                            } catch (e: PointerTimeoutException) {
                                return@timedOut
                            } catch (e: Throwable) {
                                pressedFlow.j(null, false)
                                throw e
                            }
                        }
                        timeout = timeoutAt
                        pass = lastState
                        pressedFlow = lock!!
                        session = context as ScrollSession
                        ResultKt.u(value)
                    } else {
                        ResultKt.u(value)
                        session = context as ScrollSession
                        // A new flow starting at false is made for each gesture.
                        pressedFlow = FlowFactory.mutableStateFlow(false)
                        // Example: if longPressTimeout returns 400, a release within 400 ms of the
                        // timed wait ends through finished, while holding longer leads to the
                        // PressJob launch.
                        timeout = session.viewConfiguration().longPressTimeout()
                        context = session
                        lock = pressedFlow
                        pass = FetchMode.Initial
                        lastState = pass
                        timeoutAt = timeout
                        label = 1
                        val down = FlowHelper.awaitFirstDown(session, this, 1)
                        if (down == suspended) {
                            return suspended
                        }
                        value = down
                    }
                    val type = (value as Segment).type
                    // Only down events of type 1 or 3 go on; any other type ends the job at once
                    // without calling pressedFlow.j.
                    if (type != 1 && type != 3) {
                        return Unit
                    }
                    try {
                        try {
                            // Variant 1 of ObserverLoop waits for release or cancellation on the
                            // same pass, and session.withTimeout bounds that wait by the
                            // long-press timeout.
                            val block = ObserverLoop(pass, null, 1)
                            context = session
                            lock = pressedFlow
                            lastState = pass
                            label = 2
                            if (session.withTimeout(timeout, block, this) == suspended) {
                                return suspended
                            }
                        } catch (e: PointerTimeoutException) {
                            return@timedOut
                        }
                    } catch (e: Throwable) {
                        pressedFlow.j(null, false)
                        throw e
                    }
                }
                // The release came before the timeout, so no PressJob is started.
                pressedFlow.j(null, false)
                return Unit
            }
            try {
                // The PressJob is launched in the outer scope, so it runs alongside this job's
                // wait for the final release.
                CoroutineHelper.launch(scope, null, PressJob(pressedFlow, handler, null, 7), 1)
                context = pressedFlow
                lock = null
                lastState = null
                label = 3
                value = FlowHelper.waitForUpOrCancellation(session, pass, this)
                if (value == suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                pressedFlow.j(null, false)
                throw e
            }
        }
        try {
            // A null result from the final wait skips the consume; in both cases
            // pressedFlow.j(null, false) follows.
            val change = value as Segment?
            change?.consume()
        } catch (e: Throwable) {
            pressedFlow.j(null, false)
            throw e
        }
        pressedFlow.j(null, false)
        return Unit
    }
}
