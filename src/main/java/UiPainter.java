/*
 * Paints the shared interface pieces onto a ScaledGraphics: the three soft keys at the foot of the
 * screen, a bottom bar, sprite-strip frames with one text line, bordered message boxes and plain
 * filled rectangles. Every colour, offset and sprite coordinate comes from lookupTable, which is
 * filled once at class load; the public colour fields are copied from it there. Most methods
 * branch on MainCanvas.touchMode: touch mode adds button backgrounds and corner tiles from
 * GameScreen and MainCanvas images, while key mode paints only text and flat shapes. drawSoftKeys
 * also records its keys in BaseScreen.shownKeys and keeps measuredWidth as scratch state.
 */
import javax.microedition.lcdui.Image;

public final class UiPainter
{
    /**
     * Fill colour for drawBox and drawBorderRect. It is public and non-final, so a change reaches
     * every box drawn afterwards.
     */
    public static int borderColor;
    /**
     * Fill colour for drawShadowRect, loaded from index 1 at class load.
     */
    public static int shadowColor;
    public static int accentColor;
    public static int textColor;
    public static int selectionColor;
    /**
     * Band height used by drawBottomBar in key mode; 24 from index 5.
     */
    public static int borderWidth;
    /**
     * Scratch value holding the width of the last key title measured in touch mode. It is used
     * only to skip keys whose title measures 0 or less.
     */
    private static int measuredWidth;
    /**
     * All numbers this class uses. Small offsets: index 6 = 0, 9 = 1, 11 = 2, 13 = 3, 15 = 4, 17 =
     * 5. Sprite sizes and offsets: 27 = 29, 28 = 27. Colours fill the large entries. It is null
     * until initLookupTable runs.
     */
    private static int[] lookupTable;

    static
    {
        // Must come first, because every assignment below reads lookupTable and would throw
        // NullPointerException before it exists.
        initLookupTable();
        borderColor = UiPainter.lookupTable[0];
        shadowColor = UiPainter.lookupTable[1];
        accentColor = UiPainter.lookupTable[2];
        textColor = UiPainter.lookupTable[3];
        selectionColor = UiPainter.lookupTable[4];
        borderWidth = UiPainter.lookupTable[5];
        // Index 6 is 0, so measuredWidth starts at 0.
        UiPainter.measuredWidth = UiPainter.lookupTable[6];
    }

    public UiPainter() {
        final int[] allocArray;
        final int[] array = allocArray = new int[UiPainter.lookupTable[7]];
        array[UiPainter.lookupTable[6]] = UiPainter.lookupTable[8];
        array[UiPainter.lookupTable[9]] = UiPainter.lookupTable[10];
        array[UiPainter.lookupTable[11]] = UiPainter.lookupTable[12];
        array[UiPainter.lookupTable[13]] = UiPainter.lookupTable[14];
        array[UiPainter.lookupTable[15]] = UiPainter.lookupTable[16];
        array[UiPainter.lookupTable[17]] = UiPainter.lookupTable[18];
        array[UiPainter.lookupTable[19]] = UiPainter.lookupTable[20];
        final int[] paletteCopy = allocArray;
    }

    /** A blank placeholder image of one colour (no frame art ships with the program). */
    public static Image blank(final int width, final int height, final int color) {
        // Image.createImage(width, height) yields a mutable image, which getGraphics requires. It
        // throws IllegalArgumentException if width or height is 0 or less.
        final Image image = Image.createImage(width, height);
        final javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return image;
    }

    /**
     * Paints up to three soft keys along the bottom edge; a null key is simply skipped. Touch mode
     * uses BitmapFont.bodyFont and a text drop of 3, key mode BitmapFont.kindP and a drop of 1.
     * Titles sit at screenHeight − buttonHeight + 4 + drop, so with screenHeight 320 and
     * buttonHeight 40 key-mode titles go at y 285 and touch-mode titles at 287.
     */
    public static void drawSoftKeys(final ScaledGraphics graphics, final Button leftKey, final Button middleKey, final Button rightKey) {
        final BitmapFont font = (MainCanvas.touchMode ? BitmapFont.bodyFont : BitmapFont.kindP);
        // Stored before any drawing and regardless of mode, so shownKeys always holds the three
        // arguments of the latest call, nulls included.
        BaseScreen.shownKeys[0] = leftKey; BaseScreen.shownKeys[1] = middleKey; BaseScreen.shownKeys[2] = rightKey;
        // Index 13 is 3 and index 9 is 1, giving the two vertical text drops.
        final int textOffset = MainCanvas.touchMode ? UiPainter.lookupTable[13] : UiPainter.lookupTable[9];
        if (!MainCanvas.touchMode) {
            if (leftKey != null) {
                // The left title goes 5 in from the left edge with alignment argument 0.
                font.drawGlyphs(graphics, leftKey.title, UiPainter.lookupTable[17], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[6]);
            }
            if (middleKey != null) {
                // The middle title goes at MainCanvas.cellWidth with alignment argument 2.
                font.drawGlyphs(graphics, middleKey.title, MainCanvas.cellWidth, MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[11]);
            }
            if (rightKey != null) {
                // A right key with an icon shows the icon instead of its title. It is placed at
                // screenWidth − 5 and screenHeight − 11 with anchor value 10, so its height does
                // not follow buttonHeight.
                if (rightKey.icon != null) {
                    graphics.drawImage(rightKey.icon, MainCanvas.screenWidth - UiPainter.lookupTable[17], MainCanvas.screenHeight - UiPainter.lookupTable[21], UiPainter.lookupTable[22]);
                }
                else {
                    // The right title goes 5 in from the right edge with alignment argument 1.
                    font.drawGlyphs(graphics, rightKey.title, MainCanvas.screenWidth - UiPainter.lookupTable[17], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[9]);
                }
            }
        }
        else {
            // Touch mode: keys with an explicit position paint themselves, others get a button background.
            if (leftKey != null) {
                // A key whose title measures 0 or less gets neither background nor text, even if
                // it has its own position.
                UiPainter.measuredWidth = font.measure(leftKey.title);
                if (UiPainter.measuredWidth > 0) {
                    // Both x and y must be above 0 for the key to paint itself. A key placed at x
                    // 0 or y 0 falls back to the default background slot.
                    if (leftKey.x > 0 && leftKey.y > 0) {
                        leftKey.paint(graphics);
                    }
                    else {
                        // pressState selects the pressed image for the slot it equals: 0 left, 1
                        // middle, 2 right. Any other value draws all three keys unpressed.
                        if (BaseScreen.pressState == 0) {
                            // The left background goes at x 1, one pixel below screenHeight −
                            // buttonHeight, with anchor 0. Its title follows at x 35 with
                            // alignment argument 2.
                            graphics.drawImage(GameScreen.keyPressedImage, UiPainter.lookupTable[9], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        else {
                            graphics.drawImage(GameScreen.keyImage, UiPainter.lookupTable[9], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        font.drawGlyphs(graphics, leftKey.title, UiPainter.lookupTable[23], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[11]);
                    }
                }
            }
            if (middleKey != null) {
                // Same rule as the left key: a title measuring 0 or less hides the middle key
                // entirely.
                UiPainter.measuredWidth = font.measure(middleKey.title);
                if (UiPainter.measuredWidth > 0) {
                    if (middleKey.x > 0 && middleKey.y > 0) {
                        middleKey.paint(graphics);
                    }
                    else {
                        if (BaseScreen.pressState == UiPainter.lookupTable[9]) {
                            // The middle background starts 35 left of cellWidth so that the title
                            // drawn at cellWidth lands inside it.
                            graphics.drawImage(GameScreen.keyPressedImage, MainCanvas.cellWidth - UiPainter.lookupTable[23], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        else {
                            graphics.drawImage(GameScreen.keyImage, MainCanvas.cellWidth - UiPainter.lookupTable[23], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        font.drawGlyphs(graphics, middleKey.title, MainCanvas.cellWidth, MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[11]);
                    }
                }
            }
            if (rightKey != null) {
                // Same measuring rule for the right key.
                UiPainter.measuredWidth = font.measure(rightKey.title);
                if (UiPainter.measuredWidth > 0) {
                    if (rightKey.x > 0 && rightKey.y > 0) {
                        rightKey.paint(graphics);
                    }
                    else {
                        if (BaseScreen.pressState == UiPainter.lookupTable[11]) {
                            // The right background starts 71 in from the right edge and its title
                            // 35 in, giving a 36-pixel gap like the middle key's 35.
                            graphics.drawImage(GameScreen.keyPressedImage, MainCanvas.screenWidth - UiPainter.lookupTable[24], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        else {
                            graphics.drawImage(GameScreen.keyImage, MainCanvas.screenWidth - UiPainter.lookupTable[24], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[9], UiPainter.lookupTable[6]);
                        }
                        font.drawGlyphs(graphics, rightKey.title, MainCanvas.screenWidth - UiPainter.lookupTable[23], MainCanvas.screenHeight - BaseScreen.buttonHeight + UiPainter.lookupTable[15] + textOffset, UiPainter.lookupTable[11]);
                    }
                }
            }
        }
    }

    /**
     * Key mode only; touch mode draws nothing here. It fills a colour-0 band of height borderWidth
     * + 1 (25) starting at screenHeight − 24, then a one-pixel line in colour index 25 at
     * screenHeight − 23.
     */
    public static void drawBottomBar(final ScaledGraphics graphics) {
        if (!MainCanvas.touchMode) {
            graphics.setColor(UiPainter.lookupTable[6]);
            graphics.fillRect(UiPainter.lookupTable[6], MainCanvas.screenHeight - UiPainter.borderWidth, MainCanvas.screenWidth, UiPainter.borderWidth + UiPainter.lookupTable[9]);
            graphics.setColor(UiPainter.lookupTable[25]);
            graphics.fillRect(UiPainter.lookupTable[6], MainCanvas.screenHeight - (UiPainter.borderWidth - UiPainter.lookupTable[9]), MainCanvas.screenWidth, UiPainter.lookupTable[9]);
        }
    }

    /**
     * Draws a one-row frame from GameScreen.frameSprites in pieces 29 wide and 27 high, then the
     * text at textX, textY. Pieces are a left cap at x, a piece at x + width − 58, a right cap at
     * x + width − 29, and (width − 58) / 29 fill pieces from x + 29. For width 145 the fills sit
     * at x + 29, 58 and 87, the last covering the same spot as the x + width − 58 piece.
     * highlighted switches the sprite offsets from 0, 54, 27 to 81, 135, 108.
     */
    public static void drawSimpleFrame(final ScaledGraphics graphics, final boolean highlighted, final int x, final int y, final int width, final int textX, final int textY, final String text) {
        graphics.setColor(UiPainter.lookupTable[6]);
        if (highlighted) {
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[26], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x, y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[29], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[30], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[31], y, UiPainter.lookupTable[6]);
            // Integer division drops any partial piece. A width under 58 gives no fill pieces at
            // all, so only the caps are drawn and they may overlap.
            for (int i = UiPainter.lookupTable[6]; i < (width - UiPainter.lookupTable[31]) / UiPainter.lookupTable[27]; ++i) {
                graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[30], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + UiPainter.lookupTable[27] + i * UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            }
        }
        else {
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[6], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x, y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[32], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[28], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[31], y, UiPainter.lookupTable[6]);
            for (int j = UiPainter.lookupTable[6]; j < (width - UiPainter.lookupTable[31]) / UiPainter.lookupTable[27]; ++j) {
                graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[28], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + UiPainter.lookupTable[27] + j * UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            }
        }
        // The text is drawn unclipped and may spill past the frame; drawLabeledFrame is the
        // clipped variant.
        BitmapFont.kindP.drawGlyphs(graphics, text, textX, textY, UiPainter.lookupTable[6]);
    }

    /**
     * Draws the same frame as drawSimpleFrame, then limits the text to the inside of a width by
     * height box.
     */
    public static void drawLabeledFrame(final ScaledGraphics graphics, final boolean highlighted, final int x, final int y, final int width, final int height, final int textX, final int textY, final String text) {
        graphics.setColor(UiPainter.lookupTable[6]);
        if (highlighted) {
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[26], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x, y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[29], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[30], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[31], y, UiPainter.lookupTable[6]);
            for (int i = UiPainter.lookupTable[6]; i < (width - UiPainter.lookupTable[31]) / UiPainter.lookupTable[27]; ++i) {
                graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[30], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + UiPainter.lookupTable[27] + i * UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            }
        }
        else {
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[6], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x, y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[32], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[28], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + width - UiPainter.lookupTable[31], y, UiPainter.lookupTable[6]);
            for (int j = UiPainter.lookupTable[6]; j < (width - UiPainter.lookupTable[31]) / UiPainter.lookupTable[27]; ++j) {
                graphics.drawRegion(GameScreen.frameSprites, UiPainter.lookupTable[6], UiPainter.lookupTable[28], UiPainter.lookupTable[27], UiPainter.lookupTable[28], UiPainter.lookupTable[6], x + UiPainter.lookupTable[27] + j * UiPainter.lookupTable[27], y, UiPainter.lookupTable[6]);
            }
        }
        // Clips to x + 3, y + 1, width − 4, height − 4 before the text. The clip is not restored
        // here, so later drawing on this graphics stays clipped until it is reset.
        graphics.setClip(x + UiPainter.lookupTable[13], y + UiPainter.lookupTable[9], width - UiPainter.lookupTable[15], height - UiPainter.lookupTable[15]);
        BitmapFont.kindP.drawGlyphs(graphics, text, textX, textY, UiPainter.lookupTable[6]);
    }

    /**
     * Draws a filled, outlined box with lines centred at x + width / 2 (alignment argument 2).
     * Lines start at y + 20 − h and step by h, where h is BitmapFont.kindP.getLastGlyphWidth().
     * With h 12 and y 50, the lines sit at 58, 70 and 82. An empty array draws only the box; a
     * null one throws NullPointerException.
     */
    public final void drawMessage(final ScaledGraphics graphics, final int x, final int y, final int width, final int height, final String[] lines, final Image image) {
        if (image == null) {
            drawBox(x, y, width, height, graphics);
            for (int lineY = y + UiPainter.lookupTable[33] - BitmapFont.kindP.getLastGlyphWidth(), i = UiPainter.lookupTable[6]; i < lines.length; ++i, lineY += BitmapFont.kindP.getLastGlyphWidth()) {
                BitmapFont.kindP.drawGlyphs(graphics, lines[i], x + width / UiPainter.lookupTable[11], lineY, UiPainter.lookupTable[11]);
            }
        }
        else {
            // With an image, the box grows upward by the image height while its bottom stays at y
            // + height, and every text line moves up by the same amount. For image height 30 and y
            // 100, the box starts at 70.
            drawBox(x, y - image.getHeight(), width, height + image.getHeight(), graphics);
            // The image goes at the box's centre x, 4 above y + height / 2, with anchor value 33.
            graphics.drawImage(image, x + width / UiPainter.lookupTable[11], y + height / UiPainter.lookupTable[11] - UiPainter.lookupTable[15], UiPainter.lookupTable[34]);
            for (int lineY = y + UiPainter.lookupTable[33] - BitmapFont.kindP.getLastGlyphWidth(), j = UiPainter.lookupTable[6]; j < lines.length; ++j, lineY += BitmapFont.kindP.getLastGlyphWidth()) {
                BitmapFont.kindP.drawGlyphs(graphics, lines[j], x + width / UiPainter.lookupTable[11], lineY - image.getHeight(), UiPainter.lookupTable[11]);
            }
        }
    }

    /**
     * Fills the box with borderColor, then draws three outlines: colour 0 at x − 2, y − 2 with
     * width + 3 and height + 3, colour index 35 one pixel out, and colour index 36 on the box edge
     * itself. In touch mode it adds corner tiles and a top ornament from MainCanvas.tileImages, so
     * those images must be loaded before a touch-mode call.
     */
    public static void drawBox(final int x, final int y, final int width, final int height, final ScaledGraphics graphics) {
        graphics.setColor(UiPainter.borderColor);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(UiPainter.lookupTable[6]);
        graphics.drawRect(x - UiPainter.lookupTable[11], y - UiPainter.lookupTable[11], width + UiPainter.lookupTable[13], height + UiPainter.lookupTable[13]);
        graphics.setColor(UiPainter.lookupTable[35]);
        graphics.drawRect(x - UiPainter.lookupTable[9], y - UiPainter.lookupTable[9], width + UiPainter.lookupTable[9], height + UiPainter.lookupTable[9]);
        graphics.setColor(UiPainter.lookupTable[36]);
        graphics.drawRect(x, y, width - UiPainter.lookupTable[9], height - UiPainter.lookupTable[9]);
        if (MainCanvas.touchMode) {
            // The top-left tile goes at x − 4, y − 3 with anchor value 20. The other three corners
            // reuse the whole tile (tileWidth by tileHeight) with transform arguments 2, 1 and 3,
            // and anchors from GameConfig.depth, spawnCol and exitRow.
            graphics.drawImage(MainCanvas.tileImages[UiPainter.lookupTable[6]], x - UiPainter.lookupTable[15], y - UiPainter.lookupTable[13], UiPainter.lookupTable[33]);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[11], x + width + UiPainter.lookupTable[15], y - UiPainter.lookupTable[13], GameConfig.depth);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[9], x - UiPainter.lookupTable[15], y + height + UiPainter.lookupTable[13], GameConfig.spawnCol);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[13], x + width + UiPainter.lookupTable[15], y + height + UiPainter.lookupTable[13], GameConfig.exitRow);
            // Ornament from tileImages[1], centred horizontally at x + width / 2 and 4 above the
            // box, with anchor GameConfig.rows.
            graphics.drawImage(MainCanvas.tileImages[UiPainter.lookupTable[9]], x + width / UiPainter.lookupTable[11], y - UiPainter.lookupTable[15], GameConfig.rows);
        }
    }

    /**
     * Same outlines and touch-mode tiles as drawBox but without the fill, so whatever is already
     * under the box stays visible.
     */
    public static void drawPanelBox(final int x, final int y, final int width, final int height, final ScaledGraphics graphics) {
        graphics.setColor(UiPainter.lookupTable[6]);
        graphics.drawRect(x - UiPainter.lookupTable[11], y - UiPainter.lookupTable[11], width + UiPainter.lookupTable[13], height + UiPainter.lookupTable[13]);
        graphics.setColor(UiPainter.lookupTable[35]);
        graphics.drawRect(x - UiPainter.lookupTable[9], y - UiPainter.lookupTable[9], width + UiPainter.lookupTable[9], height + UiPainter.lookupTable[9]);
        graphics.setColor(UiPainter.lookupTable[36]);
        graphics.drawRect(x, y, width - UiPainter.lookupTable[9], height - UiPainter.lookupTable[9]);
        if (MainCanvas.touchMode) {
            graphics.drawImage(MainCanvas.tileImages[UiPainter.lookupTable[6]], x - UiPainter.lookupTable[15], y - UiPainter.lookupTable[13], UiPainter.lookupTable[33]);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[11], x + width + UiPainter.lookupTable[15], y - UiPainter.lookupTable[13], GameConfig.depth);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[9], x - UiPainter.lookupTable[15], y + height + UiPainter.lookupTable[13], GameConfig.spawnCol);
            graphics.drawRegion(MainCanvas.tileImages[UiPainter.lookupTable[6]], UiPainter.lookupTable[6], UiPainter.lookupTable[6], MainCanvas.tileWidth, MainCanvas.tileHeight, UiPainter.lookupTable[13], x + width + UiPainter.lookupTable[15], y + height + UiPainter.lookupTable[13], GameConfig.exitRow);
            graphics.drawImage(MainCanvas.tileImages[UiPainter.lookupTable[9]], x + width / UiPainter.lookupTable[11], y - UiPainter.lookupTable[15], GameConfig.rows);
        }
    }

    /**
     * Fills with borderColor only, with no outline and no touch-mode tiles.
     */
    public static void drawBorderRect(final int x, final int y, final int width, final int height, final ScaledGraphics graphics) {
        graphics.setColor(UiPainter.borderColor);
        graphics.fillRect(x, y, width, height);
    }

    /**
     * Same as drawBorderRect but in shadowColor.
     */
    public static void drawShadowRect(final int x, final int y, final int width, final int height, final ScaledGraphics graphics) {
        graphics.setColor(UiPainter.shadowColor);
        graphics.fillRect(x, y, width, height);
    }

    // Numeric constants of this class, computed once at class load.
    private static void initLookupTable() {
        (UiPainter.lookupTable = new int[37])[0] = 11294 + 11298 - 10914 + 1139 << (0x11 ^ 0x18);
        UiPainter.lookupTable[1] = 8486 + 15659 - 12718 + 7286 << (0x61 ^ 0x68);
        UiPainter.lookupTable[2] = 609 + 867 - -1089 + 1280 << ((0x9D ^ 0x98) << " ".length());
        UiPainter.lookupTable[3] = 31891 + 23259 - 6030 + 10351 << (" ".length() << "   ".length());
        UiPainter.lookupTable[4] = 6869710 + 5030599 - 10579713 + 15456619;
        // 3 << 3 = 24, used as borderWidth.
        UiPainter.lookupTable[5] = "   ".length() << "   ".length();
        // Both sides are 0x1F << 1, and x & ~x is 0. Index 6 is the zero used throughout as
        // origin, colour and anchor.
        UiPainter.lookupTable[6] = (0x12 ^ 0xD) << " ".length() & ~((0x59 ^ 0x46) << " ".length());
        // 0x45 ^ 0x42 = 7, the length of the constructor's local array.
        UiPainter.lookupTable[7] = 0x45 ^ 0x42;
        UiPainter.lookupTable[8] = 496698 + 6674 - 442879 + 438582 << (0x38 ^ 0x3D);
        // Indexes 9, 11, 13 and 15 give 1, 2, 3 and 4. They serve as small pixel offsets, slot
        // numbers for pressState and alignment arguments.
        UiPainter.lookupTable[9] = " ".length();
        UiPainter.lookupTable[10] = -(637131742 + 213971879 - 54912406 + 47918646);
        UiPainter.lookupTable[11] = " ".length() << " ".length();
        UiPainter.lookupTable[12] = 253403 + 68417 - -18690 + 222003 << (" ".length() << " ".length());
        UiPainter.lookupTable[13] = "   ".length();
        UiPainter.lookupTable[14] = 9335371 + 3003435 - 8510646 + 12546499;
        UiPainter.lookupTable[15] = " ".length() << (" ".length() << " ".length());
        UiPainter.lookupTable[16] = 15809831 + 14446659 - 14524469 + 174648;
        // 0x71 ^ 0x74 = 5, the key-mode inset of the left and right titles from the screen edges.
        UiPainter.lookupTable[17] = 0x71 ^ 0x74;
        UiPainter.lookupTable[18] = 10361553 + 11269541 - 20197097 + 11497128;
        UiPainter.lookupTable[19] = "   ".length() << " ".length();
        UiPainter.lookupTable[20] = 908840 + 62580 - -250428 + 332629 << " ".length();
        // 11 is the right icon's distance above the screen bottom; index 22, (0x5E ^ 0x5B) << 1 =
        // 10, is its anchor.
        UiPainter.lookupTable[21] = 0x32 ^ 0x39;
        UiPainter.lookupTable[22] = (0x5E ^ 0x5B) << " ".length();
        // 0x4D ^ 0x6E = 35, the touch-mode title inset; index 24, 0x50 ^ 0x17 = 71, is the right
        // background's inset.
        UiPainter.lookupTable[23] = 0x4D ^ 0x6E;
        UiPainter.lookupTable[24] = 0x50 ^ 0x17;
        UiPainter.lookupTable[25] = 518103 + 205495 - 654803 + 1049686 << "   ".length();
        // 81, the highlighted left-cap sprite offset.
        UiPainter.lookupTable[26] = 0xC2 ^ 0x93;
        // 0x8D ^ 0x90 = 29, the frame piece width. Index 28, 0x6D ^ 0x76 = 27, is both the piece
        // height and the unhighlighted fill offset.
        UiPainter.lookupTable[27] = 0x8D ^ 0x90;
        UiPainter.lookupTable[28] = 0x6D ^ 0x76;
        // 8 + 93 − 53 + 87 = 135, the highlighted right-cap offset.
        UiPainter.lookupTable[29] = 8 + 93 - 53 + 87;
        // 27 << 2 = 108, the highlighted fill offset.
        UiPainter.lookupTable[30] = (0x6A ^ 0x71) << (" ".length() << " ".length());
        // 29 << 1 = 58, twice the piece width, which places the piece just before the right cap.
        UiPainter.lookupTable[31] = (0x19 ^ 0x4) << " ".length();
        // 27 << 1 = 54, the unhighlighted right-cap offset.
        UiPainter.lookupTable[32] = (0xA9 ^ 0xB2) << " ".length();
        // 5 << 2 = 20. drawMessage uses it as the first-line offset, and drawBox as the top-left
        // tile anchor.
        UiPainter.lookupTable[33] = (0x8 ^ 0xD) << (" ".length() << " ".length());
        // 0x9E ^ 0xBF = 33, the anchor for drawMessage's image.
        UiPainter.lookupTable[34] = 0x9E ^ 0xBF;
        UiPainter.lookupTable[35] = 1545027 + 1362803 - 442385 + 1021584 << (" ".length() << " ".length());
        UiPainter.lookupTable[36] = 4680803 + 4920945 - 4412916 + 531561;
    }
}
