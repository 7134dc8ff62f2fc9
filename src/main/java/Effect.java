/**
 * Plays a frame animation from the server-supplied GameScreen.effects table as an object in the
 * shared SceneObject.active list. Each spawn method does nothing for an unknown or empty effect
 * id; otherwise it sets a position, a mirror direction or an actor to follow, plus a lifetime, and
 * adds the effect to the list. paint reads the current frame and update advances it once per call.
 * Lifetime is either a number of full passes through the frames or a wall-clock deadline, and an
 * effect attached to an actor that leaves the scene is also dropped. remove() takes the effect out
 * of the scene list and clears MainCanvas.specialMode when the frames have id 120.
 */
public final class Effect extends SceneObject {

    private Owner frames;
    private int frameIndex;
    private int x;
    private int y;
    private int direction = 1;
    private Actor attachedTo;
    /**
     * Full passes left in loop mode; update removes the effect once this drops to 0 or below, so a
     * spawn with 1 or less plays exactly one pass.
     */
    private short loopsLeft = (short) 0;
    /**
     * Deadline in milliseconds since the epoch; 0 selects loop-count mode, while any other value
     * cycles the frames until the deadline passes.
     */
    private long expireAt = 0L;

    /** Whether the effect table (GameScreen.effects, from the server) holds frames for this id. */
    public static boolean isKnown(final int effectId) {
        return effectId >= 0 && effectId < GameScreen.effects.length && GameScreen.effects[effectId] != null
                && GameScreen.effects[effectId].frames.length > 0;
    }

    public static void spawn(int effectId, int x, int y, int durationLoops) {
        if (!isKnown(effectId)) {
            return;
        }
        Effect effect = new Effect();
        effect.frames = GameScreen.effects[effectId];
        effect.x = x;
        effect.y = y;
        // The cast keeps only the low 16 bits, so counts above 32767 wrap.
        effect.loopsLeft = (short) durationLoops;
        SceneObject.active.addElement(effect);
    }

    public static void spawnWithDirection(int effectId, int x, int y, int durationLoops, byte direction) {
        if (!isKnown(effectId)) {
            return;
        }
        Effect effect = new Effect();
        effect.frames = GameScreen.effects[effectId];
        effect.x = x;
        effect.y = y;
        effect.loopsLeft = (short) durationLoops;
        effect.direction = direction;
        SceneObject.active.addElement(effect);
    }

    public static void spawnAttached(int effectId, Actor target, int durationLoops) {
        if (!isKnown(effectId)) {
            return;
        }
        Effect effect = new Effect();
        effect.frames = GameScreen.effects[effectId];
        effect.attachedTo = target;
        effect.loopsLeft = (short) durationLoops;
        SceneObject.active.addElement(effect);
    }

    public static void spawnTimed(int effectId, Actor target, int durationSeconds) {
        if (!isKnown(effectId)) {
            return;
        }
        Effect effect = new Effect();
        effect.frames = GameScreen.effects[effectId];
        effect.attachedTo = target;
        effect.expireAt = System.currentTimeMillis() + durationSeconds * 1000;
        SceneObject.active.addElement(effect);
    }

    @Override
    public final void paint(ScaledGraphics g) {
        if (attachedTo != null) {
            // Following the actor overwrites the stored position on every paint.
            x = attachedTo.x;
            y = attachedTo.y;
        }

        // direction scales the frame's X offset: with -1, an offsetX of 5 lands at x - 5,
        // mirroring the effect; the Y offset is never mirrored.
        int dx = x + frames.frames[frameIndex].offsetX * direction;
        int dy = y + frames.frames[frameIndex].offsetY;
        if (MainCanvas.isInView(dx, dy)) {
            SpriteAtlas.drawRegion(g, frames.frames[frameIndex].imageId, dx, dy,
                    direction == 1 ? 0 : 2,
                    3);
        }
    }

    @Override
    public final void update() {
        // Timed mode wraps frameIndex to 0 and ignores loopsLeft.
        if (expireAt != 0L) {
            frameIndex += 1;
            if (frameIndex >= frames.frames.length) {
                frameIndex = 0;
            }
            if (System.currentTimeMillis() - expireAt > 0L) {
                remove();
            }
        } else {
            frameIndex += 1;
            if (frameIndex >= frames.frames.length) {
                loopsLeft -= 1;
                if (loopsLeft <= 0) {
                    remove();
                } else {
                    frameIndex = 0;
                }
            }
        }

        // Only when the frame counter is a multiple of 11, an attached effect whose actor is
        // neither the player nor in GameScreen.characters is removed; unattached effects skip this
        // check.
        if (MainCanvas.frameCounter % 11 == 0
                && attachedTo != null
                && attachedTo != Actor.getPlayer()
                && !GameScreen.characters.contains(attachedTo)) {
            remove();
        }
    }

    /** Leaves the scene. Animation 120 holds Game.specialMode on; its removal switches that mode off. */
    private void remove() {
        if (frames.id == 120) {
            MainCanvas.specialMode = false;
        }
        SceneObject.active.removeElement(this);
    }
}
