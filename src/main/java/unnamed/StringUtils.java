/*
 * Holds a constant zero flag value and a test for null or empty strings; loading the class also
 * obtains a logger named after it.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class StringUtils {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        Logger.getLogger(StringUtils.class.getName());
    }

    public static boolean isNullOrEmpty(String str) {
        // Both null and "" give true; a string of only spaces gives false.
        return str == null || str.isEmpty();
    }
}
