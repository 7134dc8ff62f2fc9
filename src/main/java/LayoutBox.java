/**
 * Mutable box with public position, size, margin and offset fields. Both constructors set margin
 * to 0, and the no-argument one also puts x and y at 0. Width, height and offset keep Java's
 * default of 0.
 */
public final class LayoutBox
{
    public int x;
    public int y;
    public int width;
    public int height;
    public int margin;
    public int offset;
    private static int[] constantTable;

    static {
        initConstants();
    }

    public LayoutBox() {
        this.margin = LayoutBox.constantTable[0];
        this.x = LayoutBox.constantTable[0];
        this.y = LayoutBox.constantTable[0];
    }

    public LayoutBox(final int x, final int y) {
        this.margin = LayoutBox.constantTable[0];
        this.x = x;
        this.y = y;
    }

    private static void initConstants() {
        (LayoutBox.constantTable = new int[1])[0] = (0xF9 ^ 0xA4) & ~(0x6 ^ 0x5B);
    }
}
