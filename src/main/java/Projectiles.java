/**
 * Launches a monster's skill effect (Monster: aiStep 1 of its skill) as an Effect: at a point,
 * facing a direction, or on a character when one is named.
 */
public final class Projectiles {

    /**
     * Starts effect effectId at (x, y) for loops passes, mirrored when direction is -1; with a
     * character's account id in targetId (-1: none) it follows that character instead.
     */
    public static void launch(final int effectId, final int x, final int y, final byte loops, final short targetId,
            final int direction) {
        // A negative targetId skips the lookup, and a null result from it falls back to spawning
        // at the point.
        final Actor target = targetId >= 0 ? GameScreen.findProfile(targetId) : null;
        if (target != null) {
            Effect.spawnAttached(effectId, target, loops);
        } else {
            // direction is narrowed to a byte before it is passed on.
            Effect.spawnWithDirection(effectId, x, y, loops, (byte) direction);
        }
    }
}
