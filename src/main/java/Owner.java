/**
 * An effect's paint frames: its id and the frames it is drawn with (image id and offsets).
 */
public final class Owner {
    /** The effect's id (its index in GameScreen.effects). */
    public int id;
    /** The frames in play order: image id and x/y offsets from the effect's point. */
    public SlotEntry[] frames = new SlotEntry[0];
}
