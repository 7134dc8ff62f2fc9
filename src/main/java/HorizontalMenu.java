/*
 * Shows a horizontal strip of square buttons near the bottom of the screen and lets the player
 * pick one by keys or by touch. setItems must run first: it lays out the cells, wraps long titles
 * and resets the scroll state that update, updateScroll and draw then share. Each frame update
 * turns key and pointer input into selection changes, drags, flings, taps and closing, while
 * updateScroll moves the fling on, eases the drawn offset and fires the chosen button once its
 * cooldown ends. onMessage rebuilds the list from ChatHistory after an entry is deleted. The
 * scroll fields are static, so every instance shares them.
 */
import javax.microedition.lcdui.Image;

public final class HorizontalMenu
implements MessageListener {
    /**
     * Buttons shown left to right, each in one square cell itemWidth pixels wide.
     */
    private SyncVector items;
    /**
     * Screen x of the first cell's left edge; the strip is centred but never starts left of x = 1.
     */
    private int originX;
    private int baseY;
    private int itemWidth;
    private int itemAreaHeight;
    /**
     * Current top of the strip; updateScroll moves it up towards baseY whenever it is larger.
     */
    private int scrollY;
    /**
     * Scroll position in pixels that the strip is heading for, kept between 0 and maxScroll
     * outside a drag.
     */
    private static int scrollPos;
    /**
     * Offset actually applied when drawing; updateScroll eases it towards scrollPos, and while
     * dragging it may run past either end.
     */
    private static int targetScroll;
    private static int maxScroll;
    private static int bounceOffset;
    private Button okAction;
    private Button backAction;
    /**
     * Delete action for the selected chat item, rebuilt each frame in keyboard manage mode and run
     * by the next press of key slot 5.
     */
    private Button pendingAction;
    private static Image normalIcon;
    private static Image selectedIcon;
    /**
     * Index of the highlighted cell; -1 means nothing is selected.
     */
    public int selectedIndex;
    public boolean active;
    /** The id of the server's menu it shows, sent back when it closes. */
    public int id;
    /**
     * While true the player cannot close the menu by key or by touching outside it.
     */
    boolean locked;
    public boolean notifyOnClose;
    /**
     * Width in pixels of the touch-sensitive area, at most screenWidth - 2.
     */
    private int scrollLimit;
    /**
     * Frames the pointer has been held during the current drag.
     */
    private int idleTicks;
    /**
     * Pointer x where the drag began; -1000 marks that a hold has already made a selection.
     */
    private int stopPos;
    /**
     * Last three pointer x samples, newest at index 0.
     */
    private int[] history;
    private boolean dragging;
    private boolean stoppedFling;
    /**
     * Frames left before the selected button fires; counted down in updateScroll.
     */
    private int cooldown;
    /**
     * Fling speed in hundredths of a pixel per frame.
     */
    private int velocity;
    /**
     * Frames after opening during which a touch outside the strip does not close it.
     */
    public byte moveDelay;
    private int scrollDelta;
    private int scrollFraction;
    private static int[] constants;

    /**
     * Resets the flags, lays out the cells and clears the scroll state; an empty list returns
     * early, leaving the previous items and the active flag unchanged.
     */
    public final void setItems(SyncVector items) {
        this.notifyOnClose = (constants[1] != 0);
        this.locked = (constants[1] != 0);
        SpeechBubble.current = null;
        TouchPad.clear();
        if (items.size() == 0) {
            return;
        }
        this.items = items;
        // Cells are square: width and area height are both 60.
        int n = constants[48];
        this.itemWidth = constants[48];
        this.itemAreaHeight = n;
        int n2 = constants[1];
        while (n2 < items.size()) {
            Button item = (Button)items.elementAt(n2);
            // Titles wider than 52 px (cell width minus 8) are wrapped into lines once here, so
            // draw does not have to measure them.
            if (BitmapFont.kindF.measure(item.title) > this.itemWidth - constants[12]) {
                item.lines = BitmapFont.kindF.wrapLines(item.title, this.itemWidth - constants[12]);
            }
            ++n2;
        }
        // Centres the strip: with a 240 px screen, 3 items give (240 - 180) / 2 = 30, while 5
        // items give -30, which the clamp below raises to 1.
        this.originX = (MainCanvas.screenWidth - items.size() * this.itemWidth) / constants[4];
        if (this.originX < constants[2]) {
            this.originX = constants[2];
        }
        // Places the strip just above the bottom border; touch mode lifts it 3 px more.
        this.baseY = MainCanvas.screenHeight - this.itemAreaHeight - (UiPainter.borderWidth + constants[2]);
        if (MainCanvas.touchMode) {
            this.baseY -= constants[5];
        }
        this.scrollY = this.baseY;
        this.active = (constants[2] != 0);
        this.selectedIndex = constants[1];
        // With 5 items on a 240 px screen the strip can scroll 300 - 240 = 60 px; a strip narrower
        // than the screen does not scroll.
        maxScroll = this.items.size() * this.itemWidth - MainCanvas.screenWidth;
        if (maxScroll < 0) {
            maxScroll = constants[1];
        }
        scrollPos = constants[1];
        targetScroll = constants[1];
        bounceOffset = constants[49];
        // For 5 items this is 299, capped at 238 on a 240 px screen.
        this.scrollLimit = items.size() * this.itemWidth - constants[2];
        if (this.scrollLimit > MainCanvas.screenWidth - constants[4]) {
            this.scrollLimit = MainCanvas.screenWidth - constants[4];
        }
        if (MainCanvas.touchMode) {
            // Touch mode starts with no highlight until the player taps or holds.
            this.selectedIndex = constants[50];
        }
    }

    /**
     * Runs once per frame and only while active; it handles keys, the delete action, scroll
     * following, pointer drags and closing.
     */
    public final void update() {
        boolean moved;
        if (this.active) {
            if (this.moveDelay > 0) {
                --this.moveDelay;
            }
            moved = (constants[1] != 0);
            // Key slots 2 or 4 move the selection left, wrapping from index 0 to the last item.
            if (MainCanvas.keyPressed[constants[4]] || MainCanvas.keyPressed[constants[7]]) {
                moved = (constants[2] != 0);
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.items.size() - constants[2];
                }
            } else if (MainCanvas.keyPressed[constants[12]] || MainCanvas.keyPressed[constants[10]]) {
                moved = (constants[2] != 0);
                ++this.selectedIndex;
                if (this.selectedIndex > this.items.size() - constants[2]) {
                    this.selectedIndex = constants[1];
                }
            } else if (MainCanvas.keyPressed[constants[8]]) {
                // pendingAction still holds the action built in the previous frame, because it is
                // cleared and rebuilt only after this key handling.
                if (this.pendingAction != null) {
                    if (this.pendingAction.command > 0) {
                        if (this.pendingAction.listener == GameScreen.getInstance()) {
                            GameScreen.getInstance().handleCommand(this.pendingAction.command, this.pendingAction.payload);
                        } else {
                            this.onMessage(this.pendingAction.command, this.pendingAction.payload);
                        }
                    }
                } else {
                    // Without a delete action the selected item fires two frames later through
                    // updateScroll.
                    this.cooldown = constants[4];
                }
            } else if (MainCanvas.keyPressed[constants[18]]) {
                // The ok action is sent to this menu's own onMessage; otherwise this press starts
                // the same delayed fire as key slot 5.
                if (this.okAction.command > 0) {
                    this.onMessage(this.okAction.command, this.okAction.payload);
                } else {
                    this.cooldown = constants[4];
                }
            } else if (!this.locked && (MainCanvas.keyPressed[constants[19]] || BaseScreen.isPressed(this.backAction))) {
                // Closing the menu sends one notice at most, because notifyOnClose is cleared once
                // it has been sent.
                this.active = (constants[1] != 0);
                TouchPad.clear();
                if (this.notifyOnClose) {
                    PacketSender.getInstance().sendFourBytes((byte)constants[2], Actor.getPlayer().userId, MainCanvas.menu.id, constants[1]);
                    this.notifyOnClose = (constants[1] != 0);
                }
            }
            // Rebuilt each frame so it always matches the current selection; touch mode never gets
            // one.
            this.pendingAction = null;
            if (GameScreen.manageMode && !MainCanvas.touchMode) {
                ChatEntry entry = null;
                if (this.selectedIndex != constants[50]) {
                    Button item = (Button)this.items.elementAt(this.selectedIndex);
                    // Only chat entries whose index is 2 can be deleted; the command 1000 is the
                    // one onMessage accepts.
                    if ((entry = ChatHistory.getInstance().findEntry(item.title)) != null && entry.index == constants[4]) {
                        this.pendingAction = new Button(Texts.deleteLabel, this, constants[51], entry);
                    }
                }
            }
            if (moved) {
                // Scrolls so the selected cell's right edge sits at mid-screen: index 3 with 60 px
                // cells on a 240 px screen gives 180 + 60 - 120 = 120, clamped to maxScroll.
                scrollPos = this.selectedIndex * this.itemWidth + this.itemWidth - MainCanvas.screenWidth / constants[4];
                if (scrollPos > maxScroll) {
                    scrollPos = maxScroll;
                }
                if (scrollPos < 0) {
                    scrollPos = constants[1];
                }
                // At either end the drawn offset jumps straight to the new position, so wrapping
                // from one end to the other does not ease across the whole strip.
                if (this.selectedIndex == this.items.size() - constants[2] || this.selectedIndex == 0) {
                    targetScroll = scrollPos;
                }
            }
            // A pointer event outside the strip, once moveDelay has run out and no drag is under
            // way, closes the menu the same way the back key does and sends the close notice if
            // one is owed.
            if (this.moveDelay <= 0 && !this.locked && MainCanvas.pointerActive && !MainCanvas.isPointerInside(this.originX, this.baseY, this.scrollLimit, this.itemAreaHeight) && !this.dragging) {
                this.stopPos = constants[1];
                this.idleTicks = constants[1];
                this.dragging = (constants[1] != 0);
                this.active = (constants[1] != 0);
                MainCanvas.pointerActive = (constants[1] != 0);
                if (this.notifyOnClose) {
                    PacketSender.getInstance().sendFourBytes((byte)constants[2], Actor.getPlayer().userId, MainCanvas.menu.id, constants[1]);
                    this.notifyOnClose = (constants[1] != 0);
                }
                return;
            }
            if (MainCanvas.pointerDown) {
                // Starting a drag fills the history with the current x so the first frame's
                // movement comes out as zero.
                if (!this.dragging && MainCanvas.isPointerInside(this.originX, this.baseY, this.scrollLimit, this.itemAreaHeight)) {
                    int i = constants[1];
                    while (i < this.history.length) {
                        this.history[i] = MainCanvas.pointerX;
                        i += constants[2];
                    }
                    this.stopPos = MainCanvas.pointerX;
                    this.dragging = (constants[2] != 0);
                    // A touch that lands while a fling is still moving only stops the fling. The
                    // stoppedFling flag then stops that touch from also selecting or tapping an item.
                    this.stoppedFling = (this.velocity != 0 ? (constants[2] & 1) != 0 : (constants[1] & 1) != 0);
                    this.velocity = constants[1];
                } else if (this.dragging) {
                    this.idleTicks += constants[2];
                    // Holding still for more than 5 frames selects the cell under the finger;
                    // setting stopPos to -1000 stops this from repeating, since pointerX cannot
                    // equal it.
                    if (this.idleTicks > constants[8] && this.stopPos == MainCanvas.pointerX && !this.stoppedFling) {
                        this.stopPos = constants[52];
                        // Example: scrollPos 60, pointerX 100 and originX 1 give (60 + 100 - 1) /
                        // 60 = 2.
                        this.selectedIndex = (scrollPos + MainCanvas.pointerX - this.originX) / this.itemWidth;
                    }
                    int n = MainCanvas.pointerX - this.history[constants[1]];
                    // Any movement drops the selection, so a drag never leaves a cell highlighted.
                    if (n != 0 && this.selectedIndex != constants[50]) {
                        this.selectedIndex = constants[50];
                    }
                    int i = this.history.length - constants[2];
                    while (i > 0) {
                        this.history[i] = this.history[i - constants[2]];
                        --i;
                    }
                    this.history[constants[1]] = MainCanvas.pointerX;
                    // Moving the finger right lowers scrollPos, so the strip follows the finger.
                    scrollPos -= n;
                    if (scrollPos < 0) {
                        scrollPos = constants[1];
                    }
                    if (scrollPos > maxScroll) {
                        scrollPos = maxScroll;
                    }
                    // Past either end the drawn offset follows at half speed, so dragging 10 px
                    // beyond an edge moves it 5 px.
                    if (targetScroll < 0 || targetScroll > maxScroll) {
                        n /= constants[4];
                    }
                    targetScroll -= n;
                }
            }
            // Ends a drag in one of three ways: a tap, the end of a hold that made a selection, or
            // a fling.
            if (MainCanvas.pointerActive && this.dragging) {
                int n = MainCanvas.pointerX - this.history[constants[1]];
                MainCanvas.pointerActive = (constants[1] != 0);
                // A tap means less than 20 px of movement since the last frame and since the drag
                // began; the scroll position is first snapped to the drawn offset so the index
                // matches what the player sees.
                if (GameUtil.abs(n) < constants[30] && GameUtil.abs(MainCanvas.pointerX - this.stopPos) < constants[30] && !this.stoppedFling) {
                    this.velocity = constants[1];
                    scrollPos = targetScroll;
                    this.stopPos = constants[52];
                    this.selectedIndex = (scrollPos + MainCanvas.pointerX - this.originX) / this.itemWidth;
                    // A tap past the last cell clears the selection; a tap on a cell fires it
                    // after 10 frames.
                    if (this.selectedIndex > this.items.size() - constants[2]) {
                        this.selectedIndex = constants[50];
                    }
                    this.idleTicks = constants[1];
                    this.cooldown = constants[15];
                } else if (this.selectedIndex != constants[50] && this.idleTicks > constants[8]) {
                    this.idleTicks = constants[1];
                    this.cooldown = constants[2];
                } else if (this.selectedIndex == constants[50] && !this.stoppedFling) {
                    // If the drag left the drawn offset beyond an end, only scrollPos is set to
                    // that edge, and updateScroll then eases the strip back.
                    if (targetScroll < 0) {
                        scrollPos = constants[1];
                    } else if (targetScroll > maxScroll) {
                        scrollPos = maxScroll;
                    } else {
                        // Fling speed from the movement over the last recorded positions
                        n = MainCanvas.pointerX - this.history[constants[1]] + (this.history[constants[1]] - this.history[constants[2]]) + (this.history[constants[2]] - this.history[constants[4]]);
                        // A total above 10 gives 10 and one below -10 gives -10; anything in
                        // between gives no fling. Scaling by -100 turns 25 px into a velocity of
                        // -1000, which scrolls left as the finger moved right.
                        this.velocity = n > constants[15] ? constants[15] : (n < constants[53] ? constants[53] : 0);
                        this.velocity *= -constants[9];
                    }
                }
                this.dragging = (constants[1] != 0);
                this.idleTicks = constants[1];
                MainCanvas.pointerActive = (constants[1] != 0);
            }
            // This clearing happens only on active frames, so an inactive menu leaves the input
            // state alone.
            MainCanvas.clearKeys();
            MainCanvas.clearPointer();
        }
    }

    @Override
    public final void onMessage(int command, Object payload) {
        if (command != constants[51]) {
            return;
        }
        ChatEntry removed = (ChatEntry)payload;
        // Items are rebuilt from scratch: one button for each remaining entry, carrying its new
        // position as payload, followed by two fixed buttons.
        this.items.removeAllElements();
        ChatHistory.getInstance().removeItem(removed.title);
        ChatHistory.getInstance().entries.removeElement(removed);
        for (int index = constants[1]; index < ChatHistory.getInstance().entries.size(); ++index) {
            ChatEntry entry = (ChatEntry)ChatHistory.getInstance().entries.elementAt(index);
            this.items.addElement(new Button(entry.title, null, constants[55], new Integer(index)));
        }
        this.items.addElement(new Button(Texts.extraItemLabel, null, constants[56], null));
        this.items.addElement(new Button(Texts.lastItemLabel, null, constants[57], null));
        int index = constants[1];
        while (index < this.items.size()) {
            Button item = (Button)this.items.elementAt(index);
            // New buttons need their titles wrapped just as setItems does.
            if (BitmapFont.kindF.measure(item.title) > this.itemWidth - constants[12]) {
                item.lines = BitmapFont.kindF.wrapLines(item.title, this.itemWidth - constants[12]);
            }
            index += constants[2];
        }
        // Same width-minus-screen value as in setItems, but computed here without the clamp at
        // zero.
        maxScroll = (this.items.size() - constants[2]) * this.itemWidth - MainCanvas.screenWidth + this.itemWidth;
        // selectedIndex is kept across the rebuild, and the scroll is placed around it the same
        // way update does after a key move.
        scrollPos = this.selectedIndex * this.itemWidth + this.itemWidth - MainCanvas.screenWidth / constants[4];
        if (scrollPos > maxScroll) {
            scrollPos = maxScroll;
        }
        if (scrollPos < 0) {
            scrollPos = constants[1];
        }
        if (this.selectedIndex == this.items.size() - constants[2] || this.selectedIndex == 0) {
            targetScroll = scrollPos;
        }
    }

    /**
     * Draws each cell's icon and its title lines, shifted left by the drawn offset; an exception
     * is printed and the rest of the frame is skipped.
     */
    public final void draw(ScaledGraphics graphics) {
        try {
            // Removes any earlier translation before applying the scroll offset, and the final
            // reset undoes that offset for later drawing.
            graphics.translate(-graphics.getX(), -graphics.getY());
            graphics.translate(-targetScroll, constants[1]);
            String[] lines;
            int itemIndex;
            if (MainCanvas.touchMode) {
                for (itemIndex = constants[1]; itemIndex < this.items.size(); ++itemIndex) {
                    if (itemIndex == this.selectedIndex) {
                        graphics.drawImage(selectedIcon, this.originX + itemIndex * this.itemWidth + constants[2], this.scrollY + constants[2], constants[1]);
                    } else {
                        graphics.drawImage(normalIcon, this.originX + itemIndex * this.itemWidth + constants[2], this.scrollY + constants[2], constants[1]);
                    }
                    lines = ((Button)this.items.elementAt(itemIndex)).lines;
                    // Titles that did not need wrapping are drawn as a single line.
                    if (lines == null) {
                        String[] single = new String[constants[2]];
                        single[constants[1]] = ((Button)this.items.elementAt(itemIndex)).title;
                        lines = single;
                    }
                    // Centres the text block in the cell: two 14 px lines in a 60 px cell start
                    // (60 - 28) / 2 + 1 = 17 px below the top.
                    int textY = this.scrollY + (this.itemAreaHeight - lines.length * constants[21]) / constants[4] + constants[2];
                    int lineIndex = constants[1];
                    while (lineIndex < lines.length) {
                        if (GameScreen.manageMode) {
                            if (ChatHistory.getInstance().containsItem(lines[lineIndex])) {
                                if (MainCanvas.frameCounter % constants[15] > constants[8]) {
                                    BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                                } else {
                                    BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                                }
                            } else {
                                BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                            }
                        } else {
                            BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                        }
                        ++lineIndex;
                    }
                }
            } else {
                // Keyboard mode draws the same layout 23 px higher.
                for (itemIndex = constants[1]; itemIndex < this.items.size(); ++itemIndex) {
                    if (itemIndex == this.selectedIndex) {
                        graphics.drawImage(selectedIcon, this.originX + itemIndex * this.itemWidth + constants[2], this.scrollY + constants[2] - constants[34], constants[1]);
                    } else {
                        graphics.drawImage(normalIcon, this.originX + itemIndex * this.itemWidth + constants[2], this.scrollY + constants[2] - constants[34], constants[1]);
                    }
                    lines = ((Button)this.items.elementAt(itemIndex)).lines;
                    if (lines == null) {
                        String[] single = new String[constants[2]];
                        single[constants[1]] = ((Button)this.items.elementAt(itemIndex)).title;
                        lines = single;
                    }
                    int textY = this.scrollY + (this.itemAreaHeight - lines.length * constants[21]) / constants[4] + constants[2] - constants[34];
                    int lineIndex = constants[1];
                    while (lineIndex < lines.length) {
                        if (GameScreen.manageMode) {
                            if (ChatHistory.getInstance().containsItem(lines[lineIndex])) {
                                if (MainCanvas.frameCounter % constants[15] > constants[8]) {
                                    BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                                } else {
                                    BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                                }
                            } else {
                                BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                            }
                        } else {
                            BitmapFont.kindF.drawGlyphs(graphics, lines[lineIndex], this.originX + itemIndex * this.itemWidth + this.itemWidth / constants[4] - constants[4], textY + lineIndex * constants[21], constants[4]);
                        }
                        ++lineIndex;
                    }
                }
            }
            graphics.translate(-graphics.getX(), -graphics.getY());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Per-frame animation: moves a fling on, eases the drawn offset, slides the strip into place,
     * and counts down the fire delay.
     */
    public final void updateScroll() {
        if (this.velocity != 0 && !this.dragging) {
            // The strip moves velocity / 100 px per frame; the drawn offset follows directly only
            // while the position stays inside the range.
            scrollPos += this.velocity / constants[9];
            if (scrollPos < 0) {
                scrollPos = constants[1];
            } else if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            } else {
                targetScroll = scrollPos;
            }
            // Each frame the speed drops to nine tenths, so 1000 becomes 900, 810, 729 and so on,
            // and it is set to zero once it lies strictly between -100 and 100.
            this.velocity = this.velocity * constants[13] / constants[15];
            if (this.velocity < constants[9] && this.velocity > constants[54]) {
                this.velocity = constants[1];
            }
        }
        // Eases the drawn offset towards the scroll position in fixed-point steps
        if (targetScroll != scrollPos && !this.dragging) {
            // Each frame adds a quarter of the gap, kept in sixteenths: a 40 px gap gives 160, so
            // 10 px is moved and nothing is left over; a 3 px gap gives 12, which moves 0 px now
            // and 1 px on the next frame.
            this.scrollDelta = scrollPos - targetScroll << constants[4];
            this.scrollFraction += this.scrollDelta;
            targetScroll += this.scrollFraction >> constants[7];
            this.scrollFraction &= constants[22];
        }
        if (this.scrollY > this.baseY) {
            // Halves the gap each frame, but always moves at least 1 px so the strip settles.
            int step = this.scrollY - this.baseY >> constants[2];
            if (step < constants[2]) {
                step = constants[2];
            }
            this.scrollY -= step;
        }
        // Halves each frame until it reaches zero: 50, 25, 12, 6, 3, 1, 0.
        if (bounceOffset != 0 && (bounceOffset >>= constants[2]) < 0) {
            bounceOffset = constants[1];
        }
        if (this.cooldown > 0) {
            --this.cooldown;
            // Manage mode is switched off on each frame of the countdown.
            GameScreen.manageMode = (constants[1] != 0);
            // When the countdown ends the menu closes and the selected button fires; with no
            // selection (-1) nothing fires.
            if (this.cooldown == 0) {
                this.active = (constants[1] != 0);
                Button selected;
                if (this.selectedIndex >= 0 && (selected = (Button)this.items.elementAt(this.selectedIndex)) != null) {
                    selected.fire();
                }
            }
        }
    }
    
    /**
     * Fills the shared table of ints that the rest of the class reads for sizes, key slots and
     * commands, for example entry 4 = 2 and entry 50 = -1; it must run before any other use of the
     * class.
     */
    private static void initConstants() {
        constants = new int[58];
        constants[0] = " ".length() << (0x6C ^ 0x69);
        constants[1] = 0;
        constants[2] = " ".length();
        constants[3] = 47;
        constants[4] = " ".length() << " ".length();
        constants[5] = "   ".length();
        constants[6] = 104;
        constants[7] = " ".length() << (" ".length() << " ".length());
        constants[8] = 5;
        constants[9] = 100;
        constants[10] = "   ".length() << " ".length();
        constants[11] = 7;
        constants[12] = " ".length() << "   ".length();
        constants[13] = 9;
        constants[14] = 98;
        constants[15] = 10;
        constants[16] = 11;
        constants[17] = 116;
        constants[18] = "   ".length() << (" ".length() << " ".length());
        constants[19] = 13;
        constants[20] = 110;
        constants[21] = 14;
        constants[22] = 15;
        constants[23] = 108;
        constants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[25] = 17;
        constants[26] = 66;
        constants[27] = 18;
        constants[28] = 19;
        constants[29] = 105;
        constants[30] = 20;
        constants[31] = 21;
        constants[32] = 103;
        constants[33] = 22;
        constants[34] = 23;
        constants[35] = 48;
        constants[36] = "   ".length() << "   ".length();
        constants[37] = 25;
        constants[38] = 46;
        constants[39] = 26;
        constants[40] = 27;
        constants[41] = 112;
        constants[42] = 28;
        constants[43] = 29;
        constants[44] = 30;
        constants[45] = 31;
        constants[46] = 49;
        constants[47] = 71;
        constants[48] = 60;
        constants[49] = 50;
        constants[50] = -" ".length();
        constants[51] = 1000;
        constants[52] = -1000;
        constants[53] = -10;
        constants[54] = -100;
        constants[55] = 12001;
        constants[56] = 12006;
        constants[57] = 12008;
    }

    /**
     * The back button exists only in keyboard mode, placed 71 px from the right at the bottom of
     * the screen; touch mode closes the menu by tapping outside it.
     */
    public HorizontalMenu() {
        this.okAction = new Button(Texts.okLabel, constants[1]);
        if (MainCanvas.touchMode) {
            this.backAction = null;
        } else {
            this.backAction = new Button(Texts.backLabel, constants[1], MainCanvas.screenWidth - constants[47], MainCanvas.screenHeight - BaseScreen.buttonHeight + constants[2]);
        }
        this.pendingAction = null;
        // Three samples are enough for the fling speed computed in update.
        this.history = new int[constants[5]];
    }

    static {
        // The table must be filled before the two byte arrays below are built. Each array is
        // turned into chars and loaded as an icon image; the two arrays differ in one entry and
        // give the normal and the selected cell icons.
        HorizontalMenu.initConstants();
        // Entries the code below does not set stay zero.
        byte[] normalBytes = new byte[constants[0]];
        normalBytes[constants[1]] = (byte)constants[1];
        normalBytes[constants[2]] = (byte)constants[3];
        normalBytes[constants[4]] = (byte)constants[1];
        normalBytes[constants[5]] = (byte)constants[6];
        normalBytes[constants[7]] = (byte)constants[1];
        normalBytes[constants[8]] = (byte)constants[9];
        normalBytes[constants[10]] = (byte)constants[1];
        normalBytes[constants[11]] = (byte)constants[3];
        normalBytes[constants[12]] = (byte)constants[1];
        normalBytes[constants[13]] = (byte)constants[14];
        normalBytes[constants[15]] = (byte)constants[1];
        normalBytes[constants[16]] = (byte)constants[17];
        normalBytes[constants[18]] = (byte)constants[1];
        normalBytes[constants[19]] = (byte)constants[20];
        normalBytes[constants[21]] = (byte)constants[1];
        normalBytes[constants[22]] = (byte)constants[23];
        normalBytes[constants[24]] = (byte)constants[1];
        normalBytes[constants[25]] = (byte)constants[26];
        normalBytes[constants[27]] = (byte)constants[1];
        normalBytes[constants[28]] = (byte)constants[29];
        normalBytes[constants[30]] = (byte)constants[1];
        normalBytes[constants[31]] = (byte)constants[32];
        normalBytes[constants[33]] = (byte)constants[1];
        normalBytes[constants[34]] = (byte)constants[35];
        normalBytes[constants[36]] = (byte)constants[1];
        normalBytes[constants[37]] = (byte)constants[38];
        normalBytes[constants[39]] = (byte)constants[1];
        normalBytes[constants[40]] = (byte)constants[41];
        normalBytes[constants[42]] = (byte)constants[1];
        normalBytes[constants[43]] = (byte)constants[20];
        normalBytes[constants[44]] = (byte)constants[1];
        normalBytes[constants[45]] = (byte)constants[32];
        normalIcon = MainCanvas.loadImage(TextCodec.bytesToChars(normalBytes));
        byte[] selectedBytes = new byte[constants[0]];
        selectedBytes[constants[1]] = (byte)constants[1];
        selectedBytes[constants[2]] = (byte)constants[3];
        selectedBytes[constants[4]] = (byte)constants[1];
        selectedBytes[constants[5]] = (byte)constants[6];
        selectedBytes[constants[7]] = (byte)constants[1];
        selectedBytes[constants[8]] = (byte)constants[9];
        selectedBytes[constants[10]] = (byte)constants[1];
        selectedBytes[constants[11]] = (byte)constants[3];
        selectedBytes[constants[12]] = (byte)constants[1];
        selectedBytes[constants[13]] = (byte)constants[14];
        selectedBytes[constants[15]] = (byte)constants[1];
        selectedBytes[constants[16]] = (byte)constants[17];
        selectedBytes[constants[18]] = (byte)constants[1];
        selectedBytes[constants[19]] = (byte)constants[20];
        selectedBytes[constants[21]] = (byte)constants[1];
        selectedBytes[constants[22]] = (byte)constants[23];
        selectedBytes[constants[24]] = (byte)constants[1];
        selectedBytes[constants[25]] = (byte)constants[26];
        selectedBytes[constants[27]] = (byte)constants[1];
        selectedBytes[constants[28]] = (byte)constants[29];
        selectedBytes[constants[30]] = (byte)constants[1];
        selectedBytes[constants[31]] = (byte)constants[32];
        selectedBytes[constants[33]] = (byte)constants[1];
        selectedBytes[constants[34]] = (byte)constants[46];
        selectedBytes[constants[36]] = (byte)constants[1];
        selectedBytes[constants[37]] = (byte)constants[38];
        selectedBytes[constants[39]] = (byte)constants[1];
        selectedBytes[constants[40]] = (byte)constants[41];
        selectedBytes[constants[42]] = (byte)constants[1];
        selectedBytes[constants[43]] = (byte)constants[20];
        selectedBytes[constants[44]] = (byte)constants[1];
        selectedBytes[constants[45]] = (byte)constants[32];
        selectedIcon = MainCanvas.loadImage(TextCodec.bytesToChars(selectedBytes));
    }
}
