/**
 * A character: the player's own and the others'.
 */
public class Actor {
    /** The player's own character. */
    public static Actor player;
    /** The ids of the items this character holds and how many of each. */
    public short[] itemIds = new short[0];
    public int[] itemCounts = new int[0];

    /** How many of the item the player's character holds. */
    public static int getValue(final int itemId) {
        int count = 0;
        for (int i = 0; player != null && i < player.itemIds.length; ++i) {
            if (player.itemIds[i] == itemId) {
                count += player.itemCounts[i];
            }
        }
        return count;
    }
}
