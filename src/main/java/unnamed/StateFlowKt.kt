/*
 * Holds helpers for composition-time state and UI, coroutine timeout handling, a script-array
 * reduce and filter, unsigned number formatting and argument and thread checks. The composable
 * functions read cached objects from the GroupComposer slot table with readSlot and write new ones
 * with writeSlot only when the slot is SlotMarkers.EMPTY or a key has changed, so calls must
 * happen in the same order on every pass. The timeout path runs from delay to launchAndAwait,
 * which schedules the timer and starts the block. A TimeoutError thrown by that timer is turned
 * back into a null result. buildNumberRange builds nested FormatStep trees through
 * buildRangeElement.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import java.io.IOException
import java.time.temporal.ChronoUnit
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.regex.Pattern

public fun UiModifier.withWeight(enabled: Boolean, state: ScrollingState, block: Action): UiModifier = this.chain(
    ScrollElement(enabled, block, state, 100.0f)
)

/**
 * The factory lambda is cached in a slot so the same instance is passed to rememberSaved on every
 * pass; it is read before rememberSaved, so slot order must stay fixed.
 */
public fun rememberIcon(gc: GroupComposer): ScrollingState {
    val inputs = arrayOfNulls<Any>(0)
    var slot = gc.readSlot()
    if (slot === SlotMarkers.EMPTY) {
        slot = StateFactoryLambda(5)
        gc.writeSlot(slot)
    }
    val init = slot as Action
    return Saveables.rememberSaved(inputs, ScrollingState.SAVER, init, gc, 384) as ScrollingState
}

/**
 * The holder is created once from the first value. setValue then runs on every call, so the
 * returned holder always carries the latest argument.
 */
public fun <T> rememberMutableState(value: T, gc: GroupComposer): ValueHolder {
    var slot = gc.readSlot()
    if (slot === SlotMarkers.EMPTY) {
        slot = newStateHolder(value)
        gc.writeSlot(slot)
    }
    val state = slot as ValueHolder
    state.setValue(value)
    return state
}

/**
 * The timeout is scheduled on the delay of the continuation's context. The completion handler
 * disposes the handle, so the timer does not outlive the task, and only then is the block started.
 */
public fun launchAndAwait(task: TimeoutTask, block: BinaryAction): Any? {
    val handle = SharedUtil.delayOf(task.continuation.context()).scheduleTimeout(task.timeMillis, task, task.coroutineContext)
    JobHelpers.onCompletion(task, true, DisposeOnDone(0, handle))
    return Undispatched.startIgnoringTimeout(task, false, task, block)
}

public fun createScope(block: Action): IndexedFlow {
    val flowBlock = FlowBlock(block, null)
    return IndexedFlow(4, flowBlock)
}

/**
 * Builds a FormatStep tree for counts from valuesCount up to deprecatedCount. For example, enum 2,
 * deprecated null, params 4, not Windows gives valuesCount 2, deprecatedCount MAX_VALUE and upTo
 * 4. The loop wraps elements 3 and 4, and then the lower branch adds an element spanning 5 to
 * MAX_VALUE.
 */
public fun buildNumberRange(
    enumValuesCount: Int?,
    deprecatedDuplicateValuesCount: Int?,
    parameterLabelsCount: Int?,
    parameterLabelsKey: LabelSource,
    fileName: String,
    isWindows: Boolean,
): FormatStep? {
    // With isWindows, one is added to both counts here, and buildRangeElement subtracts it again
    // after emitting its leading "-". The net counts given to RangeToken therefore match the
    // inputs.
    val valuesCount = (enumValuesCount ?: 1) + if (isWindows) 1 else 0
    // A null deprecated count means there is no upper bound, so min() below picks parameterCount.
    val deprecatedCount = if (deprecatedDuplicateValuesCount != null) deprecatedDuplicateValuesCount + (if (isWindows) 1 else 0) else Int.MAX_VALUE
    val parameterCount = parameterLabelsCount ?: 0

    val upTo = Math.min(deprecatedCount, parameterCount)

    if (valuesCount < upTo) {
        var result: FormatStep? = buildRangeElement(isWindows, parameterLabelsKey, fileName, valuesCount, valuesCount)

        // Each pass puts the element for i + 1 beside a space-prefixed join of the tree built so
        // far, so the latest count ends up outermost.
        for (i in valuesCount..<upTo) {
            result = FormatStep(
                EmptyItems.INSTANCE,
                SharedUtil.listOfAll(
                    *arrayOf(
                        buildRangeElement(isWindows, parameterLabelsKey, fileName, i + 1, i + 1),
                        LayoutUtil.joinSteps(
                            SharedUtil.listOfAll(
                                *arrayOf(FormatStep(SharedUtil.listOfOne(LiteralPart(" ")), EmptyItems.INSTANCE), result)
                            )
                        )
                    )
                )
            )
        }

        // Here upTo was deprecatedCount, and the surplus parameter count becomes leading spaces.
        // For example, 6 parameters and a deprecated count of 4 give two spaces.
        if (parameterCount > deprecatedCount) {
            val spaces = LiteralPart(StringUtil.repeat(parameterCount - deprecatedCount, " "))
            val topPart = FormatStep(SharedUtil.listOfOne(spaces), EmptyItems.INSTANCE)

            return LayoutUtil.joinSteps(SharedUtil.listOfAll(*arrayOf(topPart, result)))
        } else if (parameterCount == deprecatedCount) {
            return result
        } else {
            // Here parameterCount is below deprecatedCount, so one range element covers the counts
            // above the parameters up to the deprecated bound.
            val start = buildRangeElement(isWindows, parameterLabelsKey, fileName, parameterCount + 1, deprecatedCount)

            return FormatStep(EmptyItems.INSTANCE, SharedUtil.listOfAll(*arrayOf(start, result)))
        }
    } else {
        // valuesCount already reaches upTo, so a single element spans valuesCount to
        // deprecatedCount.
        return buildRangeElement(isWindows, parameterLabelsKey, fileName, valuesCount, deprecatedCount)
    }
}

fun buildRangeElement(isWindowsOption: Boolean, parameterLabelsKey: LabelSource, fileName: String, parameterLabelsCount1: Int, deprecatedDuplicateValuesCount1: Int): FormatStep? {
    // The upper count must be at least 1, or at least 2 with isWindowsOption, so that the adjusted
    // count passed to RangeToken stays at 1 or above. Otherwise it fails with "Check failed.".
    if (deprecatedDuplicateValuesCount1 >= (if (isWindowsOption) 1 else 0) + 1) {
        var result = SharedUtil.newListBuilder()
        if (isWindowsOption) result.add(LiteralPart("-"))

        // For example, isWindowsOption with counts 3 and 3 gives the list "-" followed by
        // RangeToken(2, 2).
        val parameterLabels = SharedUtil.listOfOne(RangeToken(
            parameterLabelsCount1 + (if (isWindowsOption) -1 else 0),
            deprecatedDuplicateValuesCount1 + (if (isWindowsOption) -1 else 0),
            parameterLabelsKey,
            fileName,
            isWindowsOption
        ))

        result.add(GroupPart(parameterLabels))
        result = SharedUtil.finishList(result)

        return FormatStep(result, EmptyItems.INSTANCE)
    } else {
        StateErrors.fail("Check failed.")
        return null
    }
}

/**
 * Reads the Long as unsigned. The top 53 bits, scaled by 2048, are exact in a Double, and the low
 * 11 bits are added last, so the sum rounds only once. For example, -1L gives about
 * 1.8446744073709552E19.
 */
public fun Long.toUnitDouble(): Double {
    return (this ushr 11) * 2048.0 + (this and 2047L)
}

// Formats the value as an unsigned number in the given radix.
public fun unsignedToString(i: Int, l: Long): String {
    if (l >= 0L) {
        CommonValues.checkRadix(i)
        return java.lang.Long.toString(l, i)
    }
    val radix = i.toLong()
    // Halving with ushr makes the dividend non-negative, so signed division works. Shifting back
    // gives a quotient that may be one too small, and the check below corrects it.
    var upper = (l ushr 1) / radix shl 1
    var rem = l - upper * radix
    // For example, with -1L and radix 10: upper is 1844674407370955160 and rem is 15. The
    // correction gives rem 5 and upper 1844674407370955161, so the text is "18446744073709551615".
    if (rem >= radix) {
        rem -= radix
        upper += 1L
    }
    CommonValues.checkRadix(i)
    val upperText = java.lang.Long.toString(upper, i)
    CommonValues.checkRadix(i)
    // rem is below radix here, so this appends exactly one digit.
    val remText = java.lang.Long.toString(rem, i)
    return upperText + remText
}

// Runs the block with a timeout; yields null when the timeout of this call fires.
public fun delay(timeMillis: Long, block: BinaryAction, continuation: Resumable): Any? {
    val frame: TimeoutFrame
    // A set sign bit in label marks a frame that is being resumed. The bit is cleared and the
    // frame reused, and any other continuation gets a fresh TimeoutFrame.
    if (continuation is TimeoutFrame && (continuation.label and Int.MIN_VALUE) != 0) {
        continuation.label -= Int.MIN_VALUE
        frame = continuation
    } else {
        frame = TimeoutFrame(continuation)
    }
    val result = frame.result
    when (frame.label) {
        0 -> {
            RuntimeHelpers.throwOnFailure(result)
            // A zero or negative timeout returns null at once without running the block.
            if (timeMillis <= 0L) return null
            // The holder keeps the exact TimeoutTask. Comparing identity in the catch lets only
            // this call's timeout become null, while nested timeouts are rethrown.
            val timeoutRef = ObjectHolder()
            val outcome = try {
                frame.ref = timeoutRef
                frame.label = 1
                val task = TimeoutTask(timeMillis, frame)
                timeoutRef.held = task
                launchAndAwait(task, block)
            } catch (e: TimeoutError) {
                if (e.source !== timeoutRef.held) throw e
                return null
            }
            val suspended = SuspensionState.COROUTINE_SUSPENDED
            if (outcome === suspended) return suspended
            return outcome
        }
        // This branch runs after the block had suspended and later resumed. A failure stored in
        // result is rethrown and checked against the same task.
        1 -> {
            val timeoutRef = frame.ref
            try {
                RuntimeHelpers.throwOnFailure(result)
                return result
            } catch (e: TimeoutError) {
                if (e.source !== timeoutRef.held) throw e
                return null
            }
        }
        else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
    }
}

/**
 * Maps 0..5 to faces 1..6, and any other index falls back to 1. For example, 3 gives 4 and 7 gives
 * 1.
 */
fun indexToFace(index: Int): Int {
    val faceValues = intArrayOf(1, 2, 3, 4, 5, 6)

    val foundFaceValue = faceValues.find { (it - 1) == index }
    val faceValue = foundFaceValue ?: 1

    return faceValue
}

fun reduceArray(
    array: ArrayValue,
    context: ExecContext,
    args: ArrayList<*>,
    fromStart: Boolean
): ScriptValue? {

    // The call takes a callback and an optional initial value, so one or two arguments are
    // allowed.
    ArgChecks.requireAtLeast("reduce", 1, args)
    ArgChecks.requireAtMost("reduce", 2, args)

    val callbackArg = args[0] as ScriptValue?
    val callback = (context.handler as Processor).process(context, callbackArg)

    if (callback is ScriptFunction) {
        var accumulatorValue: ScriptValue?
        if (args.size == 2) {
            val initialArg = args[1] as ScriptValue?
            accumulatorValue = (context.handler as Processor).process(context, initialArg)

            if (accumulatorValue is UndefinedValue) {
                ArgErrors.fail("Failed to parse initial value")
                return null
            }
        } else {
            // With no initial value, an empty array has nothing to seed the accumulator with, so
            // it fails.
            if (array.length() == 0) {
                StateErrors.fail("Empty array with no initial value error")
                return null
            }
            accumulatorValue = null
        }

        val length = array.length()
        var currentIndex = if (fromStart) 0 else length - 1
        var increment = -1
        val last = if (fromStart) length - 1 else 0
        if (true == fromStart) increment = 1

        // With no initial value, the first element in walk order (index 0, or length - 1 when
        // reversed) becomes the accumulator and is skipped.
        if (accumulatorValue == null) {
            accumulatorValue = array.elementAt(currentIndex)
            currentIndex += increment
        }

        // Multiplying by increment makes one test cover both directions. Forward, it runs while
        // the index is at most length - 1. Backward, it runs while the index is at least 0.
        while ((last - currentIndex) * increment >= 0) {
            // Holes are skipped without calling the callback. The callback receives the
            // accumulator, the element, the index and the array.
            if (array.hasElement(currentIndex)) {
                val currentElement = array.elementAt(currentIndex)
                val currentIndexAsValue = NumberValue(currentIndex.toDouble())

                accumulatorValue = callback.call(context, Arrays.asList(*arrayOf<ScriptValue?>(accumulatorValue, currentElement, currentIndexAsValue, array)))
                if (accumulatorValue is UndefinedValue) {
                    StateErrors.fail("Reduce operation failed")
                    return null
                }
            }
            currentIndex += increment
        }
        return accumulatorValue
    }
    ArgErrors.fail("Callback should be a method")
    return null
}

/**
 * Walks the indices and stops at the first callback result whose truth equals stopOn. When keepOn
 * is set, it skips results whose truth differs. It stores the callback's result, not the element,
 * at the same index, so the output keeps the source indices with gaps.
 */
fun filterArray(array: ArrayValue, context: ExecContext, callback: ScriptCallable, stopOn: Boolean?, keepOn: Boolean?): ArrayValue {
    val result = ArrayValue()

    for (entry in array.indices()) {
        val index = entry as Int
        if (!array.hasElement(index)) {
            continue
        }
        val currentElement = array.elementAt(index)
        val currentIndexAsValue = NumberValue(index.toDouble())

        val keepValue = callback.call(context, Arrays.asList(*arrayOf<ScriptValue?>(currentElement, currentIndexAsValue, array)))

        when {
            keepValue.toBool() == stopOn -> break
            keepOn != null && keepValue.toBool() != keepOn -> continue
            else -> {}
        }

        result.put(index, keepValue)
    }
    return result
}

/**
 * The dirty value packs one three-bit slot per parameter: 4 means changed and 2 means the same, at
 * bits 1, 4 and 7. The mask 0x93 keeps those same-markers plus bit 0, and equality with 146 means
 * every argument is the same and bit 0 is clear.
 */
public fun ProvideImageLoader(url: String, imageOnly: Boolean, onFinished: Action, gc: GroupComposer, changed: Int) {
    gc.startRestart(464679521)
    val dirty = (if (gc.changedObject(url)) 4 else 2) or changed or
        (if (gc.changedBoolean(imageOnly)) 32 else 16) or
        (if (gc.changedInstance(onFinished)) 256 else 128)
    if (gc.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
        val context = gc.readLocal(AndroidLocals.LOCAL_CONTEXT) as Context
        val activity = gc.readLocal(ActivityLocal.LOCAL_ACTIVITY) as Activity?
        var slot = gc.readSlot()
        val empty = SlotMarkers.EMPTY
        if (slot === empty) {
            val contextOfApplication = context.applicationContext
            // The loader is built once, from the application context when there is one, so it does
            // not hold the Activity. It stays in the slot for later passes.
            slot = AppImageLoader(ImageLoaderCore(contextOfApplication ?: context))
            gc.writeSlot(slot)
        }
        val imageLoader = slot as AppImageLoader

        // The effect lambda is rebuilt whenever the loader or the current Activity instance
        // changes, then launched keyed on the loader.
        val keysChanged = gc.changedInstance(imageLoader) or gc.changedInstance(activity)
        var effect = gc.readSlot()
        if (keysChanged || effect === empty) {
            effect = LoaderEffect(imageLoader, activity, null, 8)
            gc.writeSlot(effect)
        }

        Effects.launched(gc, effect as BinaryAction, imageLoader)

        // Masking with 0x3fe passes on the three parameter slots and drops bit 0.
        Banner(url, imageOnly, onFinished, gc, dirty and 0x3fe)
    } else {
        gc.skipRest()
    }
    val scope = gc.endRestart()
    if (scope != null) {
        // The restart block records the original arguments and changed flags so this function can
        // be called again when the scope is invalidated.
        scope.block = BannerRestarter(url, imageOnly, onFinished, changed, 1)
    }
}

public fun Banner(url: String?, imageOnly: Boolean, onFinished: Action, gc: GroupComposer, changed: Int) {
    gc.startRestart(1602765414)
    val dirty = changed or (if (gc.changedObject(url)) 4 else 2) or
        (if (gc.changedBoolean(imageOnly)) 32 else 16) or
        (if (gc.changedInstance(onFinished)) 256 else 128)
    // The check is the same as in ProvideImageLoader: the title bar is built again unless all
    // three arguments are the same.
    if (gc.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
        BarComposables.titleBar(
            RuntimeHelpers.stringRes(2131689887, gc), null, false, null, CommonValues.BANNER_STYLE, null, null, null,
            ComposeLambdas.composable(-675065607, BannerContent(onFinished, url, imageOnly), gc), gc, 100688256, 234
        )
    } else {
        gc.skipRest()
    }
    val scope = gc.endRestart()
    if (scope != null) {
        scope.block = BannerRestarter(url, imageOnly, onFinished, changed, 2)
    }
}

public fun ElevatedPanel(
    modifier: String,
    backgroundColor: Action,
    outlineColor: UiModifier,
    implicitChild: Boolean,
    clickable: Boolean,
    gc: GroupComposer,
    changed: Int,
    defaults: Int,
) {
    gc.startRestart(1501761678)
    // A parameter is compared with the slot table only when the caller left its slot in changed
    // blank. Otherwise the caller's bits are used as given.
    var dirty = if ((changed and 6) == 0) (if (gc.changedObject(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (gc.changedInstance(backgroundColor)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (gc.changedObject(outlineColor)) 256 else 128)
    }
    val childDefault = defaults and 8
    // Bit 3 of defaults means implicitChild was not passed. Its slot is then marked as 0xc00 and
    // the value is forced to false below.
    if (childDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (gc.changedBoolean(implicitChild)) 2048 else 1024)
    }
    // 0x6000 marks the clickable slot at bits 13 and 14 without comparing it. The test against
    // 0x2493 then covers five slots.
    val flags = dirty or 0x6000
    var child = implicitChild
    var isClickable = clickable
    if (gc.shouldRun(flags and 1, (flags and 0x2493) != 9362)) {
        if (childDefault != 0) {
            child = false
        }
        val colorsKey = ThemeLocals.LOCAL_COLORS
        val colors = PanelColors(
            ToneSet((gc.readLocal(colorsKey) as AppColors).primaryTone, (gc.readLocal(colorsKey) as AppColors).secondaryTone),
            ToneSet(
                ColorOps.withAlpha(0.25f, (gc.readLocal(colorsKey) as AppColors).primaryTone),
                ColorOps.withAlpha(0.25f, (gc.readLocal(colorsKey) as AppColors).secondaryTone)
            ),
            ToneSet(
                (gc.readLocal(colorsKey) as AppColors).primaryTone,
                (gc.readLocal(colorsKey) as AppColors).secondaryTone,
                (gc.readLocal(colorsKey) as AppColors).secondaryTone
            )
        )
        // panel takes an extra null argument in the fourth place. The child slot at bits 10 to 12
        // and the clickable slot at bits 13 to 15 are each moved up three bits, to 0xe000 and
        // 0x70000, while the first three slots pass through 0x3fe unchanged.
        val shifted = flags shl 3
        isClickable = true
        PanelComposables.panel(
            modifier, backgroundColor, outlineColor, null, child, true, colors, gc,
            (flags and 0x3fe) or (0xe000 and shifted) or (shifted and 0x70000), 8
        )
    } else {
        gc.skipRest()
    }
    val scope = gc.endRestart()
    if (scope != null) {
        scope.block = PanelRestarter(modifier, backgroundColor, outlineColor, child, isClickable, changed, defaults)
    }
}

public fun MonthPicker(
    date: Date?,
    onConfirm: UnaryAction,
    onDismiss: Action,
    gc: GroupComposer,
    changed: Int,
) {
    gc.startRestart(1361944003)
    val dirty = changed or (if (gc.changedInstance(date)) 4 else 2) or
        (if (gc.changedInstance(onConfirm)) 32 else 16) or
        (if (gc.changedInstance(onDismiss)) 256 else 128)
    if (gc.shouldRun(dirty and 1, (dirty and 0x93) != 146)) {
        // A null date falls back to the current time.
        val instant: Long = date?.time ?: Date().time
        var slot = gc.readSlot()
        val empty = SlotMarkers.EMPTY
        // The span is computed only on the first pass and then reused, so it does not move as the
        // clock advances.
        if (slot === empty) {
            val rightNow = Clocks.today()
            val shiftedDate = DateMath.plus(rightNow, DateShift(0, 5))
            val shiftedValue = shiftedDate.value
            val day = shiftedValue.dayOfMonth
            val companion = CalendarDate.Companion
            val year = shiftedValue.year
            val month = shiftedDate.month()
            val firstOfMonth = CalendarDate(year, month.ordinal + 1, 1)
            val nextMonth = DateArith.addUnits(firstOfMonth, 1, DateUnits.MONTH)
            val dayUnit = DateUnits.DAY
            // The shifted date's month length in days, minus its day of month, gives the days left
            // in that month. For example, day 12 of a 30-day month gives 18, and the span's end is
            // built from that offset.
            val offset = (firstOfMonth.value.until(nextMonth.value, ChronoUnit.DAYS) / dayUnit.days - day).toInt()
            val end = DateMath.plus(shiftedDate, DateShift(offset, 3))
            val span = DateSpan(rightNow, end)
            gc.writeSlot(span)
            slot = span
        }
        val span = slot as DateSpan
        val pickerMode = PickerModes.DEFAULT
        val rules = PickerDefaults.DEFAULT_RULES
        gc.startReplace(2088426481)
        val locale = (gc.readLocal(AndroidLocals.LOCAL_CONFIGURATION) as Configuration).locales.get(0)
        gc.endGroup(false)
        val inputs = arrayOfNulls<Any>(0)
        val saver = ComposeLambdas.saver(SaveLambda(7), RestoreLambda(14, span, locale))
        // The picker state is rebuilt when the instant, rules, span or locale changes. The saver
        // restores it from the same span and locale.
        val keysChanged = gc.changedObject(instant) or gc.changedObject(instant) or gc.changedInstance(rules) or
            gc.changedInt(0) or gc.changedObject(span) or gc.changedInstance(locale)
        var factory = gc.readSlot()
        if (keysChanged || factory === empty) {
            val created = PickerStateFactory(instant, instant, rules, span, locale)
            gc.writeSlot(created)
            factory = created
        }
        val pickerState = Saveables.rememberSaved(inputs, saver, factory as Action, gc, 0) as PickerState
        // The span is written again on every pass, so a restored state still gets the current
        // range.
        pickerState.range.setValue(span)
        val shape = (gc.readLocal(ShapeLocals.LOCAL_SHAPES) as ShapeSet).dialogShape
        val pickerDefaults = PickerDefaults.INSTANCE
        val colors = PickerDefaults.colors((gc.readLocal(ThemeLocals.LOCAL_COLORS) as AppColors).pickerTone, gc)
        PickerDialogs.dialog(
            onDismiss,
            ComposeLambdas.composable(-1439076267, PickerConfirm(3, pickerState, onConfirm), gc),
            null,
            ComposeLambdas.composable(-1447075241, PickerDismiss(5, onDismiss), gc),
            shape,
            colors,
            null,
            ComposeLambdas.composable(1602596588, PickerBody(15, pickerState), gc),
            gc,
            ((dirty shr 6) and 0xe) or 0x6000c30
        )
    } else {
        gc.skipRest()
    }
    val scope = gc.endRestart()
    if (scope != null) {
        scope.block = MonthPickerRestarter(date, onConfirm, onDismiss, changed, 12)
    }
}

// Waits for a main-pass event whose changes all match, and yields its first change.
public fun EventAwaiter.collectFirstMainValue(continuation: SuspendFrame): Any? {
    var scope = this
    val frame: FirstEventFrame
    if (continuation is FirstEventFrame && (continuation.label and Int.MIN_VALUE) != 0) {
        continuation.label -= Int.MIN_VALUE
        frame = continuation
    } else {
        frame = FirstEventFrame(continuation)
    }
    var result = frame.result
    when (frame.label) {
        0 -> {
            RuntimeHelpers.throwOnFailure(result)
            frame.scope = scope
            frame.label = 1
            // Each awaitEvent call stores scope and label 1 in the frame before it may suspend, so
            // the loop can continue there after resuming.
            result = scope.awaitEvent(EventPass.Main, frame)
            if (result === SuspensionState.COROUTINE_SUSPENDED) {
                return SuspensionState.COROUTINE_SUSPENDED
            }
        }
        1 -> {
            scope = frame.scope
            RuntimeHelpers.throwOnFailure(result)
        }
        else -> {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
    }
    do {
        val batch = result as PointerEventBatch
        val type = batch.type
        val changes = batch.changes
        // Only batches whose type has a bit of 0x42 are checked. The index loop runs off the end
        // only when every change is pressed, and then the first change is returned.
        if ((type and 0x42) != 0) {
            val size = changes.size
            var i = 0
            while (true) {
                if (i >= size) {
                    return changes[0]
                }
                if (!PointerChecks.isPressed(changes[i] as PointerChange)) {
                    break
                }
                i++
            }
        }
        frame.scope = scope
        frame.label = 1
        // Otherwise it waits for the next Main-pass batch and loops until a suspension is
        // returned.
        result = scope.awaitEvent(EventPass.Main, frame)
    } while (result !== SuspensionState.COROUTINE_SUSPENDED)
    return SuspensionState.COROUTINE_SUSPENDED
}

public fun SelectionRange?.createSpans(
    annotations: ItemVector?
): List<*> {
    // A non-empty annotation vector takes priority and is copied.
    if (annotations != null && annotations.count != 0) {
        return ListOps.copyOf(annotations.asItems())
    }
    if (this != null) {
        val a = this.packed
        // A non-collapsed selection becomes one span from its start to its end with the MARKED
        // decoration. A null or collapsed selection yields the empty list.
        if (!SelectionRange.isCollapsed(a)) {
            val c = Decorations.MARKED
            val g = SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, c, null, 61439)
            return SharedUtil.listOfOne(StyledRange(SelectionRange.startOf(a), SelectionRange.endOf(a), g))
        }
    }
    return EmptyItems.INSTANCE
}

@Throws(IOException::class)
public fun StringBuilder.appendFormatted(value: Any?, transform: UnaryAction?) {
    when {
        // When a transform is given, it takes over formatting even for null values, and its result
        // is appended as a CharSequence.
        transform != null -> append(transform.invoke(value) as CharSequence?)
        else -> {
            when (value) {
                null -> append(null as CharSequence?)
                is CharSequence -> append(value)
                is Char -> append(value)
                else -> append(value.toString())
            }
        }
    }
}

fun requireTrue(errorMessage: String, condition: Boolean) {
    if (!condition) {
        ArgErrors.fail(errorMessage)
    }
}

fun checkState(z: Boolean) {
    if (!z) {
        StateChecks.fail()
    }
}

fun checkLooperThread(handler: Handler) {
    val looper = Looper.myLooper()
    // Throws unless the current thread's looper is the handler's. For example, the message reads
    // "Must be called on main thread, but got null current looper.".
    if (looper !== handler.looper) {
        val string: String? = if (looper != null) {
            looper.thread.name
        } else {
            "null current looper"
        }
        val name: String? = handler.looper.thread.name
        val length = name.toString().length
        // The builder is sized from both names plus the fixed text and the final dot, so appending
        // does not have to grow it.
        val sb = StringBuilder(string.toString().length + (length + 35) + 1)
        StringAppends.appendAll(sb, "Must be called on ", name, " thread, but got ", string)
        throw IllegalStateException(sb.append(".").toString())
    }
}

fun checkNotEmpty(string: String?) {
    if (TextUtils.isEmpty(string)) {
        ArgErrors.fail("Given String is empty or null")
    }
}

fun checkNotEmptyWithMessage(
    string: String?,
    errorMessage: String,
) {
    if (TextUtils.isEmpty(string)) {
        ArgErrors.fail(errorMessage)
    }
}

fun checkNotOnMainThread(errorMessage: String) {
    // Fails with the given message only when the current looper is the main looper.
    if (Looper.getMainLooper() === Looper.myLooper()) {
        StateErrors.fail(errorMessage)
    }
}

fun checkNotNull(reference: Any?) {
    if (reference == null) {
        NullErrors.fail("null reference")
    }
}

fun checkNotNullWithMessage(
    errorMessage: String,
    reference: Any?,
) {
    if (reference == null) {
        NullErrors.fail(errorMessage)
    }
}

fun verifyTrue(
    errorMessage: String,
    condition: Boolean,
) {
    if (!condition) {
        StateErrors.fail(errorMessage)
    }
}

public fun StateSource.rememberStateFlowValue(gc: GroupComposer): ValueHolder {
    val value = getValue()
    val context = EmptyContext.INSTANCE
    // The collector lambda is rebuilt when the context or this source instance changes.
    val keysChanged = gc.changedInstance(context) or gc.changedInstance(this)
    var collector = gc.readSlot()
    val empty = SlotMarkers.EMPTY
    if (keysChanged || collector === empty) {
        collector = CollectLambda(context, this, null, 29)
        gc.writeSlot(collector)
    }
    val block = collector as BinaryAction
    var holder = gc.readSlot()
    // The holder is seeded with getValue(), so the first pass shows the current value before any
    // collection runs.
    if (holder === empty) {
        holder = newStateHolder(value)
        gc.writeSlot(holder)
    }
    val state = holder as ValueHolder
    val blockChanged = gc.changedInstance(block)
    var producer = gc.readSlot()
    // The producer is rebuilt only when the collector changes. It is launched keyed on this source
    // and the context, and it writes collected values into the holder.
    if (blockChanged || producer === empty) {
        producer = ProduceLambda(block, state, null, 1)
        gc.writeSlot(producer)
    }

    Effects.launchedFor(this, context, producer as BinaryAction, gc)

    return state
}

public fun getCurrentContext(): ItemVector {
    val slot = ScopeSlots.VECTOR_SLOT
    var vector = slot.get() as ItemVector?
    if (vector == null) {
        vector = ItemVector(0, arrayOfNulls<TrackedEntry>(0))
        slot.put(vector)
    }
    return vector
}

public fun createEffectScope(block: Action): DerivedValue {
    val slot = ScopeSlots.MAIN_SLOT
    return DerivedValue(block, null)
}

/**
 * Same as createEffectScope, but with the given equality rule.
 */
public fun createEffectScopeWith(block: Action, rule: EqualityRule?): DerivedValue {
    val slot = ScopeSlots.MAIN_SLOT
    return DerivedValue(block, rule)
}

public fun findViewTreeOwner(view: View): ViewTreeOwner? {
    var current: View? = view
    // Walks up the parents and returns the first view tagged with a ViewTreeOwner. It stops with
    // null at the root or at a parent that is not a View.
    while (current != null) {
        val tag = current.getTag(2131296482)
        val owner = if (tag is ViewTreeOwner) tag else null
        if (owner != null) {
            return owner
        }
        val parent = LayoutUtil.parentOf(current)
        current = if (parent is View) parent else null
    }
    return null
}

fun loadClassForSerialName(serialDescriptor: SerialInfo): Class<*>? {
    // The "?" characters are removed first, so a nullable type name resolves to its class.
    var nameWithDots = StringUtil.replaceAll(serialDescriptor.serialName(), "?", "")
    return try {
        Class.forName(nameWithDots)
    } catch (originalException: ClassNotFoundException) {
        while (TextMatch.contains(nameWithDots, ".", false)) {
            // Turn the last dot into '$' to try the nested class name.
            val pattern = Pattern.compile("(\\.+)(?!.*\\.)")
            // Each pass turns one more level into a nested name. For example, a.b.Outer.Inner
            // becomes a.b.Outer$Inner, then a.b$Outer$Inner, then a$b$Outer$Inner, until no dot is
            // left.
            nameWithDots = pattern.matcher(nameWithDots).replaceAll("\\$")
            try {
                return Class.forName(nameWithDots)
            } catch (cnfe: ClassNotFoundException) {
                // try the next nesting level
            }
        }
        var message = "Cannot find class with name \"${serialDescriptor.serialName()}\". ".plus("Ensure that the serialName for " +
                "this argument is the default fully qualified name")
        // For enum kinds, a hint about keeping the enum class in minified builds is added to the
        // message.
        if (serialDescriptor.kind() is EnumKind)
            message = "$message.\n" +
                    "If the build is minified, try annotating the Enum class with " +
                    "\"androidx.annotation.Keep\" to ensure the Enum is not removed."
        ArgErrors.fail(message)
        null
    }
}

/**
 * Adds up the element hash codes, counting null as 0, so the result does not depend on iteration
 * order and matches the Set.hashCode rule. Overflow wraps.
 */
public fun hashSet(set: Set<*>): Int {
    var h = 0
    for (i in set) {
        h += i?.hashCode() ?: 0
    }
    return h
}

fun newStateHolder(value: Any?): ObservedValue {
    val policy = EqualityPolicies.DEFAULT_POLICY
    return ObservedValue(value, policy)
}

public fun <T> newHashSetWithExpectedSize(expectedSize: Int): HashSet<T> {
    val capacity: Int
    // Small sizes only need to be non-negative and get one spare slot. For example, 2 gives 3.
    if (expectedSize < 3) {
        ArgRules.requireNonNegative(expectedSize, "expectedSize")
        capacity = expectedSize + 1
    } else {
        // Larger sizes are divided by the 0.75 load factor so the set does not resize while it is
        // filled. For example, 12 gives 17. At 2^30 and above, the capacity is capped at
        // Integer.MAX_VALUE.
        capacity = if (expectedSize < (1 shl 30)) (expectedSize / 0.75f + 1.0f).toInt() else Integer.MAX_VALUE
    }
    return HashSet<T>(capacity)
}

public fun rememberStateWithEffect(gc: GroupComposer, key: BinaryAction, effect: Any?): ValueHolder {
    var slot = gc.readSlot()
    val empty = SlotMarkers.EMPTY
    // The holder is seeded once with the effect argument, and later values come only from the
    // producer.
    if (slot === empty) {
        slot = newStateHolder(effect)
        gc.writeSlot(slot)
    }
    val value = slot as ValueHolder
    val keyChanged = gc.changedInstance(key)
    var effectState = gc.readSlot()
    // The producer is rebuilt when key changes and is launched with the constant Unit key.
    if (keyChanged || effectState === empty) {
        effectState = ProduceLambda(key, value, null, 0)
        gc.writeSlot(effectState)
    }
    Effects.launched(gc, effectState as BinaryAction, UnitValue.INSTANCE)
    return value
}
