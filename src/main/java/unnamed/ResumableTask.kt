/*
 * Runs many different two-argument suspend bodies through one resumable state machine, with the
 * body chosen by label. A call to invoke passes through create, which builds a fresh instance: it
 * copies the captured fields and, for most labels, puts the call's first argument into receiver
 * (into argument for labels 10 and 20). It then runs invokeSuspend with Unit. Each body sets state
 * before a call that can suspend and returns the suspended marker if that call suspended. On
 * resumption the body re-enters at the step held in state, checks the result for failure and
 * continues. The receiver and argument fields serve both as captures and as storage for values
 * that must survive a suspension.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.view.InputEvent
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Raised whenever a body is resumed with a state value it does not handle.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"
/**
 * Raised by body 10 when the loaded store state is uninitialized or stale, both cases that body
 * treats as impossible after a load.
 */
private const val DATASTORE_BUG =
    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"

/**
 * Several two-argument suspend lambdas sharing one class: [label] picks the body,
 * [state] is the point to resume from.
 */
class ResumableTask : ContinuationLambda, TwoArgFunction {
    /**
     * Fixed at construction; it selects both the body run by invokeSuspend and the copy rule used
     * by create.
     */
    @JvmField val label: Int
    /**
     * For some labels this is a capture; for others create fills it with the lambda's first
     * argument. Bodies 7, 10, 18 and 20 also reuse it to keep a value across a suspension.
     */
    @JvmField var receiver: Any? = null
    /**
     * Holds a capture or, for labels 10 and 20, the lambda's first argument. Bodies 10, 18 and 20
     * overwrite it with values needed after resuming.
     */
    @JvmField var argument: Any? = null
    /**
     * Third capture; no body in this class reassigns it after construction.
     */
    @JvmField val extraCapture: Any?

    // Resume point; the QR body (label 22) never suspends and keeps the bitmap size here.
    @JvmField var state: Int = 0

    /**
     * Builds the label-22 instance. That body never suspends, so state is free to carry the
     * requested bitmap size instead of a resume point.
     */
    constructor(
        text: String,
        size: Int,
        logo: Bitmap?,
        completion: ResumeHandle?,
    ) : super(2, completion) {
        this.label = 22
        this.argument = text
        this.state = size
        this.extraCapture = logo
    }

    /**
     * Leaves receiver null so that create can fill it with the lambda's first argument.
     */
    constructor(
        argument: Any?,
        extraCapture: Any?,
        completion: ResumeHandle?,
        label: Int,
    ) : super(2, completion) {
        this.label = label
        this.argument = argument
        this.extraCapture = extraCapture
    }

    /**
     * Fills all three capture slots; create uses it for labels whose bodies ignore the call
     * argument.
     */
    constructor(
        receiver: Any?,
        argument: Any?,
        extraCapture: Any?,
        completion: ResumeHandle?,
        label: Int,
    ) : super(2, completion) {
        this.label = label
        this.receiver = receiver
        this.argument = argument
        this.extraCapture = extraCapture
    }

    /**
     * Only extraCapture is captured; create then fills argument (labels 10 and 20) or leaves both
     * other slots empty (label 18).
     */
    constructor(
        extraCapture: Any?,
        completion: ResumeHandle?,
        label: Int,
    ) : super(2, completion) {
        this.label = label
        this.extraCapture = extraCapture
    }

    // Collects the captured flow while the lifecycle is at least started.
    private fun collectWhileStarted(result: Any?): Any? {
        // Step 0 starts the repeat; step 1 means the repeat has already returned and only its
        // result remains to be checked.
        val step = state
        val done = UnitValue.INSTANCE
        if (step != 0) {
            if (step == 1) {
                ResultSupport.throwOnFailure(result)
                return done
            }
            Errors.illegalState(RESUME_BEFORE_INVOKE)
            return null
        }
        ResultSupport.throwOnFailure(result)
        val owner = receiver as LifecycleHolder
        // Pairs the flow held in argument with the action in extraCapture; repeatOnStage runs this
        // block each time the lifecycle reaches STARTED.
        val block = FlowCollectBlock(argument as FlowSource, extraCapture as TwoArgFunction, null, 1)
        // Set before the call so that a resume after suspension takes the step-1 path and
        // finishes.
        state = 1
        val outcome = LifecycleRepeat.repeatOnStage(owner.lifecycle(), LifecycleStage.STARTED, block, this)
        val suspended = SuspendState.COROUTINE_SUSPENDED
        if (outcome === suspended) {
            return suspended
        }
        return done
    }

    /**
     * Each call gets its own instance, so resume points and stored locals are never shared between
     * calls.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as ResumeHandle, value) as ResumableTask).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * The new instance keeps this instance's captures. Labels whose bodies read the call argument
     * get value in receiver, or in argument for labels 10 and 20; every other label discards
     * value.
     */
    override fun create(completion: ResumeHandle, value: Any?): ResumeHandle {
        val captured = extraCapture
        when (label) {
            0 -> return ResumableTask(receiver, argument, captured, completion, 0)
            1 -> return ResumableTask(receiver, argument, captured, completion, 1)
            2 -> {
                val task = ResumableTask(argument, captured, completion, 2)
                task.receiver = value
                return task
            }
            3 -> {
                val task = ResumableTask(argument, captured, completion, 3)
                task.receiver = value
                return task
            }
            4 -> {
                val task = ResumableTask(argument, captured, completion, 4)
                task.receiver = value
                return task
            }
            5 -> return ResumableTask(receiver, argument, captured, completion, 5)
            6 -> {
                val task = ResumableTask(argument, captured, completion, 6)
                task.receiver = value
                return task
            }
            // Receiver stays null here because body 7 uses it only to hold a failure that is
            // waiting to be rethrown.
            7 -> return ResumableTask(argument, captured, completion, 7)
            8 -> return ResumableTask(receiver, argument, captured, completion, 8)
            9 -> {
                val task = ResumableTask(argument, captured, completion, 9)
                task.receiver = value
                return task
            }
            10 -> {
                val task = ResumableTask(captured, completion, 10)
                task.argument = value
                return task
            }
            11 -> {
                val task = ResumableTask(argument, captured, completion, 11)
                task.receiver = value
                return task
            }
            12 -> {
                val task = ResumableTask(argument, captured, completion, 12)
                task.receiver = value
                return task
            }
            13 -> return ResumableTask(receiver, argument, captured, completion, 13)
            14 -> {
                val task = ResumableTask(argument, captured, completion, 14)
                task.receiver = value
                return task
            }
            15 -> {
                val task = ResumableTask(argument, captured, completion, 15)
                task.receiver = value
                return task
            }
            16 -> return ResumableTask(receiver, argument, captured, completion, 16)
            17 -> return ResumableTask(receiver, argument, captured, completion, 17)
            // Only the channel is copied; body 18 fills receiver and argument itself with the
            // channel and cursor before it suspends.
            18 -> return ResumableTask(captured, completion, 18)
            19 -> return ResumableTask(receiver, argument, captured, completion, 19)
            20 -> {
                val task = ResumableTask(captured, completion, 20)
                task.argument = value
                return task
            }
            21 -> return ResumableTask(receiver, argument, captured, completion, 21)
            22 -> {
                // Reads the bitmap size from state, where the QR constructor stored it.
                val task = ResumableTask(argument as String, state, captured as Bitmap?, completion)
                task.receiver = value
                return task
            }
            23 -> {
                val task = ResumableTask(argument, captured, completion, 23)
                task.receiver = value
                return task
            }
            24 -> return ResumableTask(receiver, argument, captured, completion, 24)
            25 -> {
                val task = ResumableTask(argument, captured, completion, 25)
                task.receiver = value
                return task
            }
            26 -> {
                val task = ResumableTask(argument, captured, completion, 26)
                task.receiver = value
                return task
            }
            27 -> {
                val task = ResumableTask(argument, captured, completion, 27)
                task.receiver = value
                return task
            }
            28 -> return ResumableTask(receiver, argument, captured, completion, 28)
            else -> {
                // Any label above 28 is rebuilt as label 29, the body handled by the final else
                // branch of invokeSuspend.
                val task = ResumableTask(argument, captured, completion, 29)
                task.receiver = value
                return task
            }
        }
    }

    /**
     * Every branch follows one pattern. On step 0 it checks the incoming result, sets state and
     * calls the suspending function. If that returns the suspended marker, the branch returns it
     * and is later resumed with the callee's result. Any other value continues the branch
     * directly.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val sink = receiver as InteractionSink
                    val event = argument as InteractionEvent
                    state = 1
                    // Emits the captured event to the sink; the code below runs either straight
                    // after emit or after a resume at step 1.
                    if (sink.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                // The optional handle is released only on success: a failed emit throws from
                // throwOnFailure first, so this line is never reached.
                val handle = extraCapture as ReleaseHandle?
                handle?.release()
                return UnitValue.INSTANCE
            }

            1 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val action = receiver as TwoArgFunction
                    val input = argument
                    state = 1
                    // Runs the captured action on the captured input; the scope is cancelled only
                    // after the action completes without throwing.
                    if (action.invoke(input, this) === suspended) {
                        return suspended
                    }
                }
                CoroutineUtils.cancelScope(extraCapture as Scope, CancelSignal())
                return UnitValue.INSTANCE
            }

            2 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    // A fresh holder is passed to the collector, which also gets the receiver
                    // scope and the captured action, so changes seen in the snapshot flow reach
                    // that action.
                    val holder = ObjectHolder()
                    val flow = SnapshotFlows.snapshotFlow(argument as Producer)
                    val collector = ChangeCollector(holder, scope, extraCapture as TwoArgFunction, 0)
                    state = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            3 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val position = receiver as PointerPosition
                    val action = argument as ThreeArgFunction
                    // Reads the gesture scope from the node when the body starts, then passes it
                    // with the pointer position to the three-argument action.
                    val gestureScope = (extraCapture as GestureNode).scope
                    state = 1
                    if (action.invoke(gestureScope, position, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            4 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    // The call argument is a pair: its first element is the pointer position and
                    // its second element is passed through unchanged to the four-argument action.
                    val pair = receiver as ValuePair
                    val position = pair.first as PointerPosition
                    val second = pair.second
                    val action = argument as FourArgFunction
                    val gestureScope = (extraCapture as GestureNode).scope
                    state = 1
                    if (action.invoke(gestureScope, position, second, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            5 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                // A non-null receiver selects expand at step 1. A null receiver selects collapse
                // at step 2, followed by the extraCapture callback.
                if (step == 0) {
                    ResultSupport.throwOnFailure(result)
                    val target = receiver
                    val panel = argument as PanelState
                    if (target != null) {
                        state = 1
                        if (panel.expand(this) === suspended) {
                            return suspended
                        }
                    } else {
                        state = 2
                        if (panel.collapse(this) === suspended) {
                            return suspended
                        }
                        (extraCapture as Producer).invoke()
                    }
                } else if (step == 1) {
                    ResultSupport.throwOnFailure(result)
                } else {
                    // Step 2 is the resume after a suspended collapse; the callback runs here
                    // instead of in the step-0 branch.
                    if (step != 2) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                    (extraCapture as Producer).invoke()
                }
                return UnitValue.INSTANCE
            }

            6 -> {
                val source = argument as ObservedSource
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val producer = receiver as ProducerChannelScope
                    // Collecting this snapshot flow of the source passes each observed change to a
                    // collector that forwards into the producer channel and the mutable value.
                    val flow = SnapshotFlows.snapshotFlow(ValueProducer(2, source))
                    val collector = ChangeCollector(producer, source, extraCapture as MutableObservableValue, 1)
                    state = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            7 -> {
                // Marks the cell with updateState(null, true), then acquires the gate with
                // PreventUserInput priority. If the gate is still active afterwards, the release
                // block runs in the cell's context on both the success and the failure path.
                val cell = argument as FlowStateCell
                val gate = extraCapture as PriorityGate
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                var failure: Throwable? = null
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            // Step 3 is the resume after the release that followed a failure. The
                            // stored failure is rethrown, unless the release itself failed; in
                            // that case throwOnFailure throws the release error first.
                            if (step == 3) {
                                val pending = receiver as Throwable
                                ResultSupport.throwOnFailure(result)
                                throw pending
                            }
                            Errors.illegalState(RESUME_BEFORE_INVOKE)
                            return null
                        }
                        // Step 2 is the resume after a release on the success path, so nothing is
                        // left to do.
                        ResultSupport.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    // Step 1 is the resume after acquire. A failed acquire is recorded as failure
                    // rather than thrown, so that the release below still runs.
                    try {
                        ResultSupport.throwOnFailure(result)
                    } catch (error: Throwable) {
                        failure = error
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    try {
                        cell.updateState(null, true)
                        val priority = MutationPriority.PreventUserInput
                        state = 1
                        if (gate.acquire(priority, this) === suspended) {
                            return suspended
                        }
                    } catch (error: Throwable) {
                        failure = error
                    }
                }
                if (failure != null) {
                    if (gate.isActive()) {
                        val release = GateReleaseBlock(gate, null)
                        // The failure is kept in receiver, so it is still available at step 3 if
                        // the release suspends.
                        receiver = failure
                        state = 3
                        if (CoroutineUtils.runInContext(cell, release, this) === suspended) {
                            return suspended
                        }
                    }
                    throw failure
                }
                if (gate.isActive()) {
                    val release = GateReleaseBlock(gate, null)
                    state = 2
                    if (CoroutineUtils.runInContext(cell, release, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            8 -> {
                val done = UnitValue.INSTANCE
                // Resolves the target bounds. If they are null or already fully visible, the call
                // returns at once. Otherwise it queues a request in the node's list and suspends
                // until that request is resumed or cancelled.
                val host = receiver as BringIntoViewHost
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val node = host.viewNode
                    val boundsLambda = BoundsLambda(host, argument as LayoutCoords, extraCapture as BoundsProvider)
                    state = 1
                    // State is set to 1 before this check, so a later resume of the continuation
                    // created below takes the step-1 path.
                    val bounds = boundsLambda.invoke() as Bounds?
                    var outcome: Any?
                    if (bounds != null && !VisibleContentNode.isMaxVisible(node, bounds, 0L, 0L, 3)) {
                        // A cancellable continuation is created on the intercepted form of this
                        // coroutine; its result decides whether the body suspends.
                        val continuation = CancellableCont(1, CoroutineUtils.intercepted(this))
                        continuation.initCancellability()
                        val request = ViewRequest(boundsLambda, continuation)
                        val queue = node.requests
                        val vector = queue.items as ObjectVector
                        // The bounds are read again. If they have become null, the request is
                        // completed at once instead of being queued.
                        val latest = boundsLambda.invoke() as Bounds?
                        if (latest == null) {
                            continuation.resumeWith(done)
                        } else {
                            // A callback built from the queue and the request is registered, so
                            // cancelling the continuation has a hook tied to this request.
                            continuation.invokeOnCancellation(CallbackLambda(8, queue, request))
                            val range = Ranges.until(0, vector.size)
                            val first = range.first
                            var index = range.last
                            // Walk existing requests from newest to oldest to find where this one nests.
                            var inserted = false
                            if (first <= index) {
                                while (true) {
                                    // Compares the new bounds with each queued request's current
                                    // bounds, starting from the newest.
                                    val other = (vector.content[index] as ViewRequest).currentBounds.invoke() as Bounds?
                                    if (other != null) {
                                        val overlap = latest.intersect(other)
                                        // The new bounds lie inside this request's bounds.
                                        // Example: new (0,0,10,10) and queued (0,0,20,20)
                                        // intersect to (0,0,10,10), which equals the new bounds,
                                        // so the new request is inserted just after that request.
                                        if (overlap == latest) {
                                            vector.add(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        // The intersection differs from both rectangles, so
                                        // neither contains the other. Example: new (0,0,10,10) and
                                        // queued (5,5,30,30). If the queued request lies inside
                                        // the new one, the walk continues without cancelling
                                        // anything.
                                        if (overlap != other) {
                                            val interrupted = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call"
                                            )
                                            var last = vector.size - 1
                                            if (last <= index) {
                                                while (true) {
                                                    (vector.content[index] as ViewRequest).continuation.cancel(interrupted)
                                                    if (last == index) {
                                                        break
                                                    }
                                                    last++
                                                }
                                            }
                                        }
                                    }
                                    if (index == first) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // No queued request contains the new bounds, so the new request goes
                            // to the front of the list.
                            if (!inserted) {
                                vector.add(0, request)
                            }
                            // Starts the scrolling animation only if one is not already running.
                            if (!node.isAnimationRunning) {
                                node.launchAnimation(0L)
                            }
                        }
                        // getResult returns the suspended marker while the request is pending; any
                        // other value is reduced to Unit.
                        outcome = continuation.getResult()
                        if (outcome !== suspended) {
                            outcome = done
                        }
                    } else {
                        outcome = done
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return done
            }

            9 -> {
                val done = UnitValue.INSTANCE
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    val collector = argument as ValueCollector
                    // Turns the captured flow into a channel in the receiver scope, then emitAll
                    // passes every received element to the collector.
                    val channel = (extraCapture as ChannelFlowBase).produceIn(scope)
                    state = 1
                    val outcome = ChannelFlows.emitAll(collector, channel, true, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return done
            }

            10 -> {
                val done = UnitValue.INSTANCE
                // Reads the store's state once, emits its value, then collects later updates. Step
                // 1 resumes after the load, step 2 after the first emit, and step 3 after the
                // update collection ends.
                val store = extraCapture as StoreImpl
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0 && step != 1 && step != 2) {
                    if (step == 3) {
                        ResultSupport.throwOnFailure(result)
                        return done
                    }
                    Errors.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
                val collector: ValueCollector
                val current: StoreState
                // Step 2 resumes after the first emit; the state and collector come back from the
                // fields where they were stored before suspending.
                if (step == 2) {
                    current = receiver as DataState
                    collector = argument as ValueCollector
                    ResultSupport.throwOnFailure(result)
                } else {
                    val loaded: Any?
                    if (step == 1) {
                        collector = argument as ValueCollector
                        ResultSupport.throwOnFailure(result)
                        loaded = result
                    } else {
                        ResultSupport.throwOnFailure(result)
                        collector = argument as ValueCollector
                        // The collector is kept in argument so that it is still available if the
                        // load below suspends.
                        argument = collector
                        state = 1
                        // The load runs in the store scope's context; it returns the loaded state
                        // or the suspended marker.
                        loaded = Coroutines.withContext(store.scope.context(), StoreLambda(store, null, 2), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    current = loaded as StoreState
                    // Only a data state is emitted. A read failure rethrows its error, a final
                    // state ends the read without emitting, and an uninitialized or stale state is
                    // treated as impossible here.
                    if (current !is DataState) {
                        if (current !is UninitializedState) {
                            if (current is ReadFailedState) {
                                throw current.error
                            }
                            if (current is FinalState) {
                                return done
                            }
                            if (current is StaleState) {
                                Errors.illegalState(DATASTORE_BUG)
                                return null
                            }
                            Unreachable.fail()
                            return null
                        }
                        Errors.illegalState(DATASTORE_BUG)
                        return null
                    }
                    val value = current.value
                    argument = collector
                    // The current state is stored so that the update flow built at step 2 can
                    // start from it.
                    receiver = current
                    state = 2
                    if (collector.emit(value, this) === suspended) {
                        return suspended
                    }
                }
                // The update flow maps the store's state flow, filters it, then combines it with
                // the current state as a starting value, wraps the result and attaches a
                // completion action for the store.
                val stateFlow = store.cache.stateFlow as FlowStateCell
                val mapping = StoreLambda(store, null, 0)
                val mapped = TransformFlow(0, mapping, stateFlow)
                val filter = FilterLambda(2, null, 0)
                val filtered = TransformFlow(2, mapped, filter)
                val startWith = StateLambda(current, null, 3)
                val combined = CombinedFlow(filtered, startWith, 0)
                val wrapped = WrappedFlow(1, combined)
                val onDone = StoreCompletionLambda(store, null)
                val updates = CompletionFlow(wrapped, onDone)
                // The fields are cleared before the long-running collection, so this instance no
                // longer holds the collector or the state while that collection runs.
                argument = null
                receiver = null
                state = 3
                // A collector that carries an error throws that error instead of collecting.
                if (collector is ThrowingCollector) {
                    throw collector.error
                }
                val outcome = updates.collect(collector, this)
                if (outcome === suspended) {
                    return suspended
                }
                return done
            }

            11 -> {
                val store = argument as StoreImpl
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                var outcome: Any? = null
                if (step != 0) {
                    if (step == 1) {
                        ResultSupport.throwOnFailure(result)
                        outcome = result
                    } else {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    val deferred = Deferreds.create()
                    val current = store.cache.currentState()
                    // A data state is passed on only as a stale marker carrying its version; any
                    // other state is passed on as it is.
                    val lastState = if (current is DataState) StaleState(current.version) else current
                    val message = UpdateMessage(extraCapture as TwoArgFunction, deferred, lastState, scope.context())
                    val actor = store.writeActor
                    // The update message is offered without suspending. A closed channel throws
                    // its cause, or a generic closed exception when no cause is set.
                    val sendResult = (actor.channel as BufferChannel).trySend(message)
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ChannelClosedException("Channel was closed normally")
                    }
                    if (sendResult !is FailedResult) {
                        // Only the sender that raises the counter from 0 launches the consumer
                        // coroutine. Example: counter 0 becomes 1 and launches; counter 3 becomes
                        // 4 and launches nothing.
                        if (((actor.counter as CounterBox).value as AtomicInteger).getAndIncrement() == 0) {
                            Coroutines.launch(actor.scope as Scope, null, ActorLambda(actor, null, 16), 3)
                        }
                        state = 1
                        // The body's result is whatever the deferred completes with; while it is
                        // still pending, this is the suspended marker.
                        outcome = deferred.await(this)
                    } else {
                        Errors.illegalState("Check failed.")
                    }
                }
                return outcome
            }

            12 -> {
                // The active flag is true only while the captured action runs; every exit, normal
                // or thrown, sets it back to false.
                val active = (argument as DragController).isActive
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    try {
                        ResultSupport.throwOnFailure(result)
                    } catch (error: Throwable) {
                        // A failure delivered on resume also clears the flag before it propagates.
                        active.value = false
                        throw error
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as ActionScope
                    active.value = true
                    try {
                        val action = extraCapture as TwoArgFunction
                        state = 1
                        if (action.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (error: Throwable) {
                        active.value = false
                        throw error
                    }
                }
                active.value = false
                return UnitValue.INSTANCE
            }

            13 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val controller = receiver as DragController
                    val mutex = controller.mutex
                    val scope = controller.scope
                    val priority = argument as MutationPriority
                    // Builds a label-12 body with the controller as its argument, so the action
                    // runs inside that body's active-flag handling.
                    val body = ResumableTask(controller, extraCapture as TwoArgFunction, null, 12)
                    state = 1
                    // The body runs under the controller's mutex at the given priority, inside a
                    // coroutineScope that is not complete until its work finishes.
                    if (CoroutineUtils.coroutineScope(MutexLambda(priority, mutex, body, scope, null), this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            14 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val context = receiver as DragContext
                    val gesture = argument as GestureState
                    val node = extraCapture as DraggableNode
                    // The callback passed to perform is built from the drag context and the node.
                    val block = CallbackLambda(15, context, node)
                    state = 1
                    if (gesture.perform(block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            15 -> {
                val node = argument as DraggableNode
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    val onStopped = node.onDragStopped
                    val velocity = (extraCapture as DragStopEvent).velocity
                    // The velocity is negated when the direction is reversed, and the component
                    // along the node's axis is then taken. Example: velocity (3,-4) reversed
                    // becomes (-3,4); a vertical axis gives 4.
                    val scaled = Velocities.times(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                    val axis = node.orientation
                    val defaults = DragConstants.DEFAULT
                    val amount = if (axis == Axis.Vertical) Velocities.y(scaled) else Velocities.x(scaled)
                    state = 1
                    if (onStopped.invoke(scope, amount, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            16 -> {
                val producer = extraCapture as ProducerChannelScope
                val flow = argument as FlowSource
                val context = receiver as ContextRef
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step == 0) {
                    ResultSupport.throwOnFailure(result)
                    // Without an extra context the flow is collected directly into the producer
                    // (step 1). With a context, collection runs inside withContext (step 2). Both
                    // steps end the same way.
                    if (Checks.areEqual(context, EmptyContext.INSTANCE)) {
                        val collector = ForwardCollector(producer, 0)
                        state = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = ForwardLambda(flow, producer, null, 0)
                        state = 2
                        if (Coroutines.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (step != 1 && step != 2) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                }
                return UnitValue.INSTANCE
            }

            17 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val sink = receiver as InteractionSink
                    val update = argument as InteractionUpdate
                    state = 1
                    if (sink.emit(update, this) === suspended) {
                        return suspended
                    }
                }
                val handle = extraCapture as ReleaseHandle?
                handle?.release()
                return UnitValue.INSTANCE
            }

            18 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                val channel: InputChannel
                // The cursor and channel must survive each suspension of hasNext, so both are kept
                // in argument and receiver.
                lateinit var cursor: ChannelCursor
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    // On a resume both values are read back from the fields instead of being
                    // created again.
                    cursor = argument as ChannelCursor
                    channel = receiver as InputChannel
                } else {
                    ResultSupport.throwOnFailure(result)
                    channel = extraCapture as BufferChannel
                }
                try {
                    var hasNext: Any?
                    if (step != 0) {
                        ResultSupport.throwOnFailure(result)
                        hasNext = result
                    } else {
                        // The cursor is created on the captured channel, the same object held in
                        // the channel variable.
                        cursor = ChannelCursor(extraCapture as BufferChannel)
                        receiver = channel
                        argument = cursor
                        state = 1
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    while (hasNext as Boolean) {
                        cursor.next()
                        // The pending flag is cleared before the modified set is read. The global
                        // snapshot is then advanced only if that set is non-empty, and the set is
                        // checked under the snapshot lock.
                        SnapshotFlags.pending.set(false)
                        val changed = synchronized(Snapshots.lock) {
                            val modified = Snapshots.globalSnapshot.modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (changed) {
                            Snapshots.advanceGlobal()
                        }
                        receiver = channel
                        argument = cursor
                        state = 1
                        hasNext = cursor.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (failure: Throwable) {
                    // A failure cancels the channel with a cancellation exception; a failure of
                    // any other type is wrapped with the original as its cause. The original
                    // failure is then rethrown.
                    val cause = failure as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(failure) }
                    channel.cancel(cause)
                    throw failure
                }
                // After normal completion the channel is cancelled with no cause.
                channel.cancel(null)
                return UnitValue.INSTANCE
            }

            19 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    // Registers the Uri and input event with the client's manager; the body
                    // finishes when that registration call completes.
                    val manager = (receiver as AttributionClient).manager
                    val uri = argument as Uri
                    val event = extraCapture as InputEvent
                    state = 1
                    if (manager.registerSource(uri, event, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            20 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                val scope: CallbackScope
                val registration: WatchRegistration
                // Step 1 resumes after the first send, and step 2 resumes after awaitClose
                // returns.
                if (step != 0) {
                    if (step != 1) {
                        if (step == 2) {
                            ResultSupport.throwOnFailure(result)
                            return UnitValue.INSTANCE
                        }
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    registration = receiver as WatchRegistration
                    scope = argument as CallbackScope
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    scope = argument as CallbackScope
                    val file = extraCapture as File
                    // The listener is built from the file and the callback scope and is registered
                    // on the file's parent directory.
                    val listener = ListenerLambda(0, file, scope)
                    val parentFile = file.parentFile
                    val path = parentFile.canonicalFile.path
                    // One watcher per directory, shared by all listeners on it.
                    synchronized(DirectoryWatcher.LOCK) {
                        val watchers = DirectoryWatcher.WATCHERS
                        var watcher: Any? = watchers[path]
                        if (watcher == null) {
                            watcher = DirectoryWatcher(path)
                            watchers[path] = watcher
                        }
                        val entry = watcher as DirectoryWatcher
                        entry.listeners.add(listener)
                        if (entry.listeners.size == 1) {
                            entry.startWatching()
                        }
                    }
                    // The registration records the path and the listener; awaitClose later
                    // receives a closing action built from it.
                    registration = WatchRegistration(1, path, listener)
                    val done = UnitValue.INSTANCE
                    // The scope and registration are stored so that the code after a suspended
                    // send can still reach them.
                    argument = scope
                    receiver = registration
                    state = 1
                    // Sends Unit into the scope's channel once, right after registration.
                    if (scope.channel.send(this, done) === suspended) {
                        return suspended
                    }
                }
                val onClose = ClosingLambda(23, registration)
                // The fields are cleared before awaitClose, so this instance no longer holds them
                // while it waits.
                argument = null
                receiver = null
                state = 2
                if (ProducerScopes.awaitClose(scope, onClose, this) === suspended) {
                    return suspended
                }
                return UnitValue.INSTANCE
            }

            21 -> {
                val entries: ObservableValue = argument as MutableObservableValue
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    // Runs only when the list holds at least two entries. The target is the
                    // second-to-last entry; example: with three entries it is the entry at index
                    // 1.
                    if ((entries.value as List<*>).size > 1) {
                        val previous = (entries.value as List<*>)[(entries.value as List<*>).size - 2] as BackStackEntry
                        val transition = receiver as TransitionState
                        // The captured float is read once, when the body starts, and passed as the
                        // fraction for the transition.
                        val fraction = (extraCapture as FloatState).floatValue()
                        state = 1
                        if (transition.animateToward(fraction, previous, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return UnitValue.INSTANCE
            }

            22 -> {
                // Encodes the text into a size-by-size QR bit grid with the highest
                // error-correction level and a margin of 1. It turns the grid into an ARGB bitmap
                // and may draw a logo in the centre.
                ResultSupport.throwOnFailure(result)
                val text = argument as String
                val size = state
                val logo = extraCapture as Bitmap?
                var outcome: Any?
                try {
                    val options = arrayOf(
                        ValuePair(EncodeOption.ERROR_CORRECTION, CorrectionLevel.H),
                        ValuePair(EncodeOption.MARGIN, 1),
                    )
                    val grid = QrEncoder.encode(text, size, size, MapBuilders.mapOf(*options))
                    val width = grid.width
                    val height = grid.height
                    val pixels = IntArray(width * height)
                    var index = 0
                    for (y in 0 until height) {
                        var x = 0
                        while (x < width) {
                            val next = index + 1
                            val rowStart = grid.rowSize * y
                            val word = x / 32 + rowStart
                            // Each row starts rowSize words into the bit array, and column x uses
                            // word x/32, bit x and 31. Example: rowSize 4, y 2, x 37 gives word 9,
                            // bit 5. A set bit becomes opaque black (0xFF000000); a clear bit
                            // becomes white.
                            pixels[index] = if (((grid.bits[word] ushr (x and 0x1f)) and 1) != 0) -16777216 else -1
                            x++
                            index = next
                        }
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    if (logo != null) {
                        // Logo centred on a white pad so the code stays readable.
                        val canvas = Canvas(bitmap)
                        // The logo takes 22% of the width, but at least 24 pixels. Example: width
                        // 300 gives 66 and left (300-66)/2 = 117. Width 100 gives 22, which is
                        // raised to 24.
                        var logoSize = (width * 0.22f).toInt()
                        if (logoSize < 24) {
                            logoSize = 24
                        }
                        val left = (width - logoSize) / 2
                        val top = (height - logoSize) / 2
                        // The white pad adds 12% of the logo size on each side, but at least 4
                        // pixels. Example: logo 66 gives 7; logo 24 gives 2, which is raised to 4.
                        var padding = (logoSize * 0.12f).toInt()
                        if (padding < 4) {
                            padding = 4
                        }
                        val paint = Paint()
                        paint.color = -1
                        paint.style = Paint.Style.FILL
                        paint.isAntiAlias = true
                        canvas.drawRect(
                            Rect(left - padding, top - padding, left + logoSize + padding, top + logoSize + padding),
                            paint
                        )
                        canvas.drawBitmap(
                            Bitmap.createScaledBitmap(logo, logoSize, logoSize, true),
                            left.toFloat(),
                            top.toFloat(),
                            null
                        )
                    }
                    outcome = bitmap
                } catch (error: Throwable) {
                    outcome = FailureResult(error)
                }
                // Any exception during encoding or drawing makes the body return null instead of a
                // bitmap.
                return if (outcome !is FailureResult) outcome else null
            }

            23 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                var outcome: Any? = null
                if (step != 0) {
                    if (step == 1) {
                        ResultSupport.throwOnFailure(result)
                        outcome = UnitValue.INSTANCE
                    } else {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    val runner = argument as LoopRunner
                    val config = extraCapture as RunConfig
                    state = 1
                    // Whatever run returns, this body reports suspension. It finishes only when it
                    // is resumed at step 1, which yields Unit.
                    runner.run(scope, config, this)
                    outcome = suspended
                }
                return outcome
            }

            24 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val panel = receiver as PanelState
                    state = 1
                    // The callback is invoked with the captured target only after the collapse
                    // completes, whether directly or after a resume.
                    if (panel.collapse(this) === suspended) {
                        return suspended
                    }
                }
                (argument as OneArgFunction).invoke(extraCapture as TargetValue)
                return UnitValue.INSTANCE
            }

            25 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val target = receiver as ScrollTarget
                    val gesture = argument as GestureState
                    val session = extraCapture as ScrollSession
                    // The callback passed to perform is built from the scroll target and the
                    // session.
                    val block = ListenerLambda(12, target, session)
                    state = 1
                    if (gesture.perform(block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            26 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as ActionScope
                    val session = argument as ScrollSession
                    // The session receives the action scope before the action is invoked on the
                    // session's current value.
                    session.scope = scope
                    val action = extraCapture as TwoArgFunction
                    val current = session.current
                    state = 1
                    if (action.invoke(current, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            27 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step != 0) {
                    if (step != 1) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as Scope
                    val observed = argument as ObservableValue
                    // Changes of the observed value arrive through a snapshot flow and go to the
                    // handler, which is built together with the receiver scope.
                    val flow = SnapshotFlows.snapshotFlow(StateReader(observed, 2))
                    val collector = EmitLambda(7, extraCapture as ChangeHandler, scope)
                    state = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }

            // Delegates to collectWhileStarted, which keeps its own step handling.
            28 -> return collectWhileStarted(result)

            else -> {
                // Works like label 16 with the fields in different slots: the flow is in
                // extraCapture, the context in argument, and the producer in receiver, which
                // create fills from the call argument.
                val flow = extraCapture as FlowSource
                val context = argument as ContextRef
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val step = state
                if (step == 0) {
                    ResultSupport.throwOnFailure(result)
                    val producer = receiver as ProducerChannelScope
                    if (Checks.areEqual(context, EmptyContext.INSTANCE)) {
                        val collector = ForwardCollector(producer, 2)
                        state = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = ForwardLambda(flow, producer, null, 1)
                        state = 2
                        if (Coroutines.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (step != 1 && step != 2) {
                        Errors.illegalState(RESUME_BEFORE_INVOKE)
                        return null
                    }
                    ResultSupport.throwOnFailure(result)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
