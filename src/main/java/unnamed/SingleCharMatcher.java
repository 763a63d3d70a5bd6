package unnamed;

public final class SingleCharMatcher extends CharMatcherBase {
    public final char match;

    public SingleCharMatcher(char c) {
        this.match = c;
    }

    /**
     * The char is shown as a backslash, u and four hex digits filled right to left from the low
     * nibble; example: 'A' (0x41) gives the digits 0041.
     */
    public final String toString() {
        char[] chars = {'\\', 'u', 0, 0, 0, 0};
        char c = this.match;
        for (int i = 0; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        return "CharMatcher.is('" + String.copyValueOf(chars) + "')";
    }
}
