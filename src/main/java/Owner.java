/**
 * An effect's paint frames: its id and the frames it is drawn with (image id and offsets).
 */
public final class Owner {
}
