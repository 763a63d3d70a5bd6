/*
 * Declares a buffered byte reader that is also a ReadableByteChannel. Callers can check or demand
 * that a byte count is buffered, look ahead without consuming, and read primitives or strings.
 * They can also drain everything into a SegmentBuffer. Reads that need absent bytes are declared
 * to throw EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ByteSourceBase, ReadableByteChannel {
    void require(long j) throws EOFException;

    String readString(Charset charset);

    InputStream inputStream();

    SegmentBuffer buffer();

    ByteSequence peek(long j) throws EOFException;

    long readAll(SegmentBuffer sink);

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    boolean request(long j);

    void skip(long j) throws EOFException;

    String readUtf8(long j) throws EOFException;

    int select(SelectOptions options);
}
