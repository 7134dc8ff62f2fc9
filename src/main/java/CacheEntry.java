/**
 * Holder of one received data block, kept in ImageCache.spare under its id.
 */
public final class CacheEntry {
    /**
     * Replaced in place when a block with the same id arrives again.
     */
    public byte[] data;
}
