package unnamed;

/**
 * Stand-in for kotlin.ResultKt's throwOnFailure, which Kotlin callers cannot reach (it is internal to
 * the runtime): hands on to it. The same lost name also serves Compose's stringResource.
 */
public final class ResultKt {
    private ResultKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Compose's stringResource(id) (the same lost name serves it): the activity's string. */
    public static String stringResource(int resId, SlotComposer composer) {
        // Only a StubComposer passes this cast.
        return ((StubComposer) composer).context.getString(resId);
    }
}
