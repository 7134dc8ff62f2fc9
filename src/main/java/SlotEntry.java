/**
 * Plain holder of one part: its image id and x/y offsets; the offsets are bytes and wrap past
 * their range.
 */
public final class SlotEntry
{
    public short imageId;
    public byte offsetX;
    public byte offsetY;
}
