/*
 * Encodes exactly one value through writer: each encode overload checks the encoded flag, sets it,
 * and forwards the value with the current output and inline settings, so those two fields must be
 * assigned before encoding.
 */
package unnamed;

import java.io.IOException;

public final class SingleValueEncoderContext implements EncoderContext {

   public boolean encoded;
   public Output output;
   public boolean inline;
   public final ValueWriter writer;

    public SingleValueEncoderContext(ValueWriter writer) {
        super();
        this.writer = writer;
        encoded = false;
        inline = false;
    }

   @Override
   public final EncoderContext encode(String str) throws IOException {
      if (this.encoded) {
         throw new ValueEncodingException("Cannot encode a second value in the ValueEncoderContext");
      }
      // The flag is set before writing, so a write that throws IOException still leaves the
      // context used.
      this.encoded = true;
      writer.write(output, str, inline);
      return this;
   }

   @Override
   public final EncoderContext encode(boolean z) throws IOException {
      if (this.encoded) {
         throw new ValueEncodingException("Cannot encode a second value in the ValueEncoderContext");
      } else {
         this.encoded = true;
         // A boolean is written as the int 1 or 0.
         writer.write(output, z ? 1 : 0, inline);
         return this;
      }

   }
}
