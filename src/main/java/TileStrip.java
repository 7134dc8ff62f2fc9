/*
 * Draws one tile-sized band from a vertical strip image. The constructor slices the image height
 * into rows of tileHeight pixels and records each row's top offset. drawRow copies the chosen band
 * from column 0 through ScaledGraphics.drawRegion.
 */
import javax.microedition.lcdui.Image;

public final class TileStrip {
  private int tileWidth;
  private int tileHeight;
  private int rowCount;
  private Image image;
  private int[] rowOffsets;
  private int imageHeight;
  private static int[] intConstants;

  public TileStrip(Image img, int tW, int tH) {
    // The program's art is not shipped: a missing image is a blank placeholder of one tile.
    image = img != null ? img : Image.createRGBImage(new int[tW * tH], tW, tH, true);
    tileWidth = tW;
    tileHeight = tH;
    imageHeight = image.getHeight();
    // Integer division drops any partial row; a 70-pixel image with 16-pixel tiles gives 4 rows.
    rowCount = imageHeight / tileHeight;
    rowOffsets = new int[rowCount];
    for (int i = intConstants[0]; i < rowCount; i++) rowOffsets[i] = i * tileHeight;
  }

  public final void drawRow(int tile, int x, int y, int transform, int anchor, ScaledGraphics graphics) {
    // An index below 0 or at rowCount or above draws nothing instead of reading past rowOffsets.
    if (tile >= 0 && tile < rowCount)
      graphics.drawRegion(image, intConstants[0], rowOffsets[tile], tileWidth, tileHeight, transform, x, y, anchor);
  }

  private static final void initConstants() {
    intConstants = new int[1];
    // Both XOR results are 0x27, so x & ~x makes this 0.
    intConstants[0] = (0xa5 ^ 0x82) & ~(0xa2 ^ 0x85);
  }

  static {
    initConstants();
  }
}
