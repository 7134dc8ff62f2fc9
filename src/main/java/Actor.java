/**
 * A character: the player's own and the others'.
 */
public class Actor {
    /** The player's own character. */
    public static Actor player;
    /** The ids of the items this character holds and how many of each. */
    public short[] itemIds = new short[0];
    public int[] itemCounts = new int[0];
    /** The account id the server knows this character by. */
    public int userId;
    /** Where the character stands on the map, and how tall it is drawn. */
    public int x;
    public int y;
    public int height;

    /** The player's own character (other files say getCurrent/getLocal/current/...). */
    public static Actor getPlayer() {
        return player;
    }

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
