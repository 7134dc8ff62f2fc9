/*
 * Places a cached image in a 24-pixel grid cell and draws it. The image is found in ImageCache by
 * this icon's key, and nothing is drawn while Scheduler.headless is set.
 */
import javax.microedition.lcdui.Image;

public final class GridIcon {
   public int key;
   private int x;
   private int y;
   private static int[] constants;

   static {
      initConstants();
   }

   public GridIcon(int column, int row) {
      // Column 2, row 1 gives x = 2*24+12 = 60 and y = 1*24+24+3 = 51, because the row offset adds
      // one extra cell.
      this.x = column * constants[0] + constants[1];
      this.y = row * constants[0] + constants[0] + constants[2];
   }

   private Object lookupImage() {
      Object image;
      return (image = ImageCache.images.get(String.valueOf(this.key))) != null ? ((CachedImage)image).image : null;
   }

   public final void draw(ScaledGraphics graphics) {
      if(!Scheduler.headless) {
         Object image = this.lookupImage();
         // Draws nothing when no image is cached under the key.
         if(!(image == null)) {
            graphics.drawImage((Image)this.lookupImage(), this.x, this.y, constants[3]);
         }
      }
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = 24;
      constants[1] = 12;
      constants[2] = 3;
      constants[3] = 33;
   }
}
