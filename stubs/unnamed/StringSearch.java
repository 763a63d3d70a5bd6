package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text's contains: hands on to the real one. */
public final class StringSearch {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
