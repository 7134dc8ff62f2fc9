/**
 * Records one placed tile. The constructor narrows left, top and depth to short, so values outside
 * −32768..32767 wrap. It sets flags to 0 from the table and leaves mode at 0.
 */
public final class PlacedTile
{
    public short depth;
    public short left;
    public short top;
    public byte mode;
    public byte flags;
    private static int[] constantTable;

    static {
        initConstants();
    }

    public PlacedTile(final int left, final int top, final int depth) {
        this.flags = (byte)PlacedTile.constantTable[0];
        this.depth = (short)depth;
        this.left = (short)left;
        this.top = (short)top;
    }

    private static void initConstants() {
        (PlacedTile.constantTable = new int[1])[0] = (0x4C ^ 0x59) & ~(0xD7 ^ 0xC2) & ~(" ".length() << "   ".length() & ~(" ".length() << "   ".length()));
    }
}
