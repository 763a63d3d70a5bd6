/*
 * Holds two pointer-wait routines chosen by variant. Variant 0 waits up to delayMillis through
 * TimeoutBlock, then resolveDrag turns the outcome and a LongRef value into Drag, Up or Cancel.
 * Variant 1 waits for a down at least 40 ms after a given release and returns that down's Segment.
 * scope keeps the ScrollSession between suspensions, and label 1 is the only resume point in both
 * variants.
 */
package unnamed

import kotlin.coroutines.Continuation

class Mapper(
    val variant: Int,
    var delayMillis: Long,
    val input: Any?,
    completion: Continuation<Any?>?,
) : ContinuationLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    /**
     * Variant 0 constructor: input is the LongRef handed on to TimeoutBlock and resolveDrag.
     */
    constructor(timeoutMillis: Long, ref: LongRef, completion: Continuation<Any?>?) : this(0, timeoutMillis, ref, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<Unit>, p1 as ScrollSession) as Mapper).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        when (variant) {
            // Variant 0 copies its timeout. Variant 1 goes through the Segment constructor, which
            // sets delayMillis to 0 until invokeSuspend computes the minimum uptime.
            0 -> Mapper(delayMillis, input as LongRef, completion as Continuation<Any?>).also { it.scope = value }
            else -> Mapper(input as Segment, completion as Continuation<Any?>).also { it.scope = value }
        }

    override fun invokeSuspend(result: Any?): Any? {
        val variantInput = input
        var resultValue: Any? = null
        var labelValue: Int
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (variant) {
            0 -> {
                val ref = variantInput as LongRef
                labelValue = label
                val session: ScrollSession
                if (labelValue != 0) {
                    if (labelValue != 1) {
                        ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                        return resultValue
                    }
                    session = scope as ScrollSession
                    ResultKt.u(result)
                } else {
                    ResultKt.u(result)
                    session = scope as ScrollSession
                    val timeout = delayMillis
                    val block = TimeoutBlock(4, ref)
                    scope = session
                    label = 1
                    val change = ScrollUtils.withTimeoutOrNull(session, timeout, block, this)
                    if (change == suspended) {
                        return suspended
                    }
                    return resolveDrag(change, ref, session)
                }
                resolveDrag(result, ref, session)
            }
            else -> {
                labelValue = label
                val minUptime: Long
                val session: ScrollSession
                var change: Segment
                if (labelValue != 0) {
                    if (labelValue != 1) {
                        ErrorUtils.fail("call to 'resume' before 'invoke' with coroutine")
                        return resultValue
                    }
                    minUptime = delayMillis
                    session = scope as ScrollSession
                    ResultKt.u(result)
                    change = result as Segment
                    // On resume, a down at or after minUptime is returned directly; an earlier one
                    // drops into the loop and is waited past.
                    if (change.uptimeMillis >= minUptime) {
                        return change
                    }
                } else {
                    ResultKt.u(result)
                    session = scope as ScrollSession
                    val firstUpTime = (variantInput as Segment).uptimeMillis
                    session.viewConfiguration()
                    // the next press counts only 40 ms after the first release
                    minUptime = 40L + firstUpTime
                }
                // Example: a first release at 1000 gives minUptime 1040; a down at 1030 is skipped
                // and the loop waits again, while a down at 1045 is returned.
                do {
                    scope = session
                    delayMillis = minUptime
                    label = 1
                    val next = FlowHelper.awaitFirstDown(session, this, 3)
                    if (next == suspended) {
                        return suspended
                    }
                    change = next as Segment
                } while (change.uptimeMillis < minUptime)
                resultValue = change
                resultValue
            }
        }
    }

    /**
     * Drag needs both a non-null change and a specified ref value. Otherwise the segment that q0
     * selects from session.node.currentEvent decides: a released one is consumed and gives Up, and
     * anything else, including no segment, gives Cancel.
     */
    private fun resolveDrag(value: Any?, ref: LongRef, session: ScrollSession): Any? {
        // both halves equal to 0x7fc00000 mark an unspecified position
        if (value as Segment? != null && (ref.value and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            return DragResult.Drag
        }
        val change = CollectionsKt.q0(session.node.currentEvent.segments) as Segment?
        return if (change != null && SegmentUtils.isReleased(change)) {
            change.consume()
            DragResult.Up
        } else {
            DragResult.Cancel
        }
    }

    /**
     * Variant 1 constructor: input is the first release, and delayMillis starts at 0.
     */
    constructor(firstUp: Segment, completion: Continuation<Any?>?) : this(1, 0L, firstUp, completion)
}
