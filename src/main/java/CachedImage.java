/*
 * One cache slot: a possibly null image plus timestamps, with createdAt taken in milliseconds at
 * construction.
 */
import javax.microedition.lcdui.Image;

public final class CachedImage {
    public Image image = null;
    public long lastAttempt = 0;
    public long  lastUsed;
    public long  createdAt;

    public CachedImage()
    {
        this.image = null;
        this.lastUsed = 0;
        this.createdAt = System.currentTimeMillis();
    }
}
