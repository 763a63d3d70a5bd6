package backend;

/** Phone numbers as the stand-in backend keys them: Swedish numbers in the +46 form, others as digits. */
final class Numbers {
    private Numbers() {}

    /** "070-123 45 67", "0046701234567", "46701234567" (a "+" lost to URL decoding) all give "+46701234567". */
    static String normalize(String raw) {
        if (raw == null) return null;
        String s = raw.replaceAll("[\\s()-]", "");
        if (s.startsWith("00")) s = "+" + s.substring(2);
        else if (s.startsWith("0")) s = "+46" + s.substring(1);
        else if (s.matches("46\\d{9}")) s = "+" + s;
        return s;
    }

    static boolean isSwedishMobile(String number) { return number != null && number.matches("\\+467[02369]\\d{7}"); }

    static boolean isPlausible(String number) { return number != null && number.matches("\\+?\\d{6,15}"); }
}
