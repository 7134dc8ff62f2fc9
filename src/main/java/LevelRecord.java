/**
 * A task entry: the map it sends the player to (levelIndex, -1 for none), its steps and the step
 * reached.
 */
public final class LevelRecord {
    public int levelIndex = -1;
    public int step;
    /**
     * This starts empty rather than null, so a record without steps can still be looped over.
     */
    public String[] steps = new String[0];
}
