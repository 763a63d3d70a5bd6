/*
 * Runs one gesture pass in a PointerScope. It waits for a down, then waits until movement passes
 * the slop for that pointer type, keeping the latest offset in offsetRef. Once a segment passes
 * the slop, reporter gets the down, that segment and the offset, and handler gets the same segment
 * and offset. handler then gets each later nonzero move. When the tracked segment ends while
 * another has isLast set, tracking switches to that one. The pass ends with onItem for the ended
 * segment, or with onEmpty otherwise.
 */
package unnamed

class SegmentSyncLoop(
  val condition: () -> Boolean,
  val offsetRef: LongHolder,
  val timeSource: Clock,
  val reporter: (Segment, Segment, PackedOffset) -> Unit,
  val handler: (Segment, PackedOffset) -> Unit,
  val onEmpty: () -> Unit,
  val onItem: (Segment) -> Unit,
) {

  suspend fun run(scope: PointerScope) {
    val initialDown = CoroutineUtils.awaitDown(scope, false, Dispatcher.Initial)
    // When condition is false, the initial down is closed and becomes the drag directly, with no
    // slop wait.
    val continueLoop = condition()
    if (!continueLoop) initialDown.close()
    val down = CoroutineUtils.awaitNextDown(scope, 2)
    // The offset is zeroed here, so the values passed on later come only from onSlop writes.
    offsetRef.value = 0L

    var drag: Segment?
    if (continueLoop) {
      do {
        drag = awaitSlop(scope, down, 0L) { change, over ->
          change.close()
          offsetRef.value = over
        }
      } while (drag != null && !drag.isFinished())
    } else {
      drag = initialDown
    }

    // While nothing has passed the slop, the Final pass is polled for a segment with isLast set.
    // The slop wait is retried from the distance already moved.
    while (drag == null && scope.host.lastEvent.myList.any { it.isLast }) {
      var event: SegmentList
      do {
        event = scope.awaitEvent(Dispatcher.Final)
      } while (event.myList.any { it.isFinished() } && event.myList.any { it.isLast })
      if (event.myList.any { it.isLast }) {
        val last = CollectionUtils.lastItem(event.myList)
        // With an empty list, the offset is measured from position 0L, and the result seeds the
        // tracker.
        val delta = PackedOffset.subtract(last?.position ?: 0L, down.position)
        drag = awaitSlop(scope, down, delta) { change, _ ->
          change.close()
          offsetRef.value = SegmentUtils.delta(change, false)
        }
      }
    }

    // A null drag means no segment passed the slop, so no callback runs.
    if (drag == null) return

    reporter(down, drag, PackedOffset(offsetRef.value))
    handler(drag, PackedOffset(offsetRef.value))

    var cur: Segment? = null
    // If the drag pointer is already lifted, this loop is skipped and onEmpty runs.
    if (!GestureUtils.isLifted(scope.host.lastEvent, drag.id)) {
      var pointer = drag.id
      while (true) {
        val event = scope.awaitEvent(Dispatcher.Main)
        val candidate = event.myList.firstOrNull { SegmentIds.matches(it.id, pointer) }
        if (candidate != null) {
          if (SegmentUtils.hasEnded(candidate)) {
            // follow another segment that is still held
            val next = event.myList.firstOrNull { it.isLast }
            if (next != null) {
              pointer = next.id
              continue
            }
          } else if (PackedOffset.distance(SegmentUtils.delta(candidate, true)) == 0f) {
            continue
          }
        }
        if (candidate == null || candidate.isFinished()) break
        if (SegmentUtils.hasEnded(candidate)) {
          cur = candidate
          break
        }
        handler(candidate, PackedOffset(SegmentUtils.delta(candidate, false)))
        candidate.close()
        pointer = candidate.id
      }
    }

    if (cur == null) {
      onEmpty()
    } else {
      onItem(cur)
    }
  }

  private suspend inline fun awaitSlop(
    scope: PointerScope,
    down: Segment,
    initialOffset: Long,
    onSlop: (Segment, Long) -> Unit,
  ): Segment? {
    // If the down pointer is already lifted, no slop is awaited.
    if (GestureUtils.isLifted(scope.host.lastEvent, down.id)) return null
    val slop = GestureUtils.slopFor(scope.viewConfig(), down.type)
    var pointer = down.id
    val tracker = SlopTracker(initialOffset, timeSource)
    while (true) {
      val event = scope.awaitEvent(Dispatcher.Main)
      val candidate = event.myList.firstOrNull { SegmentIds.matches(it.id, pointer) }
      if (candidate == null || candidate.isFinished()) return null
      if (SegmentUtils.hasEnded(candidate)) {
        val last = event.myList.firstOrNull { it.isLast } ?: return null
        pointer = last.id
      } else {
        val outputIndex = tracker.addMove(candidate.position, candidate.previousPosition, slop)
        // both halves NaN: the slop has not been passed yet
        if ((outputIndex and 0x7fffffff7fffffffL) == 9205357640488583168L) {
          // Waits for one Final-pass event, then gives up if the candidate has become finished.
          scope.awaitEvent(Dispatcher.Final)
          if (candidate.isFinished()) return null
        } else {
          onSlop(candidate, outputIndex)
          if (candidate.isFinished()) return candidate
          // The total is reset after each reported crossing, and the loop continues until the
          // candidate is finished.
          tracker.total = 0L
        }
      }
    }
  }
}
