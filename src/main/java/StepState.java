/**
 * Tracks a step for the player within the current level: resetState snapshots the level id, hint
 * count and player position, and updateFrame compares the live values against that snapshot on
 * each frame. Each frame finishes the step when it is done, halts it when the player becomes busy,
 * or advances it when the level or hint count changes. Otherwise it clears the target and offset.
 * resetState must run before updateFrame, since updateFrame reads the snapshot.
 */
public final class StepState extends FrameState {

    public StepState() {
    }
    /**
     * Constants filled once by the static initializer; index 0 holds 1 and index 1 holds -1.
     */
    private static int[] opTable;

    @Override
    public final void resetState() {
        super.resetState();
        // This snapshot is what updateFrame compares against to detect a level change or a new
        // hint.
        levelId = TileMap.levelId;
        hintCount = TileMap.hintCount;
        startX = Actor.getPlayer().x;
        startY = Actor.getPlayer().y;
    }

    @Override
    public final void updateFrame() {
        prepare();
        if (isDone()) {
            if (Actor.active) {
                // opTable[0] is 1, so finish always receives true; without Actor.active a done
                // step simply returns.
                finish(opTable[0] != 0);
                return;
            }
            return;
        }
        refresh();
        // A paused step is not halted by a busy player.
        if (!paused && Actor.getPlayer().busy) {
            halt();
            return;
        }
        // When forced is set, only a level change counts and a new hint is ignored.
        if (levelId != TileMap.levelId || (!forced && hintCount != TileMap.hintCount)) {
            if (Actor.active) {
                // advance receives the snapshot from resetState, that is, the values from before
                // the change.
                advance(levelId, hintCount, startX, startY);
            }
            return;
        }
        // opTable[1] is -1, so this calls setTarget(-1) and setOffset(-1, -1).
        setTarget(opTable[1]);
        setOffset(opTable[1], opTable[1]);
    }

    protected final Monster resolveFrame(Actor actor, int tileX, int tileY, Actor other, boolean flag) {
        // The returned frame depends only on the actor's position; enqueue only runs when the
        // scheduler is enabled and its queue is non-empty.
        if (Scheduler.enabled2 && Scheduler.activeQueue.size() > 0) {
            enqueue(tileY, flag);
            return Monster.frameAt(actor.x, actor.y);
        }
        return Monster.frameAt(actor.x, actor.y);
    }

    @Override
    public final String toString() {
        // The name is kept encoded and decoded on each call
        byte[] bs = new byte[opTable[2]];
        // The byte array is 14 long, and every slot from 0 to 13 is written exactly once before
        // decoding.
        bs[opTable[3]] = (byte) opTable[3];
        bs[opTable[0]] = (byte) opTable[4];
        bs[opTable[5]] = (byte) opTable[6];
        bs[opTable[7]] = (byte) opTable[8];
        bs[opTable[9]] = (byte) opTable[3];
        bs[opTable[10]] = (byte) opTable[11];
        bs[opTable[12]] = (byte) opTable[0];
        bs[opTable[13]] = (byte) opTable[14];
        bs[opTable[15]] = (byte) opTable[3];
        bs[opTable[16]] = (byte) opTable[17];
        bs[opTable[18]] = (byte) opTable[3];
        bs[opTable[19]] = (byte) opTable[20];
        bs[opTable[21]] = (byte) opTable[3];
        bs[opTable[22]] = (byte) opTable[23];
        return TextCodec.decode(bs);
    }

        private static void initOpTable() {
    opTable = new int[24]; opTable[0] = 1; opTable[1] = -1; opTable[2] = 14; opTable[3] = 0; opTable[4] = 84; opTable[5] = 2; opTable[6] = 30; opTable[7] = 3; opTable[8] = -15; opTable[9] = 4; opTable[10] = 5; opTable[11] = 32; opTable[12] = 6; opTable[13] = 7; opTable[14] = 17; opTable[15] = 8; opTable[16] = 9; opTable[17] = -31; opTable[18] = 10; opTable[19] = 11; opTable[20] = 110; opTable[21] = 12; opTable[22] = 13; opTable[23] = 104;    }

        static {
        // Runs once at class load, so the table is ready before any instance method reads it.
        initOpTable();
    }
}
