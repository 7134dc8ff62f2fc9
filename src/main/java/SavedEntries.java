/*
 * Keeps a list of unique strings in a static SyncVector that is loaded once when the class
 * initializes and written back through Limit after changes. The stored form is an int count
 * followed by that many strings in DataOutputStream's modified UTF-8. The static initializer reads
 * the same layout back. add and remove save only when they change the list; clear always saves;
 * contains and getIndexedEntries only read. Positions, sizes and bytes come from indexTable, so
 * initIndexTable has to run before anything else.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SavedEntries
{
    /**
     * In-memory copy of the saved list, in insertion order; it is always the list that save writes
     * out.
     */
    private static SyncVector entries;
    private static int[] indexTable;
    
    /**
     * Returns a new vector and leaves the stored list unchanged. Each element is the entry's
     * position, a decoded separator, then the entry. The loop starts at indexTable[1], which
     * evaluates to zero, so the third entry is labelled 2.
     */
    public static SyncVector getIndexedEntries() {
        final SyncVector tempVector = new SyncVector();
        for (int i = SavedEntries.indexTable[1]; i < SavedEntries.entries.size(); ++i) {
            final StringBuilder sb = new StringBuilder(String.valueOf(i));
            final byte[] app = new byte[SavedEntries.indexTable[7]];
            app[SavedEntries.indexTable[1]] = (byte) SavedEntries.indexTable[1];
        app[SavedEntries.indexTable[2]] = (byte) SavedEntries.indexTable[16];
        app[SavedEntries.indexTable[4]] = (byte) SavedEntries.indexTable[1];
        app[SavedEntries.indexTable[5]] = (byte) SavedEntries.indexTable[17];
        tempVector.addElement(sb.append(TextCodec.decode(app)).append((String)SavedEntries.entries.elementAt(i)).toString());
        }
        return tempVector;
    }
    
    /**
     * Duplicates, as judged by SyncVector.contains, are ignored and cause no write.
     */
    public static void add(final String s) {
        if (!SavedEntries.entries.contains(s)) {
            SavedEntries.entries.addElement(s);
            save();
        }
    }
    
    /**
     * Removing a string that is absent does nothing and skips the write.
     */
    public static void remove(final String s) {
        if (SavedEntries.entries.contains(s)) {
            SavedEntries.entries.removeElement(s);
            save();
        }
    }
    
    /**
     * Always rewrites the stored data, even when the list was already empty.
     */
    public static void clear() {
        SavedEntries.entries.removeAllElements();
        save();
    }
    
    public static boolean contains(final String s) {
        return SavedEntries.entries.contains(s);
    }
    
    /**
     * Rewrites the whole list on every call, so the cost grows with the list size. writeUTF throws
     * for a string whose encoded form exceeds 65535 bytes; the exception is caught here, and
     * nothing is stored on that call.
     */
    private static void save() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeInt(SavedEntries.entries.size());
            for (int i = SavedEntries.indexTable[1]; i < SavedEntries.entries.size(); ++i) {
                dataOutputStream.writeUTF((String)SavedEntries.entries.elementAt(i));
            }
            dataOutputStream.flush();
            byteArrayOutputStream.flush();
            final byte[] obfuscatedClassName = new byte[SavedEntries.indexTable[0]];
            obfuscatedClassName[SavedEntries.indexTable[1]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[2]] = (byte) SavedEntries.indexTable[3];
        obfuscatedClassName[SavedEntries.indexTable[4]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[5]] = (byte) SavedEntries.indexTable[6];
        obfuscatedClassName[SavedEntries.indexTable[7]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[8]] = (byte) SavedEntries.indexTable[9];
        obfuscatedClassName[SavedEntries.indexTable[10]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[11]] = (byte) SavedEntries.indexTable[12];
        obfuscatedClassName[SavedEntries.indexTable[13]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[14]] = (byte) SavedEntries.indexTable[15];
            // The key is decoded from the same byte pattern the static initializer uses, so
            // loading finds what this call stores.
            Limit.storeBytes(TextCodec.decode(obfuscatedClassName), byteArrayOutputStream.toByteArray());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    static {
        initIndexTable();
        SavedEntries.entries = new SyncVector();
        // The list is emptied before loading, so it holds only what is read below.
        SavedEntries.entries.removeAllElements();
        try {
            final byte[] obfuscatedClassName = new byte[SavedEntries.indexTable[0]];
            obfuscatedClassName[SavedEntries.indexTable[1]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[2]] = (byte) SavedEntries.indexTable[3];
        obfuscatedClassName[SavedEntries.indexTable[4]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[5]] = (byte) SavedEntries.indexTable[6];
        obfuscatedClassName[SavedEntries.indexTable[7]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[8]] = (byte) SavedEntries.indexTable[9];
        obfuscatedClassName[SavedEntries.indexTable[10]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[11]] = (byte) SavedEntries.indexTable[12];
        obfuscatedClassName[SavedEntries.indexTable[13]] = (byte) SavedEntries.indexTable[1];
        obfuscatedClassName[SavedEntries.indexTable[14]] = (byte) SavedEntries.indexTable[15];
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Limit.loadBytes(TextCodec.decode(obfuscatedClassName)));
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            // Reads the count first, then exactly that many strings. If reading fails partway, the
            // catch keeps any strings already added, so the list can be shorter than the stored
            // count.
            for (int int1 = dataInputStream.readInt(), i = SavedEntries.indexTable[1]; i < int1; ++i) {
                SavedEntries.entries.addElement(dataInputStream.readUTF());
            }
            dataInputStream.close();
            byteArrayInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Fills each of the 18 slots once. indexTable[1] works out to zero through masking, and it
     * serves both as the start of every loop and as the value of every even byte.
     */
    private static void initIndexTable() {
        (SavedEntries.indexTable = new int[18])[0] = ((0xae ^ 0xab) << " ".length());
        SavedEntries.indexTable[1] = ((0x6E ^ 0x7F) << (" ".length() << " ".length()) & ~((0x1F ^ 0xC) << (" ".length() << " ".length())));
        SavedEntries.indexTable[2] = " ".length();
        SavedEntries.indexTable[3] = ((0x45 ^ 0x6e) << " ".length());
        SavedEntries.indexTable[4] = (" ".length() << " ".length());
        SavedEntries.indexTable[5] = "   ".length();
        SavedEntries.indexTable[6] = ((0x6d ^ 0x76) << " ".length());
        SavedEntries.indexTable[7] = (" ".length() << (" ".length() << " ".length()));
        SavedEntries.indexTable[8] = (0x64 ^ 0x61);
        SavedEntries.indexTable[9] = ((0x6d ^ 0x68) << (" ".length() << (" ".length() << " ".length())));
        SavedEntries.indexTable[10] = ("   ".length() << " ".length());
        SavedEntries.indexTable[11] = (0xb0 ^ 0xb7);
        SavedEntries.indexTable[12] = (0x3e ^ 0x75);
        SavedEntries.indexTable[13] = (" ".length() << "   ".length());
        SavedEntries.indexTable[14] = (2 ^ 0xb);
        SavedEntries.indexTable[15] = (0x40 ^ 0x13);
        SavedEntries.indexTable[16] = ((0xac ^ 0xbb) << " ".length());
        SavedEntries.indexTable[17] = (" ".length() << (0x9 ^ 0xC));
    }
}
