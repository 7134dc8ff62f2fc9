import javax.microedition.lcdui.Image;

/**
 * The current map.
 */
public final class TileMap {
    /** The map the next title screen shows behind its menu. */
    public static byte extraCount;
    /** The id of the map the player is on (the server names it when the character enters). */
    public static int levelId;
    /** The map's zone, the id of its background (its cell images) and its name. */
    public static int zone;
    public static int backgroundId;
    public static String name = "";
    /** The names of the maps, by map id (the world map shows them). */
    public static String[] levelNames = new String[0];
    /** The map's exits (Waypoint). */
    public static SyncVector pathNodes = new SyncVector();
    /** The size of a map cell in pixels, the map's size in cells, and the flags of each cell, row by row. */
    public static int tileSize = 24;
    public static int columns;
    public static int rows;
    public static byte[] tileFlags = new byte[0];
    /** The map's cell images (null while freed), and its picture on the world map (a blank placeholder: no map art ships). */
    public static Image[] cellImages;
    public static Image mapImage = Image.createImage(120, 120);
    /** How many hints the map offers, the text last shown over the world map, and a text that replaces the pad's message (null: none). */
    public static int hintCount;
    public static String lastText = "";
    public static String pendingText;

    /** The flags of the cell under a map pixel; 0 outside the map. */
    public static int flagsAtPixel(final int px, final int py) {
        // Checked before dividing: -1 / 24 truncates to 0, so a pixel left of or above the map
        // would otherwise read the flags of cell 0. A tileSize of 0 would also throw on the
        // division.
        if (px < 0 || py < 0 || tileSize <= 0) {
            return 0;
        }
        final int column = px / tileSize;
        final int row = py / tileSize;
        // The length check keeps a flag array shorter than columns * rows from throwing. With
        // tileSize 24, the pixel (50, 30) is column 2, row 1, index columns + 2.
        if (column >= columns || row >= rows || row * columns + column >= tileFlags.length) {
            return 0;
        }
        // Masking turns the signed byte into 0..255, so a cell whose flag byte has its top bit set
        // reads as 128 or more, not as a negative number.
        return tileFlags[row * columns + column] & 0xFF;
    }

    /** Whether the cell under a map pixel has all of these flags. */
    public static boolean hasFlag(final int px, final int py, final int flag) {
        // Every bit of flag must be set. Flag 0 is therefore true everywhere, even outside the
        // map.
        return (flagsAtPixel(px, py) & flag) == flag;
    }

    /** The map coordinate where the cell holding this coordinate begins. */
    public static int cellOrigin(final int p) {
        // Integer division truncates toward zero: with tileSize 24, p = 50 gives 48, but p = -5
        // gives 0, not -24.
        return p / tileSize * tileSize;
    }

    /** Frees the map's cell images while another screen needs the memory. */
    public static void clearMapImage() {
        cellImages = null;
    }

    /** Loads the map's cell images back after clearMapImage. */
    public static void swapCellImages() {
        // Only loads while the images are freed, so repeated calls keep the images already held.
        if (cellImages == null) {
            cellImages = new Image[] { MainCanvas.loadImage("/map" + backgroundId + ".png") };
        }
    }

    /** Whether this is 0 (no map) or a map id (counted from 0) that has a name. */
    public static boolean isValid(final int id) {
        // Id 0 passes even while levelNames is empty. Other ids need a non-null name inside the
        // array.
        return id == 0 || id > 0 && id < levelNames.length && levelNames[id] != null;
    }

    /** Whether this is a map number counted from 1, as a player types it. */
    public static boolean isValidAlternate(final int id) {
        // A number typed from 1 maps to levelNames[id - 1], so 1 is the map with id 0. The
        // short-circuit keeps id - 1 inside the array.
        return id >= 1 && id <= levelNames.length && levelNames[id - 1] != null;
    }

    /**
     * Asks the server to take the player over to the map with this id (a map with a name); the
     * answer comes in the background: the map (its id, name, cells, exits), its npcs and monsters
     * and the character placed on it, which the packet handler reads.
     */
    public static void loadLevelAsync(final int id) {
        // Unlike isValid, id 0 gets no exception here: an unnamed or out-of-range id sends nothing
        // at all.
        if (id < 0 || id >= levelNames.length || levelNames[id] == null) {
            return;
        }
        PacketSender.getInstance().sendShortChecked(id);
    }
}
