/**
 * The program keeps its own strings hidden from a reader as byte arrays. This gives for each array
 * a short opaque key of letters and digits made from its bytes (a 64-bit FNV-1a hash of them, in
 * base 36), never their text: the same array gives the same key, and different arrays practically
 * never the same one, so record-store names stay distinct and what is saved reads back.
 */
public final class TextCodec {
    public static String bytesToChars(final byte[] bytes) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < bytes.length; ++i) {
            // Each byte is taken unsigned (0..255) before the XOR; the product wraps modulo 2^64
            // as long arithmetic does.
            hash = (hash ^ (bytes[i] & 0xFF)) * 0x100000001b3L;
        }
        // The shift clears the sign bit, so the key never starts with a minus sign.
        return Long.toString(hash >>> 1, 36);
    }

    /**
     * decode and bytesToString give the same key as bytesToChars.
     */
    public static String decode(final byte[] bytes) {
        return bytesToChars(bytes);
    }

    public static String bytesToString(final byte[] bytes) {
        return bytesToChars(bytes);
    }

    /** The strings handed here are empty (their text is not in the code); it returns what it is given. */
    public static String decryptString(final String s) {
        return s;
    }
}
