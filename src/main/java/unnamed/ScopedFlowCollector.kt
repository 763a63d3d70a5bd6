/*
 * One FlowCollector whose emit behaviour depends on mode, with the four untyped slots cast to
 * different types in each mode. Mode 0 cancels and joins the previous job held in an ObjectBox,
 * then launches a new one that forwards the value, so only the latest emission is handled. Mode 1
 * shows or hides a prompt from a boolean. Mode 2 turns a pager index into a year and month. Mode 3
 * counts interaction events. Every other mode tracks focus.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlowCollector(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val flow = first as ObjectBox
                (flow.value as Job?)?.apply {
                    // Joining waits for the old child to finish before the new launch replaces it
                    // in the box, so two emissions are never handled at once.
                    cancel(ChildFlowCancelledException("Child of the scoped flow was cancelled"))
                    join()
                }
                // UNDISPATCHED runs the child on the current thread up to its first suspension
                // point.
                flow.value = (second as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    (third as ScopedFlow).emitLatest(fourth as FlowCollector<Any?>, value)
                }
            }
            1 -> {
                val isProvisioned = value as Boolean
                val subscriptionFlows = third as PromptSpec
                val promptCallback = first as PromptCallback

                // The prompt is shown only while the value is true and the callback is active.
                // Every other case hides it.
                if (isProvisioned && promptCallback.isActive()) {
                    PromptPresenter.show(
                        second as PromptHost,
                        promptCallback,
                        subscriptionFlows.text(),
                        fourth as PromptListener,
                        subscriptionFlows.style
                    )
                    return
                }
                PromptPresenter.hide(promptCallback)
            }
            2 -> {
                val monthNumber = first as PagerPosition
                // The index counts months from the range start. For example, index 14 gives year
                // offset 1 and month 3, which is 1-based.
                val index = monthNumber.currentIndex() / 12
                val monthIndex = monthNumber.currentIndex() % 12 + 1
                val fOM = second as MonthCallback
                val calendar = (fourth as YearRange).start
                val productServiceApi = third as CalendarSource
                val resolvedMonth = productServiceApi.monthOf(calendar + index, monthIndex).startMillis

                fOM.onMonth(resolvedMonth)
            }
            3 -> {
                val event = value
                val pagingResources = third as IntBox
                val paginationResources = second as IntBox
                val ptrResources = first as IntBox

                // Each start event raises its counter and each matching end lowers it. Overlapping
                // interactions therefore keep the flag on until the last one ends.
                when (event) {
                    is PressStart -> ptrResources.value++
                    is PressEnd -> ptrResources.value--
                    is PressCancel -> ptrResources.value--
                    is Session -> paginationResources.value++
                    is SessionEnd -> paginationResources.value--
                    is FocusGained -> pagingResources.value++
                    is FocusLost -> pagingResources.value--
                }

                val ptrInProgress = ptrResources.value > 0
                val paginationInProgress = paginationResources.value > 0
                val pagingInProgress = pagingResources.value > 0

                (fourth as InteractionStateNode).apply {
                    // Invalidation runs at most once, and only when at least one flag actually
                    // changed.
                    var dirty = false
                    if (pressed != ptrInProgress) {
                        pressed = ptrInProgress
                        dirty = true
                    }
                    if (sessionActive != paginationInProgress) {
                        sessionActive = paginationInProgress
                        dirty = true
                    }
                    if (focused != pagingInProgress) {
                        focused = pagingInProgress
                        dirty = true
                    }
                    if (dirty) {
                        NodeInvalidation.invalidate(this)
                    }
                }
            }
            else -> {
                val firstLoad = first as MutableState<Boolean>
                when (value) {
                    is FocusGained -> firstLoad.value = true
                    is FocusLost -> {
                        firstLoad.value = false
                        // When a toggle owner is present, losing focus writes the negation of
                        // fourth's value into third.
                        if ((second as ToggleOwner?) != null)
                            (third as MutableState<Boolean>).value = !(fourth as MutableState<Boolean>).value
                    }
                }
            }
        }
    }
}
