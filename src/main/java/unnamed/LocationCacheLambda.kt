/*
 * Schedules a pending operation on a controller with a timeout, then awaits it with a callback and
 * a fallback. It also looks up a text range by name in the lookup service's context, maps both
 * offsets through the caller's mapper and pushes the mapped selection into the editor state.
 */
package unnamed

import kotlinx.coroutines.Job

object LocationRepository {
    suspend fun cacheLocation(
        operation: PendingOperation,
        controller: OperationController,
        target: OperationTarget,
        timeout: Long,
        job: Job,
        scope: OutputScope
    ) {
        // The schedule result is stored on the operation before it is awaited.
        operation.scheduled = OperationController.schedule(controller, target, timeout)
        val callback = OperationCallback(controller, operation, job, scope)
        val fallback = OperationFallback(controller, operation, target, 7)
        operation.await(callback, fallback)
    }
}

object LocationResolver {
    suspend fun lookupLocation(
        scope: LookupService,
        name: String,
        timeout: Long,
        previous: PackedPair,
        holder: EditorState,
        callback: OffsetMapper
    ) {
        val source = scope as LookupServiceImpl
        var found: PackedPair? = null
        // With an empty name or an empty packed timeout no lookup runs, found stays null and the
        // function returns below without touching the holder.
        if (name.isNotEmpty() && !PackedPair.isEmpty(timeout)) {
            val task = LookupTask(timeout, null, source, name)
            found = CoroutineBuilders.withContext(source.context, LookupContextTask(source, task, null)) as PackedPair?
        }
        val range = found ?: return
        val packed = range.packed
        // High and low 32 bits hold the two offsets
        val mapped = PackedPairs.pack(callback.map((packed shr 32).toInt()), callback.map((packed and 0xFFFFFFFF).toInt()))
        // The update is dropped if the selection did not change, if the editor text no longer
        // equals the looked-up name, or if the holder's mapper is no longer this same instance.
        if (!PackedPair.equalsPacked(mapped, previous) && Texts.areEqual(holder.snapshot().content.text, name) && callback === holder.mapper) {
            holder.onChange.invoke(EditorState.withSelection(holder.snapshot().content, mapped))
            // Set after onChange so the holder keeps the selection it has just applied.
            holder.lastSelection = PackedPair(mapped)
        }
    }
}
