/**
 * A map exit: the rectangle from (x1, y1) to (x2, y2) on the map that leads to another map.
 */
public final class Waypoint {
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    /**
     * The corners are stored as given; nothing makes x1 <= x2 or y1 <= y2.
     */
    public Waypoint(final int x1, final int y1, final int x2, final int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
