// Dialog with two labelled input fields; the active field is chosen by key or by pointer.
public final class DualInputDialog extends SoftKeyScreen implements MessageListener {
   /**
    * Wrapped lines of the message passed to setup; render draws them in the message box.
    */
   private String[] lines;
   public TextInputField leftPanel;
   public TextInputField rightPanel;
   /**
    * Horizontal margin set by setTexts, with a different value on narrow screens; it feeds the
    * panels' x and width and the message box's x, width and wrap width.
    */
   private int topOffset;
   /**
    * Selects the field that gets keys, focus and per-frame updates: 0 means the left panel, any
    * other value the right one.
    */
   private int activeSide;
   /**
    * Number of wrapped message lines; render uses it both to raise the message box's top and to
    * grow its height, so longer messages extend upward.
    */
   private int lineCount;
   /**
    * Width of the wider label in the kindP font, so both fields start at the same x and their
    * labels line up to the left of them.
    */
   private int maxWidth;
   /**
    * Layout table filled once by initConstants5 in the static initializer, so it is ready before
    * any constructor runs.
    */
   private static int[] constants5;

   static {
      initConstants5();
   }

   /**
    * Panels are only created here; their position, size and labels come from setTexts, which must
    * run before setup, because setup's wrap width uses the topOffset that setTexts sets.
    */
   public DualInputDialog() {
      new Button("", constants5[0], null);
      this.leftPanel = new TextInputField();
      this.rightPanel = new TextInputField();
   }

   public final void setTexts(String leftLabel, String rightLabel) {
      // Takes the larger of the two label widths, measuring the winning label again instead of
      // storing the first results.
      this.maxWidth = BitmapFont.kindP.measure(leftLabel) > BitmapFont.kindP.measure(rightLabel) ? BitmapFont.kindP.measure(leftLabel) : BitmapFont.kindP.measure(rightLabel);
      this.topOffset = constants5[1];
      this.activeSide = constants5[2];
      if(MainCanvas.screenWidth <= constants5[3]) {
         this.topOffset = constants5[4];
      }

      // The left and right fields get the same x and width, so they form a single column to the
      // right of the labels.
      this.leftPanel.positionX = this.topOffset + this.maxWidth + constants5[4];
      // The left field sits above the right one: its y subtracts two field heights from the screen
      // height, while the right field's y subtracts one.
      this.leftPanel.positionY = MainCanvas.screenHeight - constants5[5] * BaseScreen.baseX - constants5[6];
      this.leftPanel.width = MainCanvas.screenWidth - constants5[5] * this.topOffset - this.maxWidth - constants5[7];
      this.leftPanel.height = BaseScreen.baseX + constants5[5];
      // Only the left field is marked focused here; update recomputes both focus flags on every
      // frame from activeSide.
      this.leftPanel.focused = constants5[8] != 0;
      this.leftPanel.hintText = leftLabel;
      this.rightPanel.positionX = this.topOffset + this.maxWidth + constants5[4];
      this.rightPanel.positionY = MainCanvas.screenHeight - BaseScreen.baseX - constants5[9];
      this.rightPanel.width = MainCanvas.screenWidth - constants5[5] * this.topOffset - this.maxWidth - constants5[7];
      this.rightPanel.height = BaseScreen.baseX + constants5[5];
      this.rightPanel.hintText = rightLabel;
      // The third soft key shows the command menu of the initially focused left field.
      this.third = this.leftPanel.commandMenu;
   }

   /**
    * Clears both fields, sets their input modes, wraps the message, installs the two soft keys and
    * registers this dialog as MainCanvas.activeDialog.
    */
   public final void setup(String message, Button leftButton, Button rightButton, int leftMode, int rightMode) {
      this.leftPanel.setText("");
      this.leftPanel.setInputMode(leftMode);
      this.rightPanel.setText("");
      this.rightPanel.setInputMode(rightMode);
      // The message is wrapped twice at the same width: wrapLines gives the array to draw, and the
      // size of wrapText's result gives the count used for layout.
      this.lines = BitmapFont.kindP.wrapLines(message, MainCanvas.screenWidth - this.topOffset * constants5[10]);
      this.lineCount = BitmapFont.kindP.wrapText(message, MainCanvas.screenWidth - this.topOffset * constants5[10]).size();
      this.first = leftButton;
      this.second = rightButton;
      MainCanvas.activeDialog = this;
   }

   @Override
   public final void render(ScaledGraphics graphics) {
      MainCanvas.soundManager.drawMessage(graphics, this.topOffset, MainCanvas.screenHeight - constants5[11] - BaseScreen.buttonHeight - this.lineCount * constants5[12], MainCanvas.screenWidth - (this.topOffset << constants5[8]), constants5[13] + this.lineCount * constants5[12], this.lines, (javax.microedition.lcdui.Image)null);
      // Each label, plus a suffix built from table bytes, is drawn left of its field by maxWidth
      // and a small gap.
      BitmapFont.kindP.drawGlyphs(graphics, this.leftPanel.hintText + TextCodec.bytesToChars(new byte[]{(byte)constants5[2], (byte)constants5[15], (byte)constants5[2], (byte)constants5[16]}), this.leftPanel.positionX - this.maxWidth - constants5[17], this.leftPanel.positionY + constants5[17], constants5[2]);
      this.leftPanel.paint(graphics);
      // Resets the clip to the whole screen after the left field has painted, so that whatever
      // clip is then in effect does not cut off the right label.
      graphics.setClip(constants5[2], constants5[2], MainCanvas.screenWidth, MainCanvas.screenHeight);
      BitmapFont.kindP.drawGlyphs(graphics, this.rightPanel.hintText + TextCodec.bytesToChars(new byte[]{(byte)constants5[2], (byte)constants5[15], (byte)constants5[2], (byte)constants5[16]}), this.rightPanel.positionX - this.maxWidth - constants5[17], this.rightPanel.positionY + constants5[17], constants5[2]);
      this.rightPanel.paint(graphics);
      // The base class renders last, so its soft keys are drawn over the dialog.
      super.render(graphics);
   }

   @Override
   public final void handleKey(int keyCode) {
      // Keys go only to the active field, then to the base class for soft-key handling.
      if(this.activeSide == 0) {
         this.leftPanel.handleKey(keyCode);
      } else {
         this.rightPanel.handleKey(keyCode);
      }

      super.handleKey(keyCode);
   }

   @Override
   public final void update() {
      // Key checks run before the focus flags are set, so a key switch takes effect in the same
      // frame.
      if(MainCanvas.keyPressed[constants5[5]]) {
         this.activeSide = constants5[2];
      }

      if(MainCanvas.keyPressed[constants5[18]]) {
         this.activeSide = constants5[8];
      }

      // Exactly one field is marked focused, the third soft key follows it, and only that field is
      // updated.
      if(this.activeSide == 0) {
         this.leftPanel.focused = constants5[8] != 0;
         this.rightPanel.focused = constants5[2] != 0;
         this.third = this.leftPanel.commandMenu;
         this.leftPanel.update();
      } else {
         this.leftPanel.focused = constants5[2] != 0;
         this.rightPanel.focused = constants5[8] != 0;
         this.third = this.rightPanel.commandMenu;
         this.rightPanel.update();
      }

      // A pointer drag inside a field's rectangle selects it; since focus was already set above,
      // the change shows on the next update.
      if(MainCanvas.touchMode && MainCanvas.pointerActive && MainCanvas.dragged) {
         if(MainCanvas.isPointerInside(this.leftPanel.positionX, this.leftPanel.positionY, this.leftPanel.width, this.leftPanel.height)) {
            this.activeSide = constants5[2];
         }

         if(MainCanvas.isPointerInside(this.rightPanel.positionX, this.rightPanel.positionY, this.rightPanel.width, this.rightPanel.height)) {
            this.activeSide = constants5[8];
         }
      }

      // Soft-key positions are recomputed every frame from the screen size: the first two keys sit
      // left of centre and the third sits right of it.
      if(this.first != null) {
         this.first.x = MainCanvas.screenWidth / constants5[5] - constants5[19];
         this.first.y = MainCanvas.screenHeight - constants5[20];
      }

      if(this.second != null) {
         this.second.x = MainCanvas.screenWidth / constants5[5] - constants5[21];
         this.second.y = MainCanvas.screenHeight - constants5[20];
      }

      if(this.third != null) {
         this.third.x = MainCanvas.screenWidth / constants5[5] + constants5[22];
         this.third.y = MainCanvas.screenHeight - constants5[20];
      }

      super.update();
   }

   @Override
   public final void onMessage(int id, Object data) {
   }

   // Fills the layout constant table.
   private static void initConstants5() {
      constants5 = new int[23];
      constants5[0] = (0xde ^ 0xa3) << "   ".length();
      constants5[1] = (0x2f ^ 0x2a) << "   ".length();
      constants5[2] = (0xc6 ^ 0xc1) << "   ".length() & ~((0x16 ^ 0x11) << "   ".length());
      constants5[3] = (0x15 ^ 0x1e) << (" ".length() << (" ".length() << " ".length()));
      constants5[4] = (0xb1 ^ 0xb4) << " ".length();
      constants5[5] = " ".length() << " ".length(); 
      constants5[6] = (0x61 ^ 0x78) << " ".length();
      constants5[7] = (0x36 ^ 0x33) << (" ".length() << " ".length());
      constants5[8] = " ".length();
      constants5[9] = 0xa7 ^ 0x8c;
      constants5[10] = "   ".length();
      constants5[11] = 0x38 ^ 0x6d;
      constants5[12] = 0x87 ^ 0x8a;
      constants5[13] = (7 ^ 2) << (" ".length() << (" ".length() << " ".length()));
      constants5[14] = " ".length() << (" ".length() << " ".length());
      constants5[15] = (0x20 ^ 0x3d) << " ".length();
      constants5[16] = " ".length() << (0x4e ^ 0x4b);
      constants5[17] = 2 ^ 7;
      constants5[18] = " ".length() << "   ".length();
      constants5[19] = (0x5b ^ 0x5e) << (0xc4 ^ 0xc1);
      constants5[20] = (0x2d ^ 0x20) << " ".length();
      constants5[21] = 0x43 ^ 0x60;
      constants5[22] = (0x2b ^ 0x20) << "   ".length();
   }
}
