/*
 * Helpers for printf-style patterns in which "%%" stands for a literal percent and "%n" for a line
 * break. indexOfFormatSpec finds the next percent that begins a real specifier. appendUnquoted
 * copies a range of literal text with those two escapes resolved.
 */
package unnamed;

public abstract class MessagePatternUtil {
    public static final String LINE_SEPARATOR;

    static {
        String str;
        try {
            // Only \n, \r or \r\n are accepted; any other value, or a SecurityException while
            // reading it, falls back to \n.
            str = System.getProperty("line.separator");
            if (!str.matches("\\n|\\r(?:\\n)?")) {
                str = "\n";
            }
        } catch (SecurityException unused) {
            str = "\n";
        }
        LINE_SEPARATOR = str;
    }

    // Appends the text, turning "%%" into "%" and "%n" into the line separator.
    public static void appendUnquoted(int firstIndex, int endIndex, String pattern, StringBuilder result) {
        int start = firstIndex;
        int i = firstIndex;
        while (i < endIndex) {
            int i2 = i + 1;
            if (pattern.charAt(i) == '%') {
                // A lone '%' at the end of the range is not an escape, so the final append copies
                // it as text.
                if (i2 == endIndex) {
                    break;
                }
                char c = pattern.charAt(i2);
                if (c == '%') {
                    // Copies up to and including the first '%' and drops the second, so "50%%"
                    // becomes "50%".
                    result.append(pattern, start, i2);
                    start = i + 2;
                    i = start;
                    continue;
                }
                if (c == 'n') {
                    result.append(pattern, start, i);
                    result.append(LINE_SEPARATOR);
                    start = i + 2;
                    i = start;
                    continue;
                }
            }
            i = i2;
        }
        if (start < endIndex) {
            result.append(pattern, start, endIndex);
        }
    }

    public static int indexOfFormatSpec(int startIndex, String pattern) {
        int i = startIndex;
        while (i < pattern.length()) {
            int i2 = i + 1;
            if (pattern.charAt(i) != '%') {
                i = i2;
            } else if (i2 >= pattern.length()) {
                // A '%' as the last character cannot start a specifier, so it is reported as a
                // parse error at its index.
                throw new PatternParseException(PatternParseException.formatMessage(i, -1, "trailing unquoted '%' character", pattern), 11);
            } else {
                char charAt = pattern.charAt(i2);
                // The %% and %n escapes are stepped over. In "a%%b%dc" from 0, the escape at 1 is
                // skipped and 4 is returned.
                if (charAt != '%' && charAt != 'n') {
                    return i;
                }
                i += 2;
            }
        }
        // -1 means no specifier starts at or after startIndex.
        return -1;
    }
}
