/*
 * Draws sprite regions by index, either cut from five sheet images held in memory or, when an
 * index has no usable atlas rectangle, taken from a per-index image kept in a time-stamped
 * Hashtable. The rectangle table is read from a bundled resource by the no-argument constructor or
 * initialize, and loadImages fills the sheets. Once rects holds rows, the sheets must be loaded
 * before prepare, drawRegion or drawFrame run, since those methods index images without a null
 * check. Fallback images come from local storage first, and otherwise a server request is sent;
 * cacheData later installs the reply. evictStaleEntries drops fallback entries that no draw has
 * stamped for three minutes.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class SpriteAtlas
{
  /**
   * Most array indexes, sizes and flags below are read from this table. For example, constants[1]
   * is 0, constants[3] is 1 and constants[0] is 5, so it must be filled before any other static
   * code runs.
   */
  private static int[] constants;
  // per region: sheet index, x, y, width, height
  public static int[][] rects = new int[0][];
  /**
   * Fallback images keyed by the decimal string of a region index. Each CachedImage carries the
   * image (null while waiting for the server), lastUsed, which spaces out repeated requests, and
   * createdAt, which evictStaleEntries reads.
   */
  public static Hashtable cache;
  /**
   * The five sheets, indexed by column 0 of each rects row. This is null until loadImages runs and
   * again after releaseImages.
   */
  private static Image[] images;
  /**
   * Per-instance region geometry, set only by the five-argument constructor; nothing else in this
   * class reads these four fields.
   */
  public short originX;
  public short originY;
  public short regionWidth;
  public short regionHeight;
  
  private static void initConstants()
  {
    constants = new int[46];
    constants[0] = 5;
    constants[1] = 0;
    constants[2] = 26;
    // The string-length entries evaluate to small counts: " ".length() is 1, so index 3 is 1,
    // index 5 is 1 << 1 = 2, and index 8 is 1 << (1 + 1) = 4, because + binds tighter than <<.
    constants[3] = " ".length();
    constants[4] = 47;
    constants[5] = " ".length() << " ".length();
    constants[6] = 3;
    constants[7] = 105;
    constants[8] = " ".length() << " ".length() + " ".length();
    constants[9] = 109;
    constants[10] = 6;
    // The XOR chain evaluates to 7 (0x33^0x21 = 0x12, ^0x74 = 0x66, ^0x61 = 0x07), filling the gap
    // between the positions 6 and 8 used as name indexes.
    constants[11] = (0x33 ^ 0x21 ^ 0x74 ^ 0x61);
    constants[12] = 103;
    constants[13] = 8;
    constants[14] = 9;
    constants[15] = 10;
    constants[16] = 11;
    constants[17] = 66;
    constants[18] = 12;
    constants[19] = 13;
    constants[20] = 14;
    constants[21] = 15;
    constants[22] = 16;
    constants[23] = 17;
    constants[24] = 48;
    constants[25] = 18;
    constants[26] = 19;
    constants[27] = 46;
    constants[28] = 20;
    constants[29] = 21;
    constants[30] = 112;
    constants[31] = 22;
    constants[32] = 23;
    constants[33] = 110;
    constants[34] = 24;
    constants[35] = 25;
    constants[36] = 49;
    constants[37] = 50;
    constants[38] = 51;
    constants[39] = 52;
    constants[40] = -2013265920;
    constants[41] = 106;
    constants[42] = 95;
    constants[43] = 97;
    constants[44] = 101;
    constants[45] = 35;
  }
  
  static
  {
    // The table is filled before the cache is created and before any static method can run,
    // because every method reads constants.
    SpriteAtlas.initConstants();
    SpriteAtlas.cache = new Hashtable();
  }
  
  public SpriteAtlas(int id, int x, int y, int width, int height)
  {
    // The casts keep only the low 16 bits, so values above 32767 wrap; for example, 40000 is
    // stored as -25536.
    this.originX = (short)x;
    this.originY = (short)y;
    this.regionWidth = (short)width;
    this.regionHeight = (short)height;
  }
  
  /**
   * Removes each fallback entry whose createdAt is more than 180000 ms old. An entry stamped at
   * t=0 survives a sweep at t=180000 and is removed at t=180001. Any exception ends the sweep
   * silently, and the remaining keys wait for the next call.
   */
  public static void evictStaleEntries()
  {
    try
    {
      Enumeration keys = cache.keys();
      while (keys.hasMoreElements())
      {
        String key = (String)keys.nextElement();
        CachedImage entry = (CachedImage)cache.get(key);
        if (System.currentTimeMillis() - entry.createdAt <= 180000L) {
          continue;
        }
        cache.remove(key);
      }
      return;
    }
    catch (Exception e) {}
  }
  
  /**
   * After this, prepare, drawRegion and drawFrame throw a NullPointerException as soon as they
   * reach a sheet bounds check, so loadImages must run again before drawing atlas regions.
   */
  public static void releaseImages()
  {
    images = null;
    System.gc();
  }
  
  public static void loadImages()
  {
    // Dropping the old sheets and collecting before decoding the new ones keeps both sets from
    // being held at once.
    images = null;
    System.gc();
    // Sheets fill a local array and reach images only after all five loads return, so a failing
    // load leaves images null.
    Image[] loaded = new Image[constants[0]];
    int first = constants[1];
    int nameLength = constants[2];
    // Each name is a 26-byte buffer (constants[2]) turned into characters by
    // TextCodec.bytesToChars. The five buffers are filled identically except at position 17
    // (constants[23]), the only byte that differs between them.
    byte[] name = new byte[nameLength];
    name[constants[1]] = ((byte)constants[1]);
    name[constants[3]] = ((byte)constants[4]);
    name[constants[5]] = ((byte)constants[1]);
    name[constants[6]] = ((byte)constants[7]);
    name[constants[8]] = ((byte)constants[1]);
    name[constants[0]] = ((byte)constants[9]);
    name[constants[10]] = ((byte)constants[1]);
    name[constants[11]] = ((byte)constants[12]);
    name[constants[13]] = ((byte)constants[1]);
    name[constants[14]] = ((byte)constants[4]);
    name[constants[15]] = ((byte)constants[1]);
    name[constants[16]] = ((byte)constants[17]);
    name[constants[18]] = ((byte)constants[1]);
    name[constants[19]] = ((byte)constants[7]);
    name[constants[20]] = ((byte)constants[1]);
    name[constants[21]] = ((byte)constants[12]);
    name[constants[22]] = ((byte)constants[1]);
    name[constants[23]] = ((byte)constants[24]);
    name[constants[25]] = ((byte)constants[1]);
    name[constants[26]] = ((byte)constants[27]);
    name[constants[28]] = ((byte)constants[1]);
    name[constants[29]] = ((byte)constants[30]);
    name[constants[31]] = ((byte)constants[1]);
    name[constants[32]] = ((byte)constants[33]);
    name[constants[34]] = ((byte)constants[1]);
    name[constants[35]] = ((byte)constants[12]);
    // The five slots used are 0, 1, 2, 3 and 4, via constants[1], [3], [5], [6] and [8].
    loaded[first] = MainCanvas.loadImage(TextCodec.bytesToChars(name));
    int second = constants[3];
    name = new byte[constants[2]];
    name[constants[1]] = ((byte)constants[1]);
    name[constants[3]] = ((byte)constants[4]);
    name[constants[5]] = ((byte)constants[1]);
    name[constants[6]] = ((byte)constants[7]);
    name[constants[8]] = ((byte)constants[1]);
    name[constants[0]] = ((byte)constants[9]);
    name[constants[10]] = ((byte)constants[1]);
    name[constants[11]] = ((byte)constants[12]);
    name[constants[13]] = ((byte)constants[1]);
    name[constants[14]] = ((byte)constants[4]);
    name[constants[15]] = ((byte)constants[1]);
    name[constants[16]] = ((byte)constants[17]);
    name[constants[18]] = ((byte)constants[1]);
    name[constants[19]] = ((byte)constants[7]);
    name[constants[20]] = ((byte)constants[1]);
    name[constants[21]] = ((byte)constants[12]);
    name[constants[22]] = ((byte)constants[1]);
    name[constants[23]] = ((byte)constants[36]);
    name[constants[25]] = ((byte)constants[1]);
    name[constants[26]] = ((byte)constants[27]);
    name[constants[28]] = ((byte)constants[1]);
    name[constants[29]] = ((byte)constants[30]);
    name[constants[31]] = ((byte)constants[1]);
    name[constants[32]] = ((byte)constants[33]);
    name[constants[34]] = ((byte)constants[1]);
    name[constants[35]] = ((byte)constants[12]);
    loaded[second] = MainCanvas.loadImage(TextCodec.bytesToChars(name));
    int third = constants[5];
    name = new byte[constants[2]];
    name[constants[1]] = ((byte)constants[1]);
    name[constants[3]] = ((byte)constants[4]);
    name[constants[5]] = ((byte)constants[1]);
    name[constants[6]] = ((byte)constants[7]);
    name[constants[8]] = ((byte)constants[1]);
    name[constants[0]] = ((byte)constants[9]);
    name[constants[10]] = ((byte)constants[1]);
    name[constants[11]] = ((byte)constants[12]);
    name[constants[13]] = ((byte)constants[1]);
    name[constants[14]] = ((byte)constants[4]);
    name[constants[15]] = ((byte)constants[1]);
    name[constants[16]] = ((byte)constants[17]);
    name[constants[18]] = ((byte)constants[1]);
    name[constants[19]] = ((byte)constants[7]);
    name[constants[20]] = ((byte)constants[1]);
    name[constants[21]] = ((byte)constants[12]);
    name[constants[22]] = ((byte)constants[1]);
    name[constants[23]] = ((byte)constants[37]);
    name[constants[25]] = ((byte)constants[1]);
    name[constants[26]] = ((byte)constants[27]);
    name[constants[28]] = ((byte)constants[1]);
    name[constants[29]] = ((byte)constants[30]);
    name[constants[31]] = ((byte)constants[1]);
    name[constants[32]] = ((byte)constants[33]);
    name[constants[34]] = ((byte)constants[1]);
    name[constants[35]] = ((byte)constants[12]);
    loaded[third] = MainCanvas.loadImage(TextCodec.bytesToChars(name));
    int fourth = constants[6];
    name = new byte[constants[2]];
    name[constants[1]] = ((byte)constants[1]);
    name[constants[3]] = ((byte)constants[4]);
    name[constants[5]] = ((byte)constants[1]);
    name[constants[6]] = ((byte)constants[7]);
    name[constants[8]] = ((byte)constants[1]);
    name[constants[0]] = ((byte)constants[9]);
    name[constants[10]] = ((byte)constants[1]);
    name[constants[11]] = ((byte)constants[12]);
    name[constants[13]] = ((byte)constants[1]);
    name[constants[14]] = ((byte)constants[4]);
    name[constants[15]] = ((byte)constants[1]);
    name[constants[16]] = ((byte)constants[17]);
    name[constants[18]] = ((byte)constants[1]);
    name[constants[19]] = ((byte)constants[7]);
    name[constants[20]] = ((byte)constants[1]);
    name[constants[21]] = ((byte)constants[12]);
    name[constants[22]] = ((byte)constants[1]);
    name[constants[23]] = ((byte)constants[38]);
    name[constants[25]] = ((byte)constants[1]);
    name[constants[26]] = ((byte)constants[27]);
    name[constants[28]] = ((byte)constants[1]);
    name[constants[29]] = ((byte)constants[30]);
    name[constants[31]] = ((byte)constants[1]);
    name[constants[32]] = ((byte)constants[33]);
    name[constants[34]] = ((byte)constants[1]);
    name[constants[35]] = ((byte)constants[12]);
    loaded[fourth] = MainCanvas.loadImage(TextCodec.bytesToChars(name));
    int fifth = constants[8];
    name = new byte[constants[2]];
    name[constants[1]] = ((byte)constants[1]);
    name[constants[3]] = ((byte)constants[4]);
    name[constants[5]] = ((byte)constants[1]);
    name[constants[6]] = ((byte)constants[7]);
    name[constants[8]] = ((byte)constants[1]);
    name[constants[0]] = ((byte)constants[9]);
    name[constants[10]] = ((byte)constants[1]);
    name[constants[11]] = ((byte)constants[12]);
    name[constants[13]] = ((byte)constants[1]);
    name[constants[14]] = ((byte)constants[4]);
    name[constants[15]] = ((byte)constants[1]);
    name[constants[16]] = ((byte)constants[17]);
    name[constants[18]] = ((byte)constants[1]);
    name[constants[19]] = ((byte)constants[7]);
    name[constants[20]] = ((byte)constants[1]);
    name[constants[21]] = ((byte)constants[12]);
    name[constants[22]] = ((byte)constants[1]);
    name[constants[23]] = ((byte)constants[39]);
    name[constants[25]] = ((byte)constants[1]);
    name[constants[26]] = ((byte)constants[27]);
    name[constants[28]] = ((byte)constants[1]);
    name[constants[29]] = ((byte)constants[30]);
    name[constants[31]] = ((byte)constants[1]);
    name[constants[32]] = ((byte)constants[33]);
    name[constants[34]] = ((byte)constants[1]);
    name[constants[35]] = ((byte)constants[12]);
    loaded[fifth] = MainCanvas.loadImage(TextCodec.bytesToChars(name));
    // The new sheets become visible to the draw methods in this one assignment.
    images = loaded;
    int[] pixels = new int[constants[3]];
    pixels[constants[1]] = constants[40];
    Image.createRGBImage(pixels, constants[3], constants[3], constants[3] != 0);
  }
  
  /**
   * Reading rects is this constructor's only effect; the instance fields keep their default zero
   * values.
   */
  public SpriteAtlas()
  {
    loadRects();
  }
  
  public static void initialize()
  {
    // The instance is discarded; constructing it only serves to run loadRects, which replaces
    // rects.
    new SpriteAtlas();
  }
  
  private static void loadRects()
  {
    try
    {
      // A 16-byte name buffer (constants[22]), converted the same way as the sheet names and
      // passed to Limit.loadBytes.
      byte[] name = new byte[constants[22]];
      name[constants[1]] = ((byte)constants[1]);
      name[constants[3]] = ((byte)constants[33]);
      name[constants[5]] = ((byte)constants[1]);
      name[constants[6]] = ((byte)constants[41]);
      name[constants[8]] = ((byte)constants[1]);
      name[constants[0]] = ((byte)constants[42]);
      name[constants[10]] = ((byte)constants[1]);
      name[constants[11]] = ((byte)constants[7]);
      name[constants[13]] = ((byte)constants[1]);
      name[constants[14]] = ((byte)constants[9]);
      name[constants[15]] = ((byte)constants[1]);
      name[constants[16]] = ((byte)constants[43]);
      name[constants[18]] = ((byte)constants[1]);
      name[constants[19]] = ((byte)constants[12]);
      name[constants[20]] = ((byte)constants[1]);
      name[constants[21]] = ((byte)constants[44]);
      // The resource is read big-endian through DataInputStream. It holds a signed short count,
      // then for each region one unsigned byte for the sheet and four signed shorts for x, y,
      // width and height. Two regions therefore take 2 + 2 × 9 = 20 bytes.
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(Limit.loadBytes(TextCodec.bytesToChars(name))));
      // The table is allocated at full size before any row is read. A truncated resource leaves
      // the later rows all zero, and those fail drawRegion's positive-width test and take the
      // cache path. A negative count throws before the assignment, which leaves the old rects in
      // place. Either exception is only printed.
      rects = new int[in.readShort()][constants[0]];
      int i = constants[1];
      while (i < rects.length)
      {
        rects[i][constants[1]] = in.readUnsignedByte();
        rects[i][constants[3]] = in.readShort();
        rects[i][constants[5]] = in.readShort();
        rects[i][constants[6]] = in.readShort();
        rects[i][constants[8]] = in.readShort();
        i += 1;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Installs decoded bytes for a region index, reusing the entry made when the request was sent so
   * its timestamps are kept. Unless GameMidlet.storageMode is 1, the bytes are also saved under
   * the same key that the draw paths read back through Limit.loadBytes.
   */
  public static void cacheData(int id, byte[] data)
  {
    CachedImage entry = (CachedImage)cache.get(String.valueOf(id));
    if (entry == null)
    {
      entry = new CachedImage();
      cache.put(String.valueOf(id), entry);
    }
    // If createImage gives null, the entry stays in the waiting state, and the next draw asks
    // again once lastUsed is more than 60000 ms old.
    entry.image = ImageCache.createImage(data);
    if (GameMidlet.storageMode != constants[3]) {
      Limit.saveBytes(String.valueOf(id), data);
    }
  }
  
  /**
   * Reports whether index can be drawn now. The atlas test compares x and width each separately
   * against the sheet width, and y and height against the sheet height, without adding them. So on
   * a 256-wide sheet, x 200 with width 100 passes here although drawRegion would not cut it from
   * the sheet.
   */
  public static boolean prepare(int index)
  {
    if ((index < rects.length) && (rects[index][constants[3]] < images[rects[index][constants[1]]].getWidth()) && (rects[index][constants[6]] < images[rects[index][constants[1]]].getWidth()) && (rects[index][constants[5]] < images[rects[index][constants[1]]].getHeight()) && (rects[index][constants[8]] < images[rects[index][constants[1]]].getHeight())) {
      return true;
    }
    // not in the atlas: use the stored copy or ask the server for it
    CachedImage entry = (CachedImage)cache.get(String.valueOf(index));
    // First sight of this index: the entry is stored before loading, so later calls take the
    // branches below. A request goes out only when storage has no decodable copy, and this call
    // returns false either way.
    if (entry == null)
    {
      entry = new CachedImage();
      cache.put(String.valueOf(index), entry);
      entry.image = ImageCache.createImage(Limit.loadBytes(String.valueOf(index)));
      if (entry.image == null)
      {
        entry.lastUsed = System.currentTimeMillis();
        PacketSender.getInstance().sendIntAE(index);
      }
      return constants[1] != 0;
    }
    // A ready fallback image counts as drawable.
    if (entry.image != null) {
      return constants[3] != 0;
    }
    // While waiting, requests repeat at most once per 60000 ms. Requested at t=0, a call at
    // t=60001 sends again and returns false, while a call at t=30000 falls through to the last
    // return.
    if ((entry.image == null) && (System.currentTimeMillis() - entry.lastUsed > 60000L))
    {
      entry.lastUsed = System.currentTimeMillis();
      PacketSender.getInstance().sendIntAE(index);
      return constants[1] != 0;
    }
    return constants[3] != 0;
  }
  
  /**
   * There is no range check: an index at or beyond rects.length throws
   * ArrayIndexOutOfBoundsException, and fallback images are not consulted.
   */
  public static int getRegionHeight(int index)
  {
    return rects[index][constants[8]];
  }
  
  /**
   * Draws from the sheet when the rectangle lies fully inside it; otherwise draws the fallback
   * image at its full size. transform and anchor pass straight to the renderer on both paths.
   */
  public static void drawRegion(ScaledGraphics renderer, int index, int x, int y, int transform, int anchor)
  {
    // A negative index is drawn as its absolute value, so -12 and 12 draw the same region and
    // share one cache key.
    if (index < 0) {
      index = Math.abs(index);
    }
    // Full containment is required: x and y non-negative, width and height positive, and the far
    // edges inside the sheet. On a 256-wide sheet, x 200 with width 56 ends at 256 and is drawn,
    // while width 57 falls back to the cache.
    if ((index < rects.length) && (rects[index][constants[3]] >= 0) && (rects[index][constants[5]] >= 0) && (rects[index][constants[6]] > 0) && (rects[index][constants[8]] > 0) && (rects[index][constants[3]] + rects[index][constants[6]] <= images[rects[index][constants[1]]].getWidth()) && (rects[index][constants[5]] + rects[index][constants[8]] <= images[rects[index][constants[1]]].getHeight()))
    {
      renderer.drawRegion(images[rects[index][constants[1]]], rects[index][constants[3]], rects[index][constants[5]], rects[index][constants[6]], rects[index][constants[8]], transform, x, y, anchor);
    }
    else
    {
      CachedImage entry = (CachedImage)cache.get(String.valueOf(index));
      // Same load-or-request sequence as prepare, without producing a result.
      if (entry == null)
      {
        entry = new CachedImage();
        cache.put(String.valueOf(index), entry);
        entry.image = ImageCache.createImage(Limit.loadBytes(String.valueOf(index)));
        if (entry.image == null)
        {
          entry.lastUsed = System.currentTimeMillis();
          PacketSender.getInstance().sendIntAE(index);
        }
      }
      else if ((entry.image == null) && (System.currentTimeMillis() - entry.lastUsed > 60000L))
      {
        entry.lastUsed = System.currentTimeMillis();
        PacketSender.getInstance().sendIntAE(index);
      }
      if (entry != null)
      {
        if (entry.image != null) {
          renderer.drawRegion(entry.image, constants[1], constants[1], entry.image.getWidth(), entry.image.getHeight(), transform, x, y, anchor);
        }
        // createdAt is stamped on every fallback draw, even while the image is still awaited,
        // which keeps the entry out of the three-minute eviction in evictStaleEntries.
        entry.createdAt = System.currentTimeMillis();
      }
    }
  }
  
  /**
   * Uses the same atlas test as prepare, and draws with transform constants[1] (0) and anchor
   * constants[6] (3) on every path. frame chooses a slice of a tall fallback image.
   */
  public static void drawFrame(ScaledGraphics renderer, int index, int x, int y, int transform, int anchor, int frame)
  {
    if ((index < rects.length) && (rects[index][constants[3]] < images[rects[index][constants[1]]].getWidth()) && (rects[index][constants[6]] < images[rects[index][constants[1]]].getWidth()) && (rects[index][constants[5]] < images[rects[index][constants[1]]].getHeight()) && (rects[index][constants[8]] < images[rects[index][constants[1]]].getHeight()))
    {
      renderer.drawRegion(images[rects[index][constants[1]]], rects[index][constants[3]], rects[index][constants[5]], rects[index][constants[6]], rects[index][constants[8]], constants[1], x, y, constants[6]);
    }
    else
    {
      CachedImage entry = (CachedImage)cache.get(String.valueOf(index));
      if (entry == null)
      {
        entry = new CachedImage();
        cache.put(String.valueOf(index), entry);
        entry.image = ImageCache.createImage(Limit.loadBytes(String.valueOf(index)));
        if (entry.image == null)
        {
          entry.lastUsed = System.currentTimeMillis();
          PacketSender.getInstance().sendIntAE(index);
        }
      }
      else if ((entry.image == null) && (System.currentTimeMillis() - entry.lastUsed > 60000L))
      {
        entry.lastUsed = System.currentTimeMillis();
        PacketSender.getInstance().sendIntAE(index);
      }
      if (entry != null)
      {
        if (entry.image != null) {
          // tall images hold three stacked frames
          if (entry.image.getHeight() > constants[45])
          {
            int width = entry.image.getWidth();
            // The height is split into three equal rows by integer division. A 96-pixel image
            // gives 32-pixel frames, and frame 2 draws rows 64 to 95. An image 35 pixels tall or
            // less is drawn whole, whatever frame is.
            int frameHeight = entry.image.getHeight() / constants[6];
            renderer.drawRegion(entry.image, constants[1], frame * frameHeight, width, frameHeight, constants[1], x, y, constants[6]);
          }
          else
          {
            renderer.drawRegion(entry.image, constants[1], constants[1], entry.image.getWidth(), entry.image.getHeight(), constants[1], x, y, constants[6]);
          }
        }
        // Same eviction stamp as in drawRegion.
        entry.createdAt = System.currentTimeMillis();
      }
    }
  }
}
