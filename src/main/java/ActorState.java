/**
 * An auto task that waits on a character: each step it asks isWaiting about the player's own
 * character and ends once the awaited change has come; state changes of characters pass in
 * through handleState.
 */
public abstract class ActorState extends FrameState {
    /** Whether the awaited change of this character has come. */
    public abstract boolean isWaiting(Actor actor);

    /** A character's state changed (two state bytes the server sent). */
    public abstract void handleState(Actor actor, byte value1, byte value2);

    /**
     * Runs every frame. While there is no player character yet, the task keeps waiting and does
     * not end.
     */
    protected void update() {
        final Actor player = Actor.getPlayer();
        if (player != null && isWaiting(player)) {
            finish(true);
        }
    }
}
