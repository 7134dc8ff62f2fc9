/**
 * Plain holder; kind and count are bytes and wrap past their range.
 */
public final class SlotEntry
{
    public short offset;
    public byte kind;
    public byte count;
}
