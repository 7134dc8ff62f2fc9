/*
 * Loads a comma-separated resource into five parallel static arrays, which stay empty until a
 * refresh succeeds. Each refresh builds fresh arrays and assigns them only after every kept row
 * parses, so a failed refresh leaves the earlier arrays in place.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The server list (ServerList, Updater): shown names, hosts, ports and the per-server byte, read
 * from the resource /servers.txt (one server a line: shown name, host, port, byte).
 */
public final class Languages {
    /**
     * Entry i of each array comes from the i-th kept row of the resource.
     */
    public static String[] keys;
    public static String[] names;
    public static int[] codes;
    public static byte[] levels;
    public static int[] indexes;

    static {
        // Starting with empty arrays means readers see length zero rather than null when the first
        // refresh fails.
        keys = new String[0];
        names = new String[0];
        codes = new int[0];
        levels = new byte[0];
        indexes = new int[0];
        refresh();
    }

    /**
     * Reads the list again from its resource. False when it cannot be read or holds no server;
     * the list in place then stays.
     */
    public static boolean refresh() {
        try {
            final InputStream in = Languages.class.getResourceAsStream("/servers.txt");
            if (in == null) {
                return false;
            }
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            final String[] lines = GameUtil.split(new String(out.toByteArray(), "UTF-8"), "\n", 0);
            int count = 0;
            // The line count is an upper bound on kept rows, and count tracks how many slots are
            // filled.
            final String[][] rows = new String[lines.length][];
            for (int i = 0; i < lines.length; ++i) {
                final String line = lines[i].trim();
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                final String[] row = GameUtil.split(line, ",", 0);
                // Rows with fewer than four fields are dropped, and any fields after the fourth
                // are ignored.
                if (row.length < 4) {
                    continue;
                }
                rows[count++] = row;
            }
            if (count == 0) {
                return false;
            }
            final String[] newKeys = new String[count];
            final String[] newNames = new String[count];
            final int[] newCodes = new int[count];
            final byte[] newLevels = new byte[count];
            final int[] newIndexes = new int[count];
            for (int i = 0; i < count; ++i) {
                newKeys[i] = rows[i][0].trim();
                newNames[i] = rows[i][1].trim();
                // A non-numeric value, or a fourth field outside -128..127 such as 200, throws and
                // fails the whole refresh.
                newCodes[i] = Integer.parseInt(rows[i][2].trim());
                newLevels[i] = Byte.parseByte(rows[i][3].trim());
                // This holds the identity order, so with three rows it is 0, 1, 2.
                newIndexes[i] = i;
            }
            // These assignments run only once every row has parsed.
            keys = newKeys;
            names = newNames;
            codes = newCodes;
            levels = newLevels;
            indexes = newIndexes;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
