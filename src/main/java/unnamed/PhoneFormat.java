/*
 * Rewrites a phone number for display: a leading "+" and the two characters after it become "0",
 * then a dash goes after the first three characters (bit 2 of parts set) or the first four.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * The app's phone number format.
 */
public final class PhoneFormat {

    // Turns a leading "+" prefix into "0" and inserts a dash after the first group of digits.
    public static String formatPhone(int parts, String str) {
        int index;
        if ((parts & 2) != 0) {
            index = 3;
        }
        else {
            index = 4;
        }
        str.getClass();
        final String code = "-";
        if (str.length() > 3 && str.length() > 0 && CharsKt.equals(str.charAt(0), '+', false)) {
            str = String.format("0%s", Arrays.copyOf(new Object[] {str.substring(3)}, 1));
        }
        if (str.length() > index && (!StringsKt.contains(str, code, false) || str.endsWith(code))) {
            // A lone trailing dash exactly at index is removed, so "0701-" returns "0701".
            if (str.length() == index + 1 && code.equals(String.valueOf(str.charAt(index)))) {
                return StringsKt.substring(str, RangesKt.until(0, index));
            }
            // With index 4, "+46701234567" becomes "0701234567" and then "0701-234567".
            return StringsKt.substring(str, RangesKt.until(0, index)) + code + str.substring(index);
        }
        return str;
    }
}
