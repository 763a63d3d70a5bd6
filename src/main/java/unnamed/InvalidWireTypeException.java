/*
 * An invalid-protocol-buffer exception carrying a fixed message about a tag with an invalid wire
 * type.
 */
package unnamed;

public final class InvalidWireTypeException extends InvalidProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
