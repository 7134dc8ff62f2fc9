/**
 * The program keeps its own strings as byte arrays, two bytes to a char, high byte first; this turns
 * them back into text at run time.
 */
public final class TextCodec {
    public static String bytesToChars(final byte[] bytes) {
        final char[] chars = new char[bytes.length / 2];
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) ((bytes[i * 2] & 0xFF) << 8 | bytes[i * 2 + 1] & 0xFF);
        }
        return new String(chars);
    }

    public static String decode(final byte[] bytes) {
        return bytesToChars(bytes);
    }

    public static String bytesToString(final byte[] bytes) {
        return bytesToChars(bytes);
    }

    /** The strings handed here are already plain; it returns what it is given. */
    public static String decryptString(final String s) {
        return s;
    }
}
