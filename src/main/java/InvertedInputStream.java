import java.io.IOException;
import java.io.InputStream;

// Input stream that returns every byte of the wrapped stream with its bits inverted.
public final class InvertedInputStream extends InputStream {
   private final InputStream source;
   private static int[] constants;

   static {
      initConstants();
   }

   public InvertedInputStream(InputStream source) {
      this.source = source;
   }

   @Override
   public void close() throws IOException {
      this.source.close();
   }

   @Override
   public final int read() throws IOException {
      int value = this.source.read();
      // End of stream (-1) passes through unchanged. Any other byte is inverted and masked back
      // to 0..255, because a plain XOR with -1 would give a negative value. Read errors go on to
      // the caller.
      return value == constants[0]?constants[0]:(value ^ constants[0]) & constants[1];
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = -" ".length();
      constants[1] = 147 + 240 - 166 + 34; 
   }
}
