/*
 * A clickable on-screen button with a title or icon, a position, a size and a command with an
 * optional payload. Each constructor copies its size from BaseScreen's static button dimensions.
 * paint draws the icon alone, or a background image chosen by the focus flag with the title over
 * it. activate calls checkFocus to hit-test the pointer state held in MainCanvas, and on a
 * positive result calls fire. fire passes the command and payload to the listener, or to the
 * GameScreen singleton when no listener is set.
 */
import javax.microedition.lcdui.Image;

public final class Button {
   public String title;
   public String[] lines;
   public MessageListener listener;
   public int command;
   private Image normalImage;
   private Image pressedImage;
   public Image icon;
   public int x = consts[0];
   public int y = consts[0];
   public int itemWidth;
   public int itemHeight;
   public boolean focused = consts[0] != 0;
   public Object payload;
   /**
    * Shared value table filled once by initConsts from the static block, before any field
    * initializer or constructor reads it.
    */
   private static int[] consts;

   /**
    * Width and height are read from BaseScreen when the button is built, so later changes to those
    * statics do not resize buttons that already exist.
    */
   public Button(String title, MessageListener listener, int command, Object payload, int x, int y) {
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.title = title;
      this.command = command;
      this.listener = listener;
      this.payload = payload;
      this.x = x;
      this.y = y;
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.normalImage = null;
      this.pressedImage = null;
   }

   /**
    * No position is given, so x and y keep the values set by their field initializers until a
    * caller sets them.
    */
   public Button(String title, MessageListener listener, int command, Object payload) {
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.title = title;
      this.command = command;
      this.listener = listener;
      this.payload = payload;
   }

   /**
    * No listener is set, so fire sends this button's command to GameScreen.handleCommand.
    */
   public Button(String title, int command, Object payload) {
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.title = title;
      this.command = command;
      this.payload = payload;
   }

   public Button(String title, int command) {
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.title = title;
      this.command = command;
   }

   /**
    * The second argument is never read, and the command comes from the shared constant table
    * rather than from any argument.
    */
   public Button(String title, int unused, int x, int y) {
      this.itemWidth = BaseScreen.buttonWidth;
      this.itemHeight = BaseScreen.buttonHeight;
      this.title = title;
      this.command = consts[0];
      this.x = x;
      this.y = y;
   }

   /**
    * A command of zero or below does nothing. When a listener is present it receives the command
    * instead of GameScreen, and the payload is passed along unchanged.
    */
   public final void fire() {
      if(this.command > 0) {
         if(this.listener != null) {
            this.listener.onMessage(this.command, this.payload);
         } else {
            GameScreen.getInstance().handleCommand(this.command, this.payload);
         }
      }

   }

   /**
    * An icon replaces both the background and the title. It is offset from x and y by its scaled
    * width and height divided by a table value, and drawn with another table value as its anchor.
    */
   public final void paint(ScaledGraphics graphics) {
      if(this.icon != null) {
         graphics.drawImage(this.icon, this.x + ScaledGraphics.getImageWidth(this.icon) / consts[1], this.y + ScaledGraphics.getImageHeight(this.icon) / consts[1], consts[2]);
      } else {
         // The background image is skipped only when title is the same object as the empty
         // literal. The title text is drawn in either case.
         if(this.title != "") {
            if(!this.focused) {
               graphics.drawImage(GameScreen.buttonImage, this.x, this.y, consts[0]);
            } else {
               graphics.drawImage(GameScreen.buttonFocusedImage, this.x, this.y, consts[0]);
            }
         }

         BitmapFont.bodyFont.drawGlyphs(graphics, this.title, this.x + consts[3], this.y + consts[4], consts[1]);
      }
   }

   /**
    * Clears focus first, so the flag reflects only the current pointer state. The hit area is the
    * button rectangle moved out by one table value and widened by another. A pointer held down
    * inside it sets focus. The method returns the other flag value only when the pointer is active
    * and dragged inside the area.
    */
   public final boolean checkFocus() {
      this.focused = consts[0] != 0;
      if(MainCanvas.isPointerInside(this.x - consts[2], this.y - consts[2], this.itemWidth + consts[4], this.itemHeight + consts[4])) {
         if(MainCanvas.pointerDown) {
            this.focused = consts[5] != 0;
         }

         if(MainCanvas.pointerActive && MainCanvas.dragged) {
            return consts[5] != 0;
         }
      }

      return consts[0] != 0;
   }

   /**
    * A button whose x or y is zero or below is never hit-tested or fired. After firing, clearing
    * MainCanvas.pointerDown and focus means the next call does not see the same press again.
    */
   public final void activate() {
      if(this.x > 0 && this.y > 0) {
         if(this.checkFocus()) {
            this.fire();
            MainCanvas.pointerDown = consts[0] != 0;
            this.focused = consts[0] != 0;
         }

      }
   }

   private static void initConsts() {
      consts = new int[6];
      consts[0] = (0xbb ^ 0xa0) << " ".length() & ~((0xbe ^ 0xa5) << " ".length());
      consts[1] = " ".length() << " ".length();
      consts[2] = "   ".length();
      consts[3] = (4 ^ 0xd) << (" ".length() << " ".length());
      consts[4] = "   ".length() << " ".length();
      consts[5] = " ".length();
   }

   static {
      initConsts();
   }
}
