package unnamed;

/** Stand-in for kotlin.ResultKt under the name (and obfuscated member) the files use: u is throwOnFailure; the same lost name also serves Compose's stringResource. */
public final class ResultKt {
    private ResultKt() {
    }

    public static void u(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Compose's stringResource(id) (the same lost name serves it): the activity's string. */
    public static String stringResource(int resId, SlotComposer composer) {
        return ((StubComposer) composer).context.getString(resId);
    }
}
