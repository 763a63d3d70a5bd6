/*
 * Collects the flow into the source, wrapping the source in SourceWrapper only when variant is 0.
 */
package unnamed

class FlowEmitAction(
  private val variant: Int,
  private val flow: SuspendFlow,
  private val source: ReadableSource,
) {
  suspend fun run() {
    if (variant == 0) {
      val wrapper = SourceWrapper(source)
      flow.collect(wrapper)
    } else {
      flow.collect(source)
    }
  }
}
