/**
 * Shared static values
 */
public final class Globals {
    /**
     * Static, so there is one shared copy, starting at 0.
     */
    public static int score = 0;
    
    public static long elapsedMillis;

    public static boolean soundEnabled;
}
