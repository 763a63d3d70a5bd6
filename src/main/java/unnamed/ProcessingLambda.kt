/*
 * Coroutine helpers that launch tasks for channel elements, fold preference migrations over a
 * value, run one mutation at a time, repeat a block across lifecycle events, and run playback,
 * scaling and sync sessions. The objects hold no fields, so any shared state lives in the guard,
 * holders, lifecycle and listener host passed in.
 */
package unnamed

import android.content.SharedPreferences
import android.view.View
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object RenderPipeline {
    suspend fun processIterator(
        scope: CoroutineScope,
        channel: EventChannel,
        handler: EventHandler,
        first: StateHolder,
        second: StateHolder
    ) {
        // The loop runs until hasNext returns false, and each pass launches one task without
        // awaiting it.
        val it = channel.iterator()
        while (it.hasNext()) {
            val next = it.next()
            // Prefer an element that is already waiting over the one just received
            val latest = ChannelResults.getOrNull(channel.tryReceive())
            // For example, if A was received and B is already queued, B is launched and A is
            // dropped; at most one extra element is taken per pass.
            val item = latest ?: next
            CoroutineBuilders.launch(scope, null, LatestItemTask(item, handler, first, second, null, 1), 3)
        }
    }
}

object EventDispatcher {
    suspend fun processFold(items: List<PreferencesMigration>, result: ArrayList<MigrationCleanup>, initial: Any?): Any? {
        // Each migration whose shouldMigrate accepts the current value transforms it, while
        // skipped ones leave it as is; an empty list returns initial unchanged.
        var current = initial
        for (migration in items) {
            if (migration.shouldMigrate(current)) {
                // The cleanup entry is added before the step runs, so it is recorded even if the
                // step throws.
                result.add(MigrationCleanup(migration, null, 1))
                val step = migration.migrateStep
                val value = migration.preferences.getValue() as SharedPreferences
                val keys = migration.keys
                current = step.run(PreferencesView(value, keys), current)
            }
        }
        return current
    }
}

object MutationExecutor {
    suspend fun processMutation(guard: MutationGuard, block: SuspendAction, scope: CoroutineScope): Any? {
        // Throws if the scope's context has no Job.
        val job = scope.coroutineContext[Job]!!
        val mutation = ActiveMutation(job)
        val current: AtomicReference<ActiveMutation?> = guard.currentMutation
        loop@ while (true) {
            val previous = current.get()
            if (previous != null && MutationPriority.Default.compareTo(MutationPriority.Default) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // Retry the swap while the slot still holds the value read above; otherwise read again
            do {
                if (current.compareAndSet(previous, mutation)) {
                    if (previous != null) {
                        // The earlier mutation is cancelled only after this one owns the slot.
                        previous.job.cancel(MutationInterruptedError("Mutation interrupted"))
                    }
                    break@loop
                }
            } while (current.get() == previous)
        }
        val mutex = guard.mutex
        // The lock is taken after claiming the slot, so a new caller first cancels the running
        // mutation and then waits here until that mutation's finally unlocks.
        mutex.lock()
        try {
            return block.invoke()
        } finally {
            // The slot is cleared only while it still holds this mutation; if a newer one has
            // replaced it, the loop exits and leaves that one in place.
            while (!current.compareAndSet(mutation, null) && current.get() == mutation) {
            }
            mutex.unlock(null)
        }
    }
}

object LifecycleCoordinator {
    suspend fun processLifecycle(lifecycle: ObservedLifecycle, state: LifecycleStage, scope: CoroutineScope, block: ScopedBlock) {
        // A destroyed lifecycle returns at once and no observer is registered.
        if (lifecycle.currentState == LifecycleStage.DESTROYED) return
        val jobRef = ValueHolder()
        val observerRef = ValueHolder()
        // Only the stages with ordinals 2, 3 and 4 have an up and a down event
        val upEvent = when (state.ordinal) {
            2 -> LifecycleTransition.ON_CREATE
            3 -> LifecycleTransition.ON_START
            4 -> LifecycleTransition.ON_RESUME
            else -> null
        }
        // For other stages both events are null.
        val downEvent = when (state.ordinal) {
            2 -> LifecycleTransition.ON_DESTROY
            3 -> LifecycleTransition.ON_STOP
            4 -> LifecycleTransition.ON_PAUSE
            else -> null
        }
        try {
            // Suspends until the observer resumes the continuation or the caller is cancelled; the
            // observer fills jobRef with any job it starts.
            suspendCancellableCoroutine<Unit> { continuation ->
                val mutex = MutexFactory.create()
                val observer = RepeatingObserver(upEvent, jobRef, scope, downEvent, continuation, mutex, block)
                observerRef.value = observer
                lifecycle.addObserver(observer)
            }
        } finally {
            // Runs on normal resumption and on cancellation, so the block's job is cancelled and
            // the observer removed either way.
            val job = jobRef.value as Job?
            job?.cancel(null)
            val registered = observerRef.value as LifecycleListener?
            if (registered != null) {
                lifecycle.removeObserver(registered)
            }
        }
    }
}

object SessionRecorder {
    suspend fun processPlayback(
        target: Target,
        scope: CoroutineScope,
        composable: ComposeLambda,
        firstAction: SuspendAction,
        secondAction: SuspendAction,
        thirdAction: SuspendAction
    ) {
        val recorder = Recorder(target)
        // The recorder built from the target is handed to the session run through TargetRunner.
        TargetRunner.runWith(target, PlaybackSession(scope, composable, firstAction, secondAction, thirdAction, recorder, null))
    }
}

object FlowAnimator {
    suspend fun processLaunch(
        scope: CoroutineScope,
        holderRef: ValueHolder,
        view: View,
        listener: HostListener,
        host: ListenerHost,
        session: AnimationSession
    ) {
        var job: Job? = null
        try {
            // Scale tracking runs only when a holder is set; its state is seeded with the current
            // value before the update task is launched.
            val holder = holderRef.value as ScaleHolder?
            if (holder != null) {
                val scale = ScaleSettings.observe(view.context.applicationContext)
                val scaleValue = (scale.getValue() as Number).toFloat()
                holder.scaleState.update(scaleValue)
                job = CoroutineBuilders.launch(scope, null, ScaleUpdateTask(scale, holder, null, 24), 3)
            }
            val task = SessionTask(session, null)
            // The caller's context element is carried into the task that runs in the session's
            // context.
            val element = ContextElements.extract(coroutineContext)
            CoroutineBuilders.withContext(session.context, ContextBoundTask(session, task, element, null))
        } finally {
            // Cancels the scale job and removes the listener even when the session fails or is
            // cancelled.
            job?.cancel(null)
            host.listeners().remove(listener)
        }
    }
}
