/*
 * Keeps decoded images keyed by the decimal string of a short id. getImage fills a missing slot by
 * trying stored bytes, then a bundled resource for non-negative ids, then a network request,
 * throttling the last two by the slot's lastAttempt in seconds. storeImage puts received bytes
 * into the slot, so a later getImage returns that image.
 */
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static int mode = 0;

    public static Hashtable images = new Hashtable();

    public static Hashtable spare = new Hashtable();

    /** The image decoded from the data, or null for null or bad data. */
    public static Image createImage(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the slot for the id, creating it if absent; its image stays null while every source
     * fails, and null is returned only if an exception escapes.
     */
    public static CachedImage getImage(short s0) {
        try {

            CachedImage im1 = (CachedImage) images.get(String.valueOf(s0));
            if (im1 == null
                    || (im1 != null && im1.image == null)) {

                if (im1 == null) {
                    im1 = new CachedImage();
                    images.put(String.valueOf(s0), im1);
                }

                im1.image = ImageCache.createImage(Limit.loadBytes(new StringBuilder(TextCodec.bytesToChars(
                        new byte[]{0, 101, 0, 102, 0, 102, 0, 101, 0, 99, 0, 116, 0, 32})).append(
                        s0).toString()));

                // retry at most every 10 seconds
                if (im1.image == null && System.currentTimeMillis() / 1000 - im1.lastAttempt > 10) {
                    // lastAttempt starts at 0, so a new slot passes the check at once; after this
                    // stamp the resource and network steps wait more than 10 seconds.
                    im1.lastAttempt = (int) (System.currentTimeMillis() / 1000);
                    if (s0 >= 0) {
                        im1.image = MainCanvas.loadImage(new StringBuilder(
                                TextCodec.bytesToChars(new byte[]{
                                        0, 47, 0, 101, 0, 102, 0, 102, 0, 95,
                                        0, 97, 0, 117, 0, 116, 0, 111, 0, 47}))
                                .append(s0)
                                .append(TextCodec.bytesToChars(new byte[]{0, 46, 0, 112, 0, 110, 0, 103}))
                                .toString());
                    }

                    if (im1.image == null) {
                        // still missing: request it while connected
                        if (NetworkClient.getInstance().isConnected()) {
                            PacketSender.getInstance().sendShortC(s0);

                            // Stamped again after the request, so the next retry counts from the
                            // send.
                            im1.lastAttempt = (int) (System.currentTimeMillis() / 1000);
                        }
                    }
                    System.currentTimeMillis();
                }
            }
            return im1;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Creates or reuses the slot for the id. Empty data only stamps lastAttempt, so getImage waits
     * over 10 seconds before requesting again; decode failures and null data are swallowed,
     * leaving the slot in the table.
     */
    public static void storeImage(short s0, byte[] b0) {
        try {
            CachedImage im1 = (CachedImage) images.get(String.valueOf(s0));
            if (im1 == null) {
                im1 = new CachedImage();
            }
            images.put(String.valueOf(s0), im1);
            if (b0.length > 0) {
                im1.image = Image.createImage(b0, 0, b0.length);
            } else {
                im1.lastAttempt = (int) (System.currentTimeMillis() / 1000);
            }

            System.currentTimeMillis();
        } catch (Exception e) {
        }
    }
}
