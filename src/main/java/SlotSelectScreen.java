/**
 * Shows a three-slot picker that is shared through initLayout. The constructor sizes and places
 * the slots from the screen width and touch mode. handleInput moves selectedIndex with keys,
 * wrapping within 0..2, or maps a pointer to a slot. A pointer release inside the row starts a
 * five-tick cooldown, which reset() counts down before calling activateSelected. activateSelected
 * sends a named slot's name as a chat message, or opens character creation for an empty slot.
 * paint draws the boxes, then each named slot's four layered part sprites and its texts. The
 * public level arrays are indexed 0..2 and must be set before activate or paint.
 */
public final class SlotSelectScreen extends BaseScreen implements MessageListener {

    // Slot layout
    private int itemWidth;
    private int itemHeight;
    private int itemGap;
    private int startX;
    private int startY;

    /**
     * Holds 0..2 for a slot, or -1 after a pointer release outside the row; -1 removes the
     * highlight and cancels the pending activation.
     */
    public int selectedIndex;

    // Level data
    public int[] backLayers;
    public int[] midLayers;
    public int[] frontLayers;
    public int[] topLayers;
    public int[] levelScores;
    public String[] levelNames;
    public String[] levelDetails;
    /**
     * Passed to Actor.defaultParts when a slot's body part cannot be drawn.
     */
    public byte[] levelTypes;

    private Button mainButton;
    // Ticks left before a tapped slot is activated
    private int cooldown;
    public boolean hasEntries = true;

    private int scrollMin = MainCanvas.screenHeight / 2 - 2;
    private int scrollMax = MainCanvas.screenHeight / 2 + 2;

    /**
     * Created on the first initLayout call, so the layout reflects the screen size at that moment.
     */
    private static SlotSelectScreen instance;

    public static SlotSelectScreen initLayout() {
        if (instance == null) {
            instance = new SlotSelectScreen();
        }
        return instance;
    }

    public SlotSelectScreen() {
        itemWidth = 48;
        itemHeight = 85;

        if (MainCanvas.screenWidth < 160) {
            itemWidth = 32;
        }

        itemGap = 7;

        // The right shift binds after the subtraction, which centres three item widths (gaps
        // excluded) and then shifts left by 5; for a width of 176 with 48-wide items this gives
        // ((176 - 144) >> 1) - 5 = 11.
        startX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 5;
        // Centres the slot height on cellHeight, then moves it 10 pixels down.
        startY = MainCanvas.cellHeight - (itemHeight >> 1) + 10;

        // Wide touch screens get larger cards; below 320 pixels the gap shrinks to 6, so a width
        // of 240 gives ((240 - 222) >> 1) - 6 = 3.
        if (MainCanvas.touchMode && MainCanvas.screenWidth > 200) {
            itemWidth = 74;
            itemGap = 25;
            itemHeight = 110;
            startX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 20;
            startY = MainCanvas.cellHeight - (itemHeight >> 1);
            if (MainCanvas.screenWidth < 320) {
                itemGap = 6;
                startX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 6;
            }
        }

        leftKey = null;
        // Ids 1000 and 1001 come back through onMessage as select and exit.
        mainButton = new Button(Texts.selectLabel, this, 1000, null);
        centerKey = new Button("", this, 1000, null);
        rightKey = new Button(Texts.exitLabel, this, 1001, null);
        leftKey = mainButton;
        // In touch mode only the exit key remains and selection happens by tapping; mainButton is
        // still created but is not shown.
        if (MainCanvas.touchMode) {
            centerKey = null;
            leftKey = null;
        }

        if (MainCanvas.touchMode && MainCanvas.screenWidth >= 320) {
            rightKey.x = MainCanvas.screenWidth / 2 + 88;
            rightKey.y = MainCanvas.screenHeight - 26;
        }
    }

    public static String selectedLevel = "";

    /**
     * selectedIndex must be 0..2 here; reset checks for -1 before calling, but the 1000 message
     * path does not.
     */
    private void activateSelected() {
        if (levelNames[selectedIndex] != null) {
            // Kept in a static field so it outlives this screen after the name is sent.
            selectedLevel = levelNames[selectedIndex];
            PacketSender.getInstance().sendChatMessage(levelNames[selectedIndex]);
            MainCanvas.showQuestion(Texts.selectingText);
            MainCanvas.overlayHidden = true;
        } else {
            CharacterCreationScreen.initLayout().activate();
        }
    }

    @Override
    public final void handleInput() {
        super.handleInput();

        // Key 6 moves right and key 4 moves left, wrapping 2 to 0 and 0 to 2.
        if (MainCanvas.keyPressed[6]) {
            selectedIndex += 1;
            if (selectedIndex >= 3) {
                selectedIndex = 0;
            }
        }

        if (MainCanvas.keyPressed[4]) {
            selectedIndex -= 1;
            if (selectedIndex < 0) {
                selectedIndex = 2;
            }
        }

        // The hit area includes the trailing gap, and dividing by the stride puts a gap on the
        // slot to its left; with startX 11, width 48 and gap 7, pointerX 70 gives 59 / 55 = 1.
        if (MainCanvas.pointerDown && MainCanvas.isPointerInside(startX, startY,
                3 * (itemWidth + itemGap), itemHeight)) {
            int slot = (MainCanvas.pointerX - startX) / (itemWidth + itemGap);
            if (slot > 2) {
                slot = 2;
            }
            if (slot < 0) {
                slot = 0;
            }
            selectedIndex = slot;
        }

        // A release inside the row delays activation by five reset ticks, which keeps the
        // highlight visible first; a release outside clears the selection instead.
        if (MainCanvas.pointerActive) {
            if (MainCanvas.isPointerInside(startX, startY,
                    3 * (itemWidth + itemGap), itemHeight)) {
                cooldown = 5;
            } else {
                selectedIndex = -1;
            }
        }

        // Clearing both keys and pointer here means each press is handled only once.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
    }

    @Override
    public final void reset() {
        // Scrolls the shared background one pixel per tick and wraps it back to 100 after
        // screenWidth * 3 + 100, for example after 628 on a 176-wide screen.
        GameScreen.scrollX += 1;
        if (GameScreen.scrollX > MainCanvas.screenWidth * 3 + 100) {
            GameScreen.scrollX = 100;
        }

        if (cooldown > 0) {
            cooldown -= 1;
            // Activation happens on the tick when cooldown reaches 0, and only if the selection
            // was not cleared in the meantime.
            if (cooldown == 0 && selectedIndex >= 0) {
                activateSelected();
            }
        }
    }

    @Override
    public final void activate() {
        // The map image is released and a collection requested before this screen takes over.
        TileMap.clearMapImage();
        System.gc();
        super.activate();
        int idx = 0;
        // Stops at the first named slot; with none (hasEntries stays set), the creation screen opens.
        hasEntries = true;
        // Stops at the first named slot; otherwise the flag stays set.
        while (idx < levelNames.length) {
            if (levelNames[idx] != null) {
                hasEntries = false;
                break;
            }
            idx += 1;
        }
        if (hasEntries) {
            CharacterCreationScreen.initLayout().activate();
        }
    }

    @Override
    public final void paint(ScaledGraphics g) {
        MainCanvas.paintScene(g);

        // Draw item boxes
        int col = 0;
        while (col < 3) {
            // The selected slot gets a shadowed frame and the others a border; each slot then gets
            // the panel box on top.
            if (selectedIndex == col) {
                UiPainter.drawShadowRect(startX + col * (itemWidth + itemGap), startY,
                        itemWidth, itemHeight, g);
            } else {
                UiPainter.drawBorderRect(startX + col * (itemWidth + itemGap), startY,
                        itemWidth, itemHeight, g);
            }
            UiPainter.drawPanelBox(startX + col * (itemWidth + itemGap), startY,
                    itemWidth, itemHeight, g);
            col += 1;
        }

        // Draw level cards
        int elem = 0;
        while (elem < 3) {
            // Empty slots show only their box; named slots look up four part tables in
            // GameScreen.parts through the layer arrays.
            if (levelNames[elem] != null) {
                SlotTable bodyFrame = GameScreen.parts[backLayers[elem]];
                SlotTable wheelFrame = GameScreen.parts[midLayers[elem]];
                SlotTable extraFrame = GameScreen.parts[frontLayers[elem]];
                SlotTable statFrame = GameScreen.parts[topLayers[elem]];

                // Body frames with fewer than 8 entries, or any entry whose image cannot be
                // prepared, fall back to the default parts for the slot's level type.
                // Actor.getPlayer() is called first on each fallback.
                if (bodyFrame.entries == null || bodyFrame.entries.length < 8) {
                    Actor.getPlayer();
                    bodyFrame = Actor.defaultParts(levelTypes[elem]);
                } else {
                    int resIdx = 0;
                    while (resIdx < bodyFrame.entries.length) {
                        if (bodyFrame.entries[resIdx] == null
                                || !SpriteAtlas.prepare(bodyFrame.entries[resIdx].imageId)) {
                            Actor.getPlayer();
                            bodyFrame = Actor.defaultParts(levelTypes[elem]);
                            break;
                        }
                        resIdx += 1;
                    }
                }

                // cx is the horizontal centre of the slot, and all sprite and touch-mode text
                // positions are relative to it.
                int cx = startX + elem * (itemWidth + itemGap) + itemWidth / 2;
                int ax = 0;

                // Without touch, the sprite sits 16 pixels below centre and only the selected
                // slot's name, score and details are drawn, above the row and centred on
                // cellWidth.
                if (!MainCanvas.touchMode) {
                    int cy = startY + itemHeight / 2 + 16;

                    // frameParts[0][k] gives the entry index and the x and y offsets for layer k;
                    // y is subtracted. Layers are drawn in the order 3, 1, 2, 0, so the body is
                    // painted last.
                    ax = Actor.frameParts[0][3][0];
                    SpriteAtlas.drawRegion(g, statFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][3][1] + statFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][3][2] + statFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][1][0];
                    SpriteAtlas.drawRegion(g, wheelFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][1][1] + wheelFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][1][2] + wheelFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][2][0];
                    SpriteAtlas.drawRegion(g, extraFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][2][1] + extraFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][2][2] + extraFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][0][0];
                    SpriteAtlas.drawRegion(g, bodyFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][0][1] + bodyFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][0][2] + bodyFrame.entries[ax].offsetY, 0, 0);

                    if (selectedIndex == elem) {
                        BitmapFont.largeFont.drawGlyphs(g,
                                Texts.slotLabels[0]
                                        + TextCodec.bytesToChars(new byte[] {0, 58, 0, 32}) + levelNames[elem],
                                MainCanvas.cellWidth,
                                startY - 45,
                                2);
                        BitmapFont.smallFont.drawGlyphsShadowed(g,
                                Texts.slotLabels[1]
                                        + TextCodec.bytesToChars(new byte[] {0, 58, 0, 32}) + levelScores[elem],
                                MainCanvas.cellWidth,
                                startY - 28,
                                2, BitmapFont.shadowColor);
                        BitmapFont.smallFont.drawGlyphsShadowed(g,
                                levelDetails[elem],
                                MainCanvas.cellWidth,
                                startY - 16,
                                2, BitmapFont.shadowColor);
                    }
                } else {
                    // In touch mode the sprite sits 5 pixels above centre, and every named card
                    // shows its own name and score below it.
                    int cy = startY + itemHeight / 2 - 5;
                    ax = Actor.frameParts[0][3][0];
                    SpriteAtlas.drawRegion(g, statFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][3][1] + statFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][3][2] + statFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][1][0];
                    SpriteAtlas.drawRegion(g, wheelFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][1][1] + wheelFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][1][2] + wheelFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][2][0];
                    SpriteAtlas.drawRegion(g, extraFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][2][1] + extraFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][2][2] + extraFrame.entries[ax].offsetY, 0, 0);
                    ax = Actor.frameParts[0][0][0];
                    SpriteAtlas.drawRegion(g, bodyFrame.entries[ax].imageId,
                            cx + Actor.frameParts[0][0][1] + bodyFrame.entries[ax].offsetX,
                            cy - Actor.frameParts[0][0][2] + bodyFrame.entries[ax].offsetY, 0, 0);

                    BitmapFont.largeFont.drawGlyphs(g, levelNames[elem], cx,
                            startY + itemHeight / 2 + 5,
                            2);
                    BitmapFont.smallFont.drawGlyphs(g,
                            Texts.slotLabels[1]
                                    + TextCodec.bytesToChars(new byte[] {0, 58, 0, 32}) + levelScores[elem],
                            cx,
                            startY + itemHeight / 2 + 22,
                            2);
                    // Details appear only on screens wider than 200 pixels.
                    if (MainCanvas.screenWidth > 200) {
                        BitmapFont.smallFont.drawGlyphs(g, levelDetails[elem], cx,
                                startY + itemHeight / 2 + 34,
                                2);
                    }
                }
            }
            elem += 1;
        }

        // The base screen paints after the cards, so its output lies over them.
        super.paint(g);
    }

    @Override
    public final void onMessage(int msgId, Object data) {
        switch (msgId) {
            // Exit shuts down the network client and pauses the canvas; message ids other than
            // 1000 and 1001 are ignored.
            case 1001:
                NetworkClient.getInstance().shutdown();
                MainCanvas.instance.setPaused();
                break;
            case 1000:
                activateSelected();
                break;
        }
    }
}
