import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The saved history list (lines of text), loaded once when the class loads and written back
 * through Limit by save().
 */
public final class History {

    private static final String KEY = "history";
    public static SyncVector entries = new SyncVector();

    static {
        final byte[] data = Limit.loadBytes(KEY);
        if (data != null) {
            try {
                final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // A negative count adds nothing. A count beyond the stored lines stops at the end
                // of the data and keeps the lines added so far.
                final int n = in.readInt();
                for (int i = 0; i < n; ++i) {
                    entries.addElement(in.readUTF());
                }
                in.close();
            } catch (Exception e) {
                // a short or broken record keeps what was read
            }
        }
    }

    /** Writes the list: its size, then each line. */
    public static void save() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(entries.size());
            for (int i = 0; i < entries.size(); ++i) {
                // A null entry is written as the text "null". An entry whose encoded form exceeds
                // 65535 bytes makes writeUTF throw, and then nothing is stored.
                out.writeUTF(String.valueOf(entries.elementAt(i)));
            }
            out.flush();
            Limit.storeBytes(KEY, bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            // nothing is saved
        }
    }
}
