/**
 * The base of the scene effects: the static lists of the live ones (the main list and the one
 * painted on top) and of those waiting to be dropped, and each one's per-tick step and paint.
 */
public abstract class SceneObject {
    /** The effects that are stepped and painted each frame. */
    public static SyncVector active = new SyncVector();
    /** Live effects painted after the others, on top of them. */
    public static SyncVector topEffects = new SyncVector();
    /** The effects that asked to be dropped from the scene. */
    public static SyncVector removed = new SyncVector();

    /**
     * Called once per frame for each live effect; an effect may take itself out of its list here.
     */
    public abstract void update();

    /**
     * Draws the effect; those in topEffects are drawn over the rest.
     */
    public abstract void paint(ScaledGraphics graphics);
}
