/*
 * Turns a subscription count into SharingCommand values handed to the collector's p. A positive
 * count hands over START. A count of zero or less first calls CoroutineHelper.delay(0L). If
 * source.replayExpiration is then positive, it hands over STOP, waits that many milliseconds and
 * hands over STOP_AND_RESET_REPLAY_CACHE. Otherwise it hands over STOP_AND_RESET_REPLAY_CACHE
 * directly. Each step that may suspend first sets label and keeps the collector in scope.
 */
package unnamed

import kotlin.coroutines.Continuation

class ReplayCacheResetter(
    val source: SubscriptionStarter,
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var label: Int = 0
    var scope: FlowCollector<Any?>? = null
    var count: Int = 0

    /**
     * Each call builds a new instance holding the collector and count, so label starts at 0.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val collector = p1 as FlowCollector<Any?>
        val subscriptionCount = (p2 as Number).toInt()
        val next = ReplayCacheResetter(source, p3 as Continuation<Any?>)
        next.scope = collector
        next.count = subscriptionCount
        return next.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val replayExpiration = source.replayExpiration
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var collector: FlowCollector<Any?>
        val labelValue = label
        run reset@{
            run expired@{
                run stopped@{
                    if (labelValue != 0) {
                        // Labels 1 and 5 resume after the last command of their path and just
                        // finish; label 3 resumes after STOP to start the wait, and label 4 after
                        // the wait to reset.
                        if (labelValue == 1) {
                            ResultKt.u(result)
                            return Unit
                        }
                        if (labelValue != 2) {
                            if (labelValue == 3) {
                                collector = scope!!
                                ResultKt.u(result)
                                return@stopped
                            }
                            if (labelValue == 4) {
                                collector = scope!!
                                ResultKt.u(result)
                                return@expired
                            }
                            if (labelValue != 5) {
                                ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            ResultKt.u(result)
                            return Unit
                        }
                        collector = scope!!
                        ResultKt.u(result)
                    } else {
                        ResultKt.u(result)
                        collector = scope!!
                        // Example: count 2 hands over only START and ends; count 0 with
                        // replayExpiration 5000 delays by 0, hands over STOP, waits 5000 ms, then
                        // hands over STOP_AND_RESET_REPLAY_CACHE.
                        if (count > 0) {
                            label = 1
                            if (collector.p(SharingCommand.START, this) == suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        scope = collector
                        label = 2
                        if (CoroutineHelper.delay(0L, this) == suspended) {
                            return suspended
                        }
                    }
                    // A zero or negative expiration skips both STOP and the wait.
                    if (replayExpiration <= 0L) {
                        return@reset
                    }
                    scope = collector
                    label = 3
                    if (collector.p(SharingCommand.STOP, this) == suspended) {
                        return suspended
                    }
                }
                scope = collector
                label = 4
                if (CoroutineHelper.delay(replayExpiration, this) == suspended) {
                    return suspended
                }
            }
        }
        // The collector is held in a local by now, so scope is cleared before the last command.
        scope = null
        label = 5
        if (collector.p(SharingCommand.STOP_AND_RESET_REPLAY_CACHE, this) == suspended) {
            return suspended
        }
        return Unit
    }
}
