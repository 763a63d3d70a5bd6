/*
 * A coroutine body with three behaviours chosen by mode. Mode 0 launches two tasks for one owner
 * in a scope, and mode 1 formats an optional Long into a TextValue stored in a MutableHolder. Mode
 * 2 passes a Result and a List to two optional callbacks while the scope is active. invoke copies
 * the coroutine with the scope argument and runs invokeSuspend on the copy, so each invocation
 * starts from a fresh instance. The four object fields hold different types per mode, so their
 * names only fit mode 1.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

import se.obrotra.refillsdk.http.result.Result;

public final class FormatValueCoroutine extends CoroutineLambda implements BinaryFunction {
    /**
     * Fixed per instance and carried into every copy, because copyCoroutine switches on it to pick
     * the constructor and casts.
     */
    public final int mode;
    public final Object formatter;
    public final Object timeZone;
    public final Object locale;
    public final Object holder;
    /**
     * Mode 1 keeps the Long to format here. Modes 0 and 2 store the ScopeHandle here when
     * copyCoroutine runs.
     */
    public Object value;

    public FormatValueCoroutine(Long value, CalendarSource formatter, DateInputSpec timeZone, Locale locale, MutableHolder holder, CoroutineContinuation completion) {
        super(2, completion);
        this.mode = 1;
        this.value = value;
        this.formatter = formatter;
        this.timeZone = timeZone;
        this.locale = locale;
        this.holder = holder;
    }

    /**
     * Used for modes 0 and 2; value stays null until copyCoroutine fills it with the scope.
     */
    public FormatValueCoroutine(Object primary, Object secondary, FunctionType callback, Object extra, CoroutineContinuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.formatter = primary;
        this.timeZone = secondary;
        this.locale = callback;
        this.holder = extra;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        int mode = this.mode;
        UnitResult unit = UnitResult.INSTANCE;
        ScopeHandle scope = (ScopeHandle) scopeArg;
        CoroutineContinuation completion = (CoroutineContinuation) completionArg;
        switch (mode) {
            case 0:
                // Only mode 0 returns what invokeSuspend produced, which is the value of its
                // second launch. Modes 1 and 2 return Unit.
                return ((FormatValueCoroutine) copyCoroutine(completion, scope)).invokeSuspend(unit);
            case 1:
                {
                    ((FormatValueCoroutine) copyCoroutine(completion, scope)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ((FormatValueCoroutine) copyCoroutine(completion, scope)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final CoroutineContinuation copyCoroutine(CoroutineContinuation completion, Object value) {
        int mode = this.mode;
        Object holder = this.holder;
        Object locale = this.locale;
        Object timeZone = this.timeZone;
        Object formatter = this.formatter;
        switch (mode) {
            case 0:
                {
                    FormatValueCoroutine copy = new FormatValueCoroutine((TaskOwner) formatter, (TaskInput) timeZone, (TaskCallback) locale, (TaskSink) holder, completion, 0);
                    copy.value = value;
                    return copy;
                }
            case 1:
                // Mode 1 ignores the scope passed in and carries the Long over, so the copy
                // formats the same value.
                return new FormatValueCoroutine((Long) this.value, (CalendarSource) formatter, (DateInputSpec) timeZone, (Locale) locale, (MutableHolder) holder, completion);
            default:
                {
                    FormatValueCoroutine copy = new FormatValueCoroutine((SuspendAction) formatter, (Result) timeZone, (SuspendAction) locale, (List) holder, completion, 2);
                    copy.value = value;
                    return copy;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        UnitResult unit = UnitResult.INSTANCE;
        Object holder = this.holder;
        Object locale = this.locale;
        Object timeZone = this.timeZone;
        Object formatter = this.formatter;
        switch (mode) {
            case 0:
                {
                    ResultSupport.throwOnFailure(result);
                    ScopeHandle scope = (ScopeHandle) this.value;
                    TaskOwner owner;
                    // The ResumableTask and the Action share the same owner and are launched one
                    // after the other in the stored scope.
                    CoroutineBuilders.launch(scope, null, new ResumableTask(owner = (TaskOwner) formatter, (TaskInput) timeZone, (TaskCallback) locale, null, 8), 3);
                    return CoroutineBuilders.launch(scope, null, new Action(owner, (TaskSink) holder, null, 8), 3);
                }
            case 1:
                {
                    ResultSupport.throwOnFailure(result);
                    Number number = (Long) this.value;
                    // A null Long leaves the holder untouched.
                    if (number != null) {
                        CalendarSource numberFormatter = (CalendarSource) formatter;
                        DateInputSpec zone = (DateInputSpec) timeZone;
                        Locale localeValue = (Locale) locale;
                        MutableHolder state = (MutableHolder) holder;
                        String text = numberFormatter.formatWithPattern(number.longValue(), zone.pattern, localeValue);
                        // The range collapses at the end of the text, for example
                        // RangeFactory.of(10, 10) for ten characters. Empty text uses
                        // TextRanges.ZERO instead.
                        TextValue textValue = new TextValue(4, text.length() == 0 ? TextRanges.ZERO : RangeFactory.of(text.length(), text.length()), text);
                        InputDefaults defaults = DateInputDefaults.DEFAULTS;
                        state.setValue(textValue);
                    }
                    return unit;
                }
            default:
                {
                    ScopeHandle scope = (ScopeHandle) this.value;
                    ResultSupport.throwOnFailure(result);
                    // Nothing is delivered once the scope is no longer active. Each callback is
                    // also skipped when null, so either may be absent.
                    if (CoroutineStatus.isActive(scope)) {
                        SuspendAction onFormat = (SuspendAction) formatter;
                        if (onFormat != null) {
                            onFormat.transform((Result) timeZone);
                        }
                        SuspendAction onList = (SuspendAction) locale;
                        if (onList != null) {
                            onList.transform((List) holder);
                        }
                    }
                    return unit;
                }
        }
    }
}
