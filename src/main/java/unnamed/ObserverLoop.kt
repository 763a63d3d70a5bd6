/*
 * Runs one of three pointer-event loops on a ScrollSession, chosen by variant and fed by ctx.
 * Variant 0 tracks one pointer in a PageState through Main-pass events and moves to another
 * pressed pointer when the tracked one lifts. Variant 1 waits once for release or cancellation on
 * the given FetchMode. Variant 2 keeps a PressIndicator's active flag in line with Initial-pass
 * events. scope carries the session across suspensions and label gives the resume point, so both
 * are set before every suspending call.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.Continuation

class ObserverLoop(
    val ctx: Any?,
    completion: Continuation<Any?>?,
    val variant: Int,
) : ContinuationLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    /**
     * Each call builds a new instance through create, so label restarts at 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val session = p1 as ScrollSession
        return when (variant) {
            0 -> (create(p2 as Continuation<*>, session) as ObserverLoop).invokeSuspend(Unit)
            1 -> (create(p2 as Continuation<*>, session) as ObserverLoop).invokeSuspend(Unit)
            else -> {
                (create(p2 as Continuation<*>, session) as ObserverLoop).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }
    }

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        when (variant) {
            // ctx is cast to the type the variant expects, so a mismatched ctx fails here with
            // ClassCastException.
            0 -> ObserverLoop(ctx as PageState, completion as Continuation<Any?>, 0).also { it.scope = value }
            1 -> ObserverLoop(ctx as FetchMode, completion as Continuation<Any?>, 1).also { it.scope = value }
            else -> ObserverLoop(ctx as PressIndicator, completion as Continuation<Any?>, 2).also { it.scope = value }
        }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val tracker = ctx as PageState
                var session: ScrollSession
                var event: Any? = result
                run awaiting@{
                    if (label != 0) {
                        if (label != 1) {
                            // Label 2 resumes inside the event loop with the delivered event;
                            // label 1 resumes after the first down.
                            if (label == 2) {
                                session = scope as ScrollSession
                                ResultKt.u(event)
                                return@awaiting
                            }
                            ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        session = scope as ScrollSession
                        ResultKt.u(event)
                    } else {
                        ResultKt.u(event)
                        session = scope as ScrollSession
                        scope = session
                        label = 1
                        event = FlowHelper.awaitFirstDown(session, this, 2)
                        if (event == suspended) return suspended
                    }
                    val down = event as Segment
                    // The first down sets the tracked pointer before any Main-pass event is read.
                    tracker.pointerId = down.id
                    tracker.position = down.position
                    scope = session
                    label = 2
                    event = session.awaitEvent(FetchMode.Main, this)
                    if (event == suspended) return suspended
                }
                do {
                    val segmentList = event as SegmentList
                    val segments = segmentList.segments
                    // Only pressed segments are kept; for example, of three segments with one
                    // lifted, two stay in list.
                    val list = ArrayList<Segment>(segments.size)
                    val size = segments.size
                    for (index in 0 until size) {
                        val segment = segments[index]
                        if (segment.pressed) {
                            list.add(segment)
                        }
                    }
                    // The tracked id wins if it is still pressed; otherwise s0 picks from the
                    // pressed list, so tracking moves to another pointer instead of stopping.
                    var found: Segment? = null
                    for (element in list) {
                        if (TimeUtils.sameId(element.id, tracker.pointerId)) {
                            found = element
                            break
                        }
                    }
                    var current = found
                    if (current == null) {
                        current = CollectionsKt.s0(list) as Segment?
                    }
                    if (current != null) {
                        tracker.pointerId = current.id
                        tracker.position = current.position
                    }
                    // With no pressed segment left, the pointer id becomes -1 and the loop ends
                    // with Unit, while tracker.position keeps its last value.
                    if (list.isEmpty()) {
                        tracker.pointerId = -1L
                        return Unit
                    }
                    // The loop leaves only through suspension or the empty-list return; a resumed
                    // run comes back in at label 2 with the new event.
                    scope = session
                    label = 2
                    event = session.awaitEvent(FetchMode.Main, this)
                } while (event != suspended)
                suspended
            }
            1 -> {
                val pass = ctx as FetchMode
                when (label) {
                    0 -> {
                        ResultKt.u(result)
                        val session = scope as ScrollSession
                        label = 1
                        val change = FlowHelper.waitForUpOrCancellation(session, pass, this)
                        // The change is passed back unchanged; FlowCollectJob runs this variant
                        // inside its long-press timeout.
                        if (change == suspended) suspended else change
                    }
                    1 -> {
                        ResultKt.u(result)
                        result
                    }
                    else -> {
                        ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            else -> {
                val indicator = ctx as PressIndicator
                var session: ScrollSession
                var event: Any? = result
                if (label != 0) {
                    if (label != 1) {
                        ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    session = scope as ScrollSession
                    ResultKt.u(event)
                } else {
                    ResultKt.u(event)
                    session = scope as ScrollSession
                    scope = session
                    label = 1
                    event = session.awaitEvent(FetchMode.Initial, this)
                    if (event == suspended) return suspended
                }
                do {
                    val segmentList = event as SegmentList
                    // active stays true while allReleased reports that not every segment in the
                    // event is released.
                    val active = !PageStateKt.allReleased(segmentList)
                    indicator.active.setValue(active)
                    // This loop has no normal exit: each event updates the indicator and then
                    // waits for the next, so the body ends only by suspension or an exception.
                    scope = session
                    label = 1
                    event = session.awaitEvent(FetchMode.Initial, this)
                } while (event != suspended)
                suspended
            }
        }
    }
}
