/**
 * The auto task LevelMessageHandler pushes: it heads for the map with the given number and ends
 * once the player is on it.
 */
public final class NumberedState extends FrameState {
    public final int number;

    public NumberedState(final int number) {
        this.number = number;
    }

    /**
     * Runs every update: it finishes with true as soon as TileMap.levelId equals number, and
     * otherwise calls advance again toward that map.
     */
    protected void update() {
        if (TileMap.levelId == number) {
            finish(true);
        } else {
            advance(number, -1, -1, -1);
        }
    }

    public String toString() {
        return String.valueOf(number);
    }
}
