/**
 * The current map.
 */
public final class TileMap {
    /** The map the next title screen shows behind its menu. */
    public static byte extraCount;
}
