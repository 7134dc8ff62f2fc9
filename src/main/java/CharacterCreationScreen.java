/**
 * A singleton screen for creating a character: the player types a name into a text field, picks a
 * class (row) and an appearance (column), and sees a preview built from three sprite parts chosen
 * by those two indices. A focus index moves among three items: the name field, the class and the
 * appearance. Left and right keys, or taps on two label buttons, change the focused choice with
 * wraparound. Confirm sends the name, the row and the sprite id tileIds[row][column] through
 * PacketSender. Back opens either the return screen or the slot-select screen. row, column and
 * menuIndex are static, so their values carry over between activations.
 */
public final class CharacterCreationScreen extends BaseScreen implements MessageListener {
  private static CharacterCreationScreen instance;
  /**
   * Name input field; its commandMenu serves as the right soft key while the name item has focus.
   */
  private static TextInputField statusPanel;
  /**
   * Class index; it selects a row of tileIds, leftTileIds, rightTileIds, Texts.classNames and
   * Texts.appearanceNames.
   */
  private static int row;
  /**
   * Appearance index within the current row of tileIds and Texts.appearanceNames.
   */
  private static int column;
  /**
   * Focused item: 0 name, 1 class, 2 appearance. It ranges over Texts.creationItems.length.
   */
  private static int menuIndex;
  /**
   * Set to 1 or 2 by the label-button messages in onMessage and compared there with menuIndex.
   */
  private int mode;
  // Sprite ids by row (class) and column (appearance)
  private static int[][] tileIds;
  /**
   * Part ids drawn beside the main sprite, one entry per class row.
   */
  private static int[] leftTileIds;
  private static int[] rightTileIds;
  /**
   * Touch-mode buttons for class and appearance (messages 8002 and 8003); in key mode only their
   * bounds are used to draw boxes.
   */
  private Button upperLabel;
  private Button lowerLabel;

  /**
   * Creates the shared instance on the first call and returns the same one afterwards.
   */
  public static CharacterCreationScreen initLayout() {
    if (CharacterCreationScreen.instance == null) {
      CharacterCreationScreen.instance = new CharacterCreationScreen();
    }
    return (CharacterCreationScreen.instance);
  }

  public CharacterCreationScreen() {
    // A 128-wide screen gets a 128x120 window at the top. Other screens get 170x190, centred as if
    // 220 tall; for example, screenWidth 240 gives originX 35.
    if ((MainCanvas.screenWidth == 128)) {
      GameScreen.setSize(128, 120);
      GameScreen.originX = ((MainCanvas.screenWidth - 128) / 2);
      GameScreen.originY = 0;
    } else {
      GameScreen.setSize(170, 190);
      GameScreen.originX = ((MainCanvas.screenWidth - 170) / 2);
      GameScreen.originY = ((MainCanvas.screenHeight - 220) / 2);
    }
    CharacterCreationScreen.row = 1;
    CharacterCreationScreen.statusPanel = new TextInputField();
    CharacterCreationScreen.statusPanel.defaultText = Texts.nameCaption;
    CharacterCreationScreen.statusPanel.width = 100;
    CharacterCreationScreen.statusPanel.positionX = (GameScreen.originX + 45);
    // Centres the field using width 100, because the 128-wide narrowing comes later; paint
    // recentres it each frame with the current width. Example: originX 35 and width 170 give 35 +
    // 85 - 50 = 70.
    CharacterCreationScreen.statusPanel.positionX = (GameScreen.originX + (GameScreen.width / 2) - (CharacterCreationScreen.statusPanel.width / 2));
    CharacterCreationScreen.statusPanel.positionY = (GameScreen.originY + 62);
    if ((MainCanvas.screenWidth == 128)) {
      CharacterCreationScreen.statusPanel.width = 60;
    }
    // Uses the same height as the tap zone that focuses the name field in handleInput.
    CharacterCreationScreen.statusPanel.height = BaseScreen.baseX;
    CharacterCreationScreen.statusPanel.setMaxLength(26);
    CharacterCreationScreen.statusPanel.focused = (1 != 0);
    CharacterCreationScreen.statusPanel.setInputMode(0);
    CharacterCreationScreen.row = 1;
    CharacterCreationScreen.column = 0;
    // Soft keys post 8001 (back) and 8000 (confirm) to onMessage.
    leftKey = new Button(Texts.backText, this, 8001, null);
    centerKey = new Button(Texts.confirmText, this, 8000, null);
    // Labels are centred on the window, 100 and 140 pixels below originY.
    this.upperLabel = new Button("", this, 8002, null, GameScreen.originX + (GameScreen.width / 2) - (BaseScreen.buttonWidth / 2), GameScreen.originY + 70 + 30);
    this.lowerLabel = new Button("", this, 8003, null, GameScreen.originX + (GameScreen.width / 2) - (BaseScreen.buttonWidth / 2), GameScreen.originY + 70 + 70);
    this.mode = 0;
    // Matches the name-field focus, which handleInput restores whenever menuIndex is 0.
    rightKey = CharacterCreationScreen.statusPanel.commandMenu;
  }

  @Override
  public final void activate() {
    // Picks a starting class and appearance from the frame counter: row 0..1 and column 0..3,
    // which matches the 2x4 tileIds. For example, frameCounter 7 gives row 1 and column 3.
    CharacterCreationScreen.row = (MainCanvas.frameCounter % 2);
    CharacterCreationScreen.column = (MainCanvas.frameCounter % 4);
    super.activate();
  }

  @Override
  public final void onKey(final int n) {
    // Every raw key goes to the text field, whichever item has focus.
    CharacterCreationScreen.statusPanel.handleKey(n);
  }

  @Override
  public final void reset() {
    // Advances the shared scroll offset on each call and wraps it to 100 once it passes three
    // screen widths plus 100; width 240 wraps after 820.
    GameScreen.scrollX += 1;
    if (GameScreen.scrollX > (MainCanvas.screenWidth * 3 + 100)) {
      GameScreen.scrollX = 100;
    }
    // On touch screens at least 320 wide, soft keys sit 26 pixels above the bottom: back at
    // centre-160, confirm at centre-35, right key at centre+88.
    if (((MainCanvas.touchMode) && (MainCanvas.screenWidth >= 320))) {
      if (leftKey != null) {
        leftKey.x = MainCanvas.screenWidth / 2 - 160;
        leftKey.y = MainCanvas.screenHeight - 26;
      }
      if (centerKey != null) {
        centerKey.x = MainCanvas.screenWidth / 2 - 35;
        centerKey.y = MainCanvas.screenHeight - 26;
      }
      if (rightKey != null) {
        rightKey.x = MainCanvas.screenWidth / 2 + 88;
        rightKey.y = MainCanvas.screenHeight - 26;
      }
    }
    if (this.lowerLabel != null) {
      this.lowerLabel.activate();
    }
    if (this.upperLabel != null) {
      this.upperLabel.activate();
    }
  }

  @Override
  public final void handleInput() {
    // keyPressed[2] and [8] move focus up and down with wraparound; with three items, going up
    // from 0 lands on 2.
    if (MainCanvas.keyPressed[2]) {
      CharacterCreationScreen.menuIndex -= 1;
      if (CharacterCreationScreen.menuIndex < 0) {
        CharacterCreationScreen.menuIndex = Texts.creationItems.length - 1;
      }
    }
    if (MainCanvas.keyPressed[8]) {
      CharacterCreationScreen.menuIndex += 1;
      if (CharacterCreationScreen.menuIndex >= Texts.creationItems.length) {
        CharacterCreationScreen.menuIndex = 0;
      }
    }
    // While the name has focus the field is updated and its menu is the right key. Class focus
    // removes the right key, and appearance focus leaves it as it was.
    if (CharacterCreationScreen.menuIndex == 0) {
      rightKey = CharacterCreationScreen.statusPanel.commandMenu;
      CharacterCreationScreen.statusPanel.update();
    }
    if (CharacterCreationScreen.menuIndex == 1) {
      // keyPressed[4] and [6] step the class index and wrap over Texts.classNames.length; column
      // is kept.
      if (MainCanvas.keyPressed[4]) {
        CharacterCreationScreen.row -= 1;
        if (CharacterCreationScreen.row < 0) {
          CharacterCreationScreen.row = Texts.classNames.length - 1;
        }
      }
      if (MainCanvas.keyPressed[6]) {
        CharacterCreationScreen.row += 1;
        if (CharacterCreationScreen.row > Texts.classNames.length - 1) {
          CharacterCreationScreen.row = 0;
        }
      }
      rightKey = null;
    }
    if (CharacterCreationScreen.menuIndex == 2) {
      if (MainCanvas.keyPressed[4]) {
        CharacterCreationScreen.column -= 1;
        if (CharacterCreationScreen.column < 0) {
          // Wraps using the length of the first row's appearance list, whatever the current row.
          CharacterCreationScreen.column = Texts.appearanceNames[0].length - 1;
        }
      }
      if (MainCanvas.keyPressed[6]) {
        CharacterCreationScreen.column += 1;
        if (CharacterCreationScreen.column > Texts.appearanceNames[0].length - 1) {
          CharacterCreationScreen.column = 0;
        }
      }
    }
    // A pointer inside the band 65 pixels below originY, baseX tall, focuses the name field.
    if ((MainCanvas.pointerActive) && (MainCanvas.isPointerInside(GameScreen.originX + 5, GameScreen.originY + 65, GameScreen.width - 5, BaseScreen.baseX))) {
      CharacterCreationScreen.menuIndex = 0;
    }
    // Base handling runs after this screen's, then keys and pointer are cleared so each press acts
    // only once.
    super.handleInput();
    MainCanvas.clearKeys();
    MainCanvas.clearPointer();
  }

  @Override
  public final void paint(final ScaledGraphics graphics) {
    // Appended to the error log line in the catch block.
    final int n = 0;
    try {
      MainCanvas.paintScene(graphics);
      final int n2 = 1;
      UiPainter.drawBox(GameScreen.originX, GameScreen.originY, GameScreen.width, GameScreen.height, graphics);
      // Vertical spacing between item rows: 40, or 20 on 128-wide screens.
      int n3 = 40;
      if ((MainCanvas.screenWidth == 128)) {
        n3 = 20;
      }
      final int n4 = 1;
      // Preview parts: the main sprite comes from tileIds[row][column] and the side parts from the
      // per-row arrays, each resolved through GameScreen.parts.
      final int n5 = CharacterCreationScreen.tileIds[CharacterCreationScreen.row][CharacterCreationScreen.column];
      final int n6 = CharacterCreationScreen.leftTileIds[CharacterCreationScreen.row];
      final int n7 = CharacterCreationScreen.rightTileIds[CharacterCreationScreen.row];
      final int n8 = 1;
      final SlotTable tileSprite = GameScreen.parts[n5];
      final SlotTable leftSprite = GameScreen.parts[n6];
      final SlotTable rightSprite = GameScreen.parts[n7];
      // Each part uses the entry picked by Actor.frameParts[0][k][0], placed from screen centre
      // and originY + 50, with the frameParts y subtracted. Side parts are drawn first, so the
      // main sprite lands on top.
      SpriteAtlas.drawRegion(graphics, leftSprite.entries[Actor.frameParts[0][1][0]].imageId, MainCanvas.screenWidth / 2 + Actor.frameParts[0][1][1] + leftSprite.entries[Actor.frameParts[0][1][0]].offsetX, GameScreen.originY + 50 - Actor.frameParts[0][1][2] + leftSprite.entries[Actor.frameParts[0][1][0]].offsetY, 0, 0);
      SpriteAtlas.drawRegion(graphics, rightSprite.entries[Actor.frameParts[0][2][0]].imageId, MainCanvas.screenWidth / 2 + Actor.frameParts[0][2][1] + rightSprite.entries[Actor.frameParts[0][2][0]].offsetX, GameScreen.originY + 50 - Actor.frameParts[0][2][2] + rightSprite.entries[Actor.frameParts[0][2][0]].offsetY, 0, 0);
      SpriteAtlas.drawRegion(graphics, tileSprite.entries[Actor.frameParts[0][0][0]].imageId, MainCanvas.screenWidth / 2 + Actor.frameParts[0][0][1] + tileSprite.entries[Actor.frameParts[0][0][0]].offsetX, GameScreen.originY + 50 - Actor.frameParts[0][0][2] + tileSprite.entries[Actor.frameParts[0][0][0]].offsetY, 0, 0);
      final int n9 = 1;
      if (!MainCanvas.touchMode) {
        // Blinking arrows on both sides of the selected row
        for (int i = 0; i < Texts.creationItems.length; ++i) {
          if (CharacterCreationScreen.menuIndex == i) {
            int n10 = 0;
            // Arrows for items after the first are raised 5 pixels.
            if (i > 0) {
              n10 = -5;
            } else {
              n10 = 0;
            }
            // For frameCounter % 7 in 4..6 (3 of every 7 frames) both arrows shift 1 pixel inward.
            SpriteAtlas.drawRegion(graphics, 989, GameScreen.originX + 10 + ((MainCanvas.frameCounter % 7 > 3) ? 1 : 0), GameScreen.originY + 76 + i * n3 + n10, 2, GameConfig.exitCol);
            SpriteAtlas.drawRegion(graphics, 989, GameScreen.originX + GameScreen.width - 15 - ((MainCanvas.frameCounter % 7 > 3) ? 1 : 0), GameScreen.originY + 76 + i * n3 + n10, 0, GameConfig.exitCol);
          }
        }
      }
      final int n11 = 1;
      // In touch mode the labels paint as buttons titled with the current names. In key mode boxes
      // are drawn, the focused one is shaded with its outline redrawn over the fill, and the text
      // goes at originY + 66 + n3 * k.
      if (MainCanvas.touchMode) {
        this.upperLabel.title = Texts.classNames[CharacterCreationScreen.row];
        this.upperLabel.paint(graphics);
        this.lowerLabel.title = Texts.appearanceNames[CharacterCreationScreen.row][CharacterCreationScreen.column];
        this.lowerLabel.paint(graphics);
      } else {
        UiPainter.drawPanelBox(this.upperLabel.x, this.upperLabel.y, this.upperLabel.itemWidth, this.upperLabel.itemHeight, graphics);
        if (CharacterCreationScreen.menuIndex == 1) {
          graphics.setColor(UiPainter.shadowColor);
          graphics.fillRect(this.upperLabel.x, this.upperLabel.y, this.upperLabel.itemWidth, this.upperLabel.itemHeight);
          UiPainter.drawPanelBox(this.upperLabel.x, this.upperLabel.y, this.upperLabel.itemWidth, this.upperLabel.itemHeight, graphics);
        }
        UiPainter.drawPanelBox(this.lowerLabel.x, this.lowerLabel.y, this.lowerLabel.itemWidth, this.lowerLabel.itemHeight, graphics);
        if (CharacterCreationScreen.menuIndex == 2) {
          graphics.setColor(UiPainter.shadowColor);
          graphics.fillRect(this.lowerLabel.x, this.lowerLabel.y, this.lowerLabel.itemWidth, this.lowerLabel.itemHeight);
          UiPainter.drawPanelBox(this.lowerLabel.x, this.lowerLabel.y, this.lowerLabel.itemWidth, this.lowerLabel.itemHeight, graphics);
        }
        BitmapFont.defaultFont.drawGlyphs(graphics, Texts.classNames[CharacterCreationScreen.row], GameScreen.originX + 85, GameScreen.originY + 66 + n3 * 1, 2);
        BitmapFont.defaultFont.drawGlyphs(graphics, Texts.appearanceNames[CharacterCreationScreen.row][CharacterCreationScreen.column], GameScreen.originX + 85, GameScreen.originY + 66 + n3 * 2, 2);
      }
      CharacterCreationScreen.statusPanel.positionX = (GameScreen.originX + (GameScreen.width / 2) - (CharacterCreationScreen.statusPanel.width / 2));
      CharacterCreationScreen.statusPanel.positionY = (GameScreen.originY + 62);
      CharacterCreationScreen.statusPanel.label = Texts.nameCaption;
      CharacterCreationScreen.statusPanel.paint(graphics);
      // Base painting comes after the content, so soft keys overlay it.
      super.paint(graphics);
      graphics.setColor(0);
    } catch (Exception ex) {
      // Logs a fixed prefix plus n and the stack trace, so a painting error does not propagate out
      // of paint.
      System.out.println(new StringBuilder(TextCodec.bytesToChars(new byte[]{ 0, 67, 0, 114, 0, 101, 0, 97, 0, 116, 0, 101, 0, 67, 0, 104, 0, 97, 0, 114, 0, 83, 0, 99, 0, 114, 0, 46, 0, 112, 0, 97, 0, 105, 0, 110, 0, 116, 0, 40, 0, 41, 0, 58, 0, 32 })).append(n).toString());
      ex.printStackTrace();
    }
  }

  @Override
  public final void onMessage(final int n, final Object o) {
    switch (n) {
      case 8000: {
        // Submit the entered name with the chosen class and appearance
        PacketSender.getInstance().sendNamedBytes(CharacterCreationScreen.statusPanel.getText(), CharacterCreationScreen.row, CharacterCreationScreen.tileIds[CharacterCreationScreen.row][CharacterCreationScreen.column]);
        return;
      }
      case 8001: {
        // If the slot-select screen has entries, returns to MainCanvas.returnScreen; otherwise it
        // opens slot select.
        if (SlotSelectScreen.initLayout().hasEntries) {
          MainCanvas.returnScreen.activate();
          return;
        }
        SlotSelectScreen.initLayout().activate();
        return;
      }
      case 8002: {
        // Both fields were just set to 1, so the test passes and the tap steps the class back by
        // one; from row 0 it wraps to the last class.
        this.mode = 1;
        CharacterCreationScreen.menuIndex = 1;
        if ((this.mode == CharacterCreationScreen.menuIndex) && (--CharacterCreationScreen.row < 0)) {
          CharacterCreationScreen.row = Texts.classNames.length - 1;
          return;
        }
        break;
      }
      case 8003: {
        // Likewise, an appearance tap steps column forward and wraps to 0 past the last entry.
        this.mode = 2;
        CharacterCreationScreen.menuIndex = 2;
        if ((this.mode == CharacterCreationScreen.menuIndex) && (++CharacterCreationScreen.column > Texts.appearanceNames[0].length - 1)) {
          CharacterCreationScreen.column = 0;
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  static {
    // Two class rows of four appearance ids each, plus one left and one right part id per row.
    CharacterCreationScreen.tileIds = new int[][]{ new int[]{ 11, 26, 27, 28 }, new int[]{ 2, 23, 24, 25 } };
    CharacterCreationScreen.leftTileIds = new int[]{ 9, 0 };
    CharacterCreationScreen.rightTileIds = new int[]{ 10, 1 };
  }
}
