/**
 * The auto feature's hub: the running auto task and its settings.
 */
public final class Scheduler {
    /** The frame budget of the game loop, in milliseconds. */
    public static int pollCount = 50;
    /** The running auto task, or null. */
    public static Object current;
    /** Whether a lost connection is opened again while a task runs. */
    public static boolean autoReconnect;
    /** Set while the game runs without drawing its icons (GridIcon skips its image then). */
    public static boolean headless;

    /** Stops the running task. */
    public static void stop() {
        current = null;
    }

    /** Every packet passes here as it is made. */
    public static void sendPacket(final byte type, final byte[] data) {
    }
}
