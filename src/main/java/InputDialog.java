// Dialog with a message and a single input field.
public final class InputDialog extends SoftKeyScreen {
   /**
    * Wrapped message lines produced by setText and drawn by render.
    */
   private String[] lines;
   public TextInputField panel;
   /**
    * The static initializer has already filled constants6 by the time this field initializer runs.
    */
   private int offset = constants6[0];
   private static int[] constants6;

   static {
      initConstants6();
   }

   /**
    * The field's geometry is computed only here, from the screen size at construction time.
    */
   public InputDialog() {
      // Narrow screens use a different margin.
      if(MainCanvas.screenWidth <= constants6[1]) {
         this.offset = constants6[2];
      }

      this.panel = new TextInputField();
      this.panel.positionX = this.offset + constants6[2];
      this.panel.positionY = MainCanvas.screenHeight - BaseScreen.baseX - constants6[3];
      this.panel.width = MainCanvas.screenWidth - constants6[4] * (this.offset + constants6[2]);
      this.panel.height = BaseScreen.baseX + constants6[4];
      this.panel.focused = constants6[5] != 0;
      // The third soft key is the field's command menu.
      this.third = this.panel.commandMenu;
   }

   /**
    * Clears the field, sets its mode, wraps the message, creates a new OK button on every call,
    * places the soft keys and registers the dialog as active; any exception is printed and
    * swallowed, so a failure can leave the dialog partly set up and not active.
    */
   public final void setText(String message, Button backButton, int inputMode) {
      try {
         this.panel.setText("");
         this.panel.setInputMode(inputMode);
         this.lines = BitmapFont.kindP.wrapLines(message, MainCanvas.screenWidth - (this.offset << constants6[5]));
         this.first = new Button(Texts.okLabel, MainCanvas.getInstance(), constants6[6], null);
         this.second = backButton;
         if(this.first != null) {
            this.first.x = MainCanvas.screenWidth / constants6[4] - constants6[7];
            this.first.y = MainCanvas.screenHeight - constants6[8];
         }

         if(this.second != null) {
            this.second.x = MainCanvas.screenWidth / constants6[4] - constants6[9];
            this.second.y = MainCanvas.screenHeight - constants6[8];
         }

         if(this.third != null) {
            this.third.x = MainCanvas.screenWidth / constants6[4] + constants6[10];
            this.third.y = MainCanvas.screenHeight - constants6[8];
         }

         MainCanvas.activeDialog = this;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void render(ScaledGraphics graphics) {
      // Unlike the two-field dialog, the message box has a fixed top and height whatever the
      // number of wrapped lines.
      MainCanvas.soundManager.drawMessage(graphics, this.offset, MainCanvas.screenHeight - constants6[11] - BaseScreen.buttonHeight, MainCanvas.screenWidth - (this.offset << constants6[5]), constants6[12], this.lines, (javax.microedition.lcdui.Image)null);
      this.panel.paint(graphics);
      super.render(graphics);
   }

   @Override
   public final void handleKey(int keyCode) {
      // Keys go to the field first, then to the base class for soft keys.
      this.panel.handleKey(keyCode);
      super.handleKey(keyCode);
   }

   @Override
   public final void update() {
      this.panel.update();
      super.update();
   }

   // Fills the layout constant table.
   private static void initConstants6() {
      constants6 = new int[13];
      constants6[0] = (0x7e ^ 0x7b) << "   ".length();
      constants6[1] = (0x74 ^ 0x7f) << (" ".length() << (" ".length() << " ".length()));
      constants6[2] = (107 ^ 110) << " ".length(); 
      constants6[3] = 12 ^ 39; 
      constants6[4] = " ".length() << " ".length(); 
      constants6[5] = " ".length();
      constants6[6] = 187 + 1164 - 846 + 3936 << " ".length(); 
      constants6[7] = (5 ^ 0) << (145 ^ 148); 
      constants6[8] = (24 ^ 21) << " ".length(); 
      constants6[9] = 18 ^ 49; 
      constants6[10] = (112 ^ 123) << "   ".length(); 
      constants6[11] = 240 ^ 189; 
      constants6[12] = 127 ^ 58; 
   }
}
