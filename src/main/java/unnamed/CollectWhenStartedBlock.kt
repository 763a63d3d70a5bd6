/*
 * Collects the holder's source flow into a ReferenceCollector, or suspends until its first value.
 */
package unnamed

import kotlinx.coroutines.flow.first

internal class CollectWhenStartedBlock<T>(
    private val holder: CollectorHolder<T>,
) {
    suspend fun collectWhenStarted() {
        holder.source.flow().collect(ReferenceCollector(holder.reference))
    }

    suspend fun awaitFirst() = holder.source.flow().first()
}
