/**
 * Holds a name, a count and an array of ChatEntry items.
 */
public final class EntryGroup
{
    public String      name;
    public int         count;
    public ChatEntry[] items;

    public EntryGroup()
    {
    }
}
