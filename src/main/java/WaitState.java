/**
 * Records the player's counter when constructed and reports an actor as waiting once that actor's
 * counter has moved past the recorded value. lookupTable[0] is 1 and lookupTable[1] is 0, so
 * isWaiting returns true or false directly. State updates through handleState have no effect.
 */
public final class WaitState extends ActorState {
    /**
     * Fixed at construction; nothing here updates it afterwards.
     */
    private int baseline;
    private static int[] lookupTable;

    public WaitState() {
        baseline = Actor.getPlayer().counter;
    }

    @Override
    public final boolean isWaiting(Actor actor) {
        // The comparison is strict: with baseline 5, a counter of 5 gives false and a counter of 6
        // gives true.
        if (actor.counter > baseline) {
            return lookupTable[0] != 0;
        }
        return lookupTable[1] != 0;
    }

    @Override
    public final void handleState(Actor actor, byte value1, byte value2) {
    }

    @Override
    public final String toString() {
        // The name is kept encoded and decoded on each call
        byte[] bs = new byte[lookupTable[2]];
        // The byte array is 12 long, and every slot from 0 to 11 is written exactly once before
        // decoding.
        bs[lookupTable[1]] = (byte) lookupTable[1];
        bs[lookupTable[0]] = (byte) lookupTable[3];
        bs[lookupTable[4]] = (byte) lookupTable[1];
        bs[lookupTable[5]] = (byte) lookupTable[6];
        bs[lookupTable[7]] = (byte) lookupTable[8];
        bs[lookupTable[9]] = (byte) lookupTable[10];
        bs[lookupTable[11]] = (byte) lookupTable[1];
        bs[lookupTable[12]] = (byte) lookupTable[13];
        bs[lookupTable[14]] = (byte) lookupTable[1];
        bs[lookupTable[15]] = (byte) lookupTable[16];
        bs[lookupTable[17]] = (byte) lookupTable[1];
        bs[lookupTable[18]] = (byte) lookupTable[19];
        return TextCodec.decode(bs);
    }

        private static void initLookupTable() {
    lookupTable = new int[20]; lookupTable[0] = 1; lookupTable[1] = 0; lookupTable[2] = 12; lookupTable[3] = 84; lookupTable[4] = 2; lookupTable[5] = 3; lookupTable[6] = 114; lookupTable[7] = 4; lookupTable[8] = 30; lookupTable[9] = 5; lookupTable[10] = -93; lookupTable[11] = 6; lookupTable[12] = 7; lookupTable[13] = 32; lookupTable[14] = 8; lookupTable[15] = 9; lookupTable[16] = 78; lookupTable[17] = 10; lookupTable[18] = 11; lookupTable[19] = 86;    }

        static {
        // Runs once at class load, before isWaiting or toString can read the table.
        initLookupTable();
    }
}
