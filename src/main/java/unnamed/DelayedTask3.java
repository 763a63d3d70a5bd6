/*
 * A delayed task, ordered by its nanoTime, that lives in a heap-based queue. _heap points at the
 * owning queue, or at the REMOVED_TASK marker once disposed, and heapIndex tracks its slot,
 * starting at -1. tryScheduleIn inserts the task under the task lock and then the queue lock.
 * dispose takes the same locks in the same order to pull the task out, after which setHeap refuses
 * to attach it again.
 */
package unnamed;

public abstract class DelayedTask3 implements Runnable, Comparable, DisposableHandle {

   public long nanoTime;
   private volatile Object _heap;
   public int heapIndex;

   public DelayedTask3(long nanoTime) {
      this.nanoTime = nanoTime;
      this.heapIndex = -1;
   }

   @Override
   public final void dispose() {
      synchronized (this) {
         Object heap = this._heap;
         Symbol removed = CoroutineSymbols.REMOVED_TASK;
         if (heap != removed) {
            ThreadSafeHeap queue;
            if (heap instanceof DelayedTaskQueue) {
               queue = (DelayedTaskQueue) heap;
            } else {
               queue = null;
            }
            if (queue != null) {
               synchronized (queue) {
                  Object current = this._heap;
                  if ((current instanceof ThreadSafeHeap ? (ThreadSafeHeap) current : null) != null) {
                     queue.removeAtImpl(this.heapIndex);
                  }
               }
            }
            // Marking the task removed even when no queue was attached makes later tryScheduleIn
            // calls return 2 and setHeap fail.
            this._heap = removed;
         }
      }
   }

   /**
    * Returns 0 when the task was added, 1 when the event loop is already completed, and 2 when the
    * task was disposed.
    */
   public final int tryScheduleIn(long now, DelayedTaskQueue queue, EventLoopBase eventLoop) {
      synchronized (this) {
         if (this._heap == CoroutineSymbols.REMOVED_TASK) {
            return 2;
         }
         synchronized (queue) {
            DelayedTask3[] tasks = queue.heapArray;
            DelayedTask3 first;
            if (tasks != null) {
               first = tasks[0];
            } else {
               first = null;
            }
            if (EventLoopBase.COMPLETED_UPDATER.get(eventLoop) == 1) {
               return 1;
            }
            if (first == null) {
               queue.timeNow = now;
            } else {
               long firstTime = first.nanoTime;
               // Times are compared by difference, so a wrap of the long still orders correctly.
               // Example: timeNow 100, now 150, first task at 120: now drops to 120, timeNow rises
               // to 120, and a task with nanoTime 110 is moved up to 120.
               if (firstTime - now < 0L) {
                  now = firstTime;
               }
               if (now - queue.timeNow > 0L) {
                  queue.timeNow = now;
               }
            }
            long minTime = queue.timeNow;
            if (this.nanoTime - minTime < 0L) {
               this.nanoTime = minTime;
            }
            queue.addImpl(this);
            return 0;
         }
      }
   }

   @Override
   public final int compareTo(Object other) {
      // Ordering by subtraction keeps compareTo consistent with the wrap-tolerant checks in
      // tryScheduleIn.
      long diff = this.nanoTime - ((DelayedTask3) other).nanoTime;
      if (diff > 0L) {
         return 1;
      } else {
         return diff < 0L ? -1 : 0;
      }
   }

   public final void setHeap(DelayedTaskQueue queue) {
      if (this._heap != CoroutineSymbols.REMOVED_TASK) {
         this._heap = queue;
      } else {
         Checks.failRequirement("Failed requirement.");
      }
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("Delayed[nanos=");
      sb.append(this.nanoTime);
      sb.append(']');
      return sb.toString();
   }
}
