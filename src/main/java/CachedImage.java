import javax.microedition.lcdui.Image;

public final class CachedImage {
    public Image image = null;
    /**
     * Seconds since the epoch of the last fallback attempt; zero allows the first one immediately.
     */
    public long lastAttempt = 0;
}
