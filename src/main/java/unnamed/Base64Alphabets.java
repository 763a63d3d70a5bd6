package unnamed;

/**
 * These base64 alphabets map six-bit indexes to a character value
 * used by the respective encoding. DO NOT CHANGE THESE VALUES.
 */
public abstract class Base64Alphabets {

    // The standard base64 alphabet, as defined by RFC 4648. This
    // alphabet uses "+" and "/" as the characters for six-bit
    // indexes 62 and 63, respectively.
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteStringFactory factory = ByteStringFactory.INSTANCE;
        // Only the standard alphabet is kept; its 64 bytes map indexes 0 to 63.
        STANDARD_ALPHABET = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                .data;
        // The base64url alphabet, as defined by RFC 4648, uses "-" and "_"
        // instead of "+" and "/"; its encoded bytes are not kept.
        ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
