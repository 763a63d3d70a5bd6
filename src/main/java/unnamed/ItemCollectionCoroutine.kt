/*
 * Reads the stored value into a holder, runs each queued task against a scope that shares that
 * holder and a lock, then returns the value's hash, the current version and the value as one
 * snapshot.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ItemCollectionCoroutine(
  private val repository: SessionHolder,
  private val source: PendingTasks,
) {
  suspend fun invoke(): DataSnapshot {
    val thisContinuation = Mutex()
    val oldListIterator = Equality()
    val pendingItems = Holder()
    pendingItems.value = repository.readData(true).value
    val initializerScope = InitializerScope(thisContinuation, oldListIterator, pendingItems, repository)
    val list = source.tasks
    if (list != null) {
      for (pending in list) {
        pending(initializerScope)
      }
    }
    // Tasks are cleared after one pass, so a later call runs none unless new ones are queued.
    source.tasks = null
    thisContinuation.withLock {
      oldListIterator.value = true
    }
    val items = pendingItems.value
    // A null value hashes to 0.
    val hash = items?.hashCode() ?: 0
    val next = repository.versionTracker().currentVersion()
    return DataSnapshot(hash, next, items)
  }
}
