import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The saved sell-price entries (ItemEntry: item, count, name), keyed by name; kept in one record
 * store through Limit, so they survive a restart.
 */
public final class TargetList {

    private static final String KEY = "targets";
    /** name -> ItemEntry */
    public static Hashtable targets = new Hashtable();

    static {
        // Loaded when the class is first used, so targets already holds the saved entries when
        // read.
        loadTargets();
    }

    /**
     * The entry for the item with this id, or null. When several names point at the same item, the
     * one met last wins.
     */
    public static ItemEntry lastSegment(final short id) {
        ItemEntry found = null;
        // Hashtable enumeration has no fixed order, so among duplicates the one met last need not
        // be the one added last.
        for (Enumeration e = targets.elements(); e.hasMoreElements();) {
            final ItemEntry entry = (ItemEntry) e.nextElement();
            if (entry.item != null && entry.item.id == id) {
                found = entry;
            }
        }
        return found;
    }

    /** Writes every entry: their number, then name, item id, item name and count of each. */
    public static void saveTargets() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            // The count leads so loadTargets knows how many entries follow.
            out.writeInt(targets.size());
            for (Enumeration e = targets.elements(); e.hasMoreElements();) {
                final ItemEntry entry = (ItemEntry) e.nextElement();
                out.writeUTF(entry.name);
                out.writeShort(entry.item.id);
                // writeUTF refuses null, so a missing item name is stored as empty.
                out.writeUTF(entry.item.name == null ? "" : entry.item.name);
                out.writeInt(entry.count);
            }
            out.flush();
            // The bytes are taken after flush, so every entry is in them.
            Limit.storeBytes(KEY, bytes.toByteArray());
            out.close();
        } catch (Exception e) {
            // nothing is saved
        }
    }

    /**
     * Reads the stored entries. An item the registry does not know (yet) stands in as a bare
     * ItemType with its stored id and name, so saving again keeps it.
     */
    private static void loadTargets() {
        final byte[] data = Limit.loadBytes(KEY);
        // No record yet: the table stays empty.
        if (data == null) {
            return;
        }
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // Fields are read in exactly the order saveTargets writes them.
            final int n = in.readInt();
            for (int i = 0; i < n; ++i) {
                final String name = in.readUTF();
                final short id = in.readShort();
                final String itemName = in.readUTF();
                final int count = in.readInt();
                ItemType item = ItemRegistry.findById(id);
                if (item == null) {
                    item = new ItemType(id, (byte) 0, (byte) 0, itemName, "", (byte) 0, (short) 0, (short) 0, true);
                }
                // A name read twice keeps the later entry; entries read before a failure stay in
                // the table.
                targets.put(name, new ItemEntry(item, count, name));
            }
            in.close();
        } catch (Exception e) {
            // a short or broken record keeps what was read
        }
    }
}
