/**
 * The base of Monster and Actor: the effects that stand on it, drawn over it and cleared with it.
 */
public class Entity {
    /** The effects on this entity (Owner, the paint frames of each). */
    public SyncVector effects = new SyncVector();
    /** For each effect, by the same index (IntTriple): its frame, its kind, the entity's state it came with. */
    public SyncVector effectStates = new SyncVector();

    /** Puts an effect on the entity; it runs from its first frame while the entity keeps this state. */
    public final void addEffect(final Owner effect, final byte kind, final int state) {
        // An effect and its state are always added together, so both vectors share each index.
        final IntTriple entry = new IntTriple();
        entry.values[0] = 0;
        entry.values[1] = kind;
        entry.values[2] = state;
        // Both vectors grow together so an effect and its state stay at the same index; any
        // removal must drop both.
        this.effects.addElement(effect);
        this.effectStates.addElement(entry);
    }

    /** Draws the effects that stand behind the entity (kind 0); see render for the others. */
    public final void renderOverlay(final ScaledGraphics g, final int x, final int y, final int transform) {
        this.drawEffects(g, x, y, transform, false);
    }

    /** Draws the effects that stand in front of the entity (any kind but 0). */
    public void render(final ScaledGraphics g, final int x, final int y, final int transform) {
        this.drawEffects(g, x, y, transform, true);
    }

    /**
     * Draws the current frame of each effect behind (or in front of) the entity at the point and
     * steps it on, back to the first frame after the last. Transform 2 mirrors the frames.
     */
    private void drawEffects(final ScaledGraphics g, final int x, final int y, final int transform, final boolean front) {
        for (int i = 0; i < this.effects.size(); ++i) {
            final Owner effect = (Owner) this.effects.elementAt(i);
            final int[] state = ((IntTriple) this.effectStates.elementAt(i)).values;
            // An effect with no frames is skipped before its frames are indexed. Kind 0 draws only
            // on the behind pass and every other kind only on the front pass.
            if (effect.frames.length == 0 || (state[1] != 0) != front) {
                continue;
            }
            // An index at or past the end is taken back to 0 first, so the frame read below stays
            // in range.
            if (state[0] >= effect.frames.length) {
                state[0] = 0;
            }
            final SlotEntry frame = effect.frames[state[0]];
            // Mirrored (transform 2), the x offset changes side: offsetX 6 at x 100 draws at 94
            // instead of 106.
            SpriteAtlas.drawRegion(g, frame.imageId, transform == 2 ? x - frame.offsetX : x + frame.offsetX, y + frame.offsetY, transform, 3);
            state[0] += 1;
            if (state[0] >= effect.frames.length) {
                state[0] = 0;
            }
        }
    }

    /** Drops the effects of this kind that came with another state than the given one. */
    public final void cleanupChildren(final byte kind, final int state) {
        // Walks from the end so a removal does not shift entries still to be checked. Both vectors
        // lose the same index, so they stay paired.
        for (int i = this.effects.size() - 1; i >= 0; --i) {
            final int[] values = ((IntTriple) this.effectStates.elementAt(i)).values;
            if (values[1] == kind && values[2] != state) {
                this.effects.removeElementAt(i);
                this.effectStates.removeElementAt(i);
            }
        }
    }
}
