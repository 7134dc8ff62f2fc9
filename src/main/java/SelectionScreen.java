/**
 * Runs a two-item selection menu drawn over the scrolling scene. activate sets the stage, sizes
 * and places the menu box and creates the soft keys. paint draws the backdrop, the boxed menu with
 * a title pill and the items, highlighting selectedItem. handleInput changes the selection from
 * keys or pointer and sends the center key's message id to onMessage. onMessage stores the choice
 * in Texts.index, persists it, then rebuilds texts, stores and screens before activating the hud.
 * reset moves GameScreen.scrollX forward each call and wraps it.
 */
public final class SelectionScreen extends BaseScreen implements MessageListener {
	private int menuWidth;
	private int menuHeight;
	private int menuX;
	private int menuY;
	private int selectedItem = getConstant(0);
	private static int[] constantTable;

	static {
		initConstants();
	}

	@Override
	public final void activate() {
		GameScreen.height = MainCanvas.screenHeight;
		// setStage reads TileMap.extraCount here, before that field is replaced below, so the
		// stage takes the previous value.
		if (MainCanvas.stage == getConstant(1)) {
			MainCanvas.setStage(getConstant(2));
		} else {
			MainCanvas.setStage(TileMap.extraCount);
		}
		// super.activate runs after the stage is set and before the cache is cleared and the menu
		// is laid out.
		super.activate();
		if (GameScreen.cache != null) {
			GameScreen.cache = null;
		}
		// clock-based value in 0..8; 5 and 6 are replaced by 4
		if ((TileMap.extraCount = (byte) (int) (System.currentTimeMillis() % 9L)) == getConstant(3)
				|| TileMap.extraCount == getConstant(4)) {
			TileMap.extraCount = (byte) getConstant(5);
		}
		GameScreen.setEnabled(getConstant(6) != 0);
		GameScreen.scrollX = getConstant(7);
		this.menuWidth = getConstant(8);
		this.menuHeight = getConstant(9);
		// When the width equals entry 10 or the height is at most entry 11, the alternate box size
		// from entries 12 and 13 is used.
		if (MainCanvas.screenWidth == getConstant(10) || MainCanvas.screenHeight <= getConstant(11)) {
			this.menuWidth = getConstant(12);
			this.menuHeight = getConstant(13);
		}
		// The screen size and the box size are divided by the same entry, so the box position
		// follows both. Very short screens also lift the box by entry 15.
		this.menuX = MainCanvas.screenWidth / getConstant(1) - this.menuWidth / getConstant(1);
		this.menuY = MainCanvas.screenHeight / getConstant(1) - this.menuHeight / getConstant(1);
		if (MainCanvas.screenHeight <= getConstant(14)) {
			this.menuY -= getConstant(15);
		}
		// In touch mode the center key has an empty label. The center key sends its message to
		// this screen, and the right key sends its message to MainCanvas.instance.
		this.centerKey = new Button(MainCanvas.touchMode ? "" : Texts.softKeyCenter, this, getConstant(16), null);
		this.rightKey = new Button(Texts.softKeyRight, MainCanvas.instance, getConstant(17), null);
		// The selection is reset on each activation. Without touch input, the entry 2 item is
		// preselected so the keys have a visible highlight; in touch mode the selection changes
		// only through a pointer drag.
		this.selectedItem = getConstant(0);
		if (!MainCanvas.touchMode) {
			this.selectedItem = getConstant(2);
		}
		// On wide touch screens the two keys sit side by side around the middle, near the bottom
		// edge.
		if (MainCanvas.touchMode && MainCanvas.screenWidth >= getConstant(18)) {
			this.centerKey.x = MainCanvas.screenWidth / getConstant(1) - getConstant(19);
			this.rightKey.x = MainCanvas.screenWidth / getConstant(1) + getConstant(20);
			this.centerKey.y = this.rightKey.y = MainCanvas.screenHeight - getConstant(21);
		}
		
	}

	@Override
	public final void paint(ScaledGraphics graphics) {
		graphics.setColor(getConstant(2));
		graphics.fillRect(getConstant(2), getConstant(2), MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.paintScene(graphics);
		UiPainter.drawBox(this.menuX, this.menuY, this.menuWidth, this.menuHeight, graphics);
		graphics.setColor(UiPainter.accentColor);
		// The fill and outline share one rectangle whose width is the measured title width plus
		// padding. The title is measured again on each call.
		graphics.fillRoundRect(
				MainCanvas.cellWidth - BitmapFont.titleFont.measure(Texts.titleText) / getConstant(1) - getConstant(22),
				this.menuY + getConstant(23),
				BitmapFont.titleFont.measure(Texts.titleText) + getConstant(24), getConstant(25),
				getConstant(4), getConstant(4));
		graphics.setColor(UiPainter.shadowColor);
		graphics.drawRoundRect(
				MainCanvas.cellWidth - BitmapFont.titleFont.measure(Texts.titleText) / getConstant(1) - getConstant(22),
				this.menuY + getConstant(23),
				BitmapFont.titleFont.measure(Texts.titleText) + getConstant(24), getConstant(25),
				getConstant(4), getConstant(4));
		BitmapFont.titleFont.drawGlyphs(graphics, Texts.titleText, MainCanvas.cellWidth,
				this.menuY + getConstant(22), getConstant(1));
		String[] menuItems = Texts.menuItems;
		int itemY = this.menuY + getConstant(26);
		// Rows are spaced by entry 19, the same spacing handleInput uses to map a pointer position
		// to an item. The selected row is repainted with the shadow fill and a second outline
		// color.
		for (int item = getConstant(2); item < menuItems.length; ++item) {
			graphics.setColor(UiPainter.accentColor);
			graphics.fillRect(this.menuX + getConstant(15), itemY + item * getConstant(19), this.menuWidth - getConstant(27),
					getConstant(28));
			graphics.setColor(getConstant(29));
			graphics.drawRect(this.menuX + getConstant(15), itemY + item * getConstant(19), this.menuWidth - getConstant(27),
					getConstant(28));
			if (item == this.selectedItem) {
				graphics.setColor(UiPainter.shadowColor);
				graphics.fillRect(this.menuX + getConstant(15), itemY + item * getConstant(19),
						this.menuWidth - getConstant(27), getConstant(28));
				graphics.setColor(getConstant(30));
				graphics.drawRect(this.menuX + getConstant(15), itemY + item * getConstant(19),
						this.menuWidth - getConstant(27), getConstant(28));
			}
			BitmapFont.textFont.drawGlyphs(graphics, menuItems[item],
					this.menuX + this.menuWidth / getConstant(1), itemY + item * getConstant(19) + getConstant(31),
					getConstant(1));
		}
		// The soft keys are drawn last so they sit on top of the menu.
		super.paint(graphics);
		UiPainter.drawSoftKeys(graphics, this.leftKey, this.centerKey, this.rightKey);
	}

	@Override
	public final void reset() {
		// scrollX advances by entry 6 per call and jumps back to entry 7 once it passes
		// screenWidth times entry 32 plus entry 7.
		if ((GameScreen.scrollX += getConstant(6)) > MainCanvas.screenWidth * getConstant(32) + getConstant(7)) {
			GameScreen.scrollX = getConstant(7);
		}
		super.reset();
	}

	@Override
	public final void handleInput() {
		// any of these keys toggles between the two items
		if (MainCanvas.keyPressed[getConstant(1)] || MainCanvas.keyPressed[getConstant(5)]
				|| MainCanvas.keyPressed[getConstant(4)] || MainCanvas.keyPressed[getConstant(31)]) {
			// Any selection other than 0 goes to the entry 2 value.
			this.selectedItem = this.selectedItem == 0 ? getConstant(6) : getConstant(2);
		}
		// A drag sets the item from the pointer's row offset by integer division; an offset of one
		// and a half rows truncates to item 1. Any press inside the area confirms the selection,
		// dragged or not.
		if (MainCanvas.pointerActive
				&& MainCanvas.isPointerInside(this.menuX + getConstant(15), this.menuY + getConstant(33),
						this.menuWidth - getConstant(15), getConstant(34))) {
			if (MainCanvas.dragged) {
				this.selectedItem = (MainCanvas.pointerY - (this.menuY + getConstant(33))) / getConstant(19);
			}
			this.onMessage(getConstant(16), null);
		}
		super.handleInput();
		// Input is cleared after super.handleInput so the same key flags are not handled again
		// next frame.
		MainCanvas.clearInput();
	}

	@Override
	public final void onMessage(int id, Object arg) {
		switch (id) {
			case 1000: {
				MainCanvas.pendingData = null;
				// Item 0 maps to the entry 2 value and any other item maps to the entry 6 value.
				// The result goes both into Texts.index and into storage.
				final int n = Texts.index = ((this.selectedItem == 0) 
														? getConstant(2) : getConstant(6));
				// The key is assembled byte by byte and converted to chars before it is used as
				// the storage name.
				final byte[] tmp = new byte[getConstant(24)];
				tmp[getConstant(2)] = (byte) getConstant(2);
				tmp[getConstant(6)] = (byte) getConstant(35);
				tmp[getConstant(1)] = (byte) getConstant(2);
				tmp[getConstant(32)] = (byte) getConstant(36);
				tmp[getConstant(5)] = (byte) getConstant(2);
				tmp[getConstant(3)] = (byte) getConstant(7);
				tmp[getConstant(4)] = (byte) getConstant(2);
				tmp[getConstant(23)] = (byte) getConstant(37);
				tmp[getConstant(31)] = (byte) getConstant(2);
				tmp[getConstant(38)] = (byte) getConstant(39);
				tmp[getConstant(15)] = (byte) getConstant(2);
				tmp[getConstant(40)] = (byte) getConstant(36);
				tmp[getConstant(22)] = (byte) getConstant(2);
				tmp[getConstant(41)] = (byte) getConstant(42);
				tmp[getConstant(43)] = (byte) getConstant(2);
				tmp[getConstant(44)] = (byte) getConstant(45);
				tmp[getConstant(46)] = (byte) getConstant(2);
				tmp[getConstant(47)] = (byte) getConstant(39);
				tmp[getConstant(48)] = (byte) getConstant(2);
				tmp[getConstant(49)] = (byte) getConstant(42);
				tmp[getConstant(27)] = (byte) getConstant(2);
				tmp[getConstant(50)] = (byte) getConstant(51);
				// persist the choice, then reload texts and screens
				Limit.storeInt(TextCodec.bytesToChars(tmp), n);
				Texts.initStrings();
				Limit.resetStores();
				MainCanvas.initScreens();
				MainCanvas.hud.activate();
				break;
			}
			// Every other message id is ignored.
			default:
				break;
		}
	}

	// fills the table of fixed values used by this class
	private static void initConstants() {
		(SelectionScreen.constantTable = new int[52])[0] = -" ".length();
		SelectionScreen.constantTable[1] = " ".length() << " ".length();
		SelectionScreen.constantTable[2] = (0xE4 ^ 0x87) & ~(0xCB ^ 0xA8) & ~((0xF2 ^ 0xC3)
				<< " ".length() & ~((0x7A ^ 0x4B) << " ".length()));
		SelectionScreen.constantTable[3] = 0x52 ^ 0x57;
		SelectionScreen.constantTable[4] = "   ".length() << " ".length();
		SelectionScreen.constantTable[5] = " ".length() << (" ".length() << " ".length());
		SelectionScreen.constantTable[6] = " ".length();
		SelectionScreen.constantTable[7] = (0xB3 ^ 0xAA) << (" ".length() << " ".length());
		SelectionScreen.constantTable[8] = (0x2F ^ 0x7A) << " ".length();
		SelectionScreen.constantTable[9] = 19 + 0 - -143 + 13;
		SelectionScreen.constantTable[10] = " ".length() << (0x1D ^ 0x1A);
		SelectionScreen.constantTable[11] = (5 ^ 8) << (" ".length() << (" ".length() << " ".length()));
		SelectionScreen.constantTable[12] = (0x45 ^ 0x7A) << " ".length();
		SelectionScreen.constantTable[13] = (0x3E ^ 0x3B) << (0x11 ^ 0x14);
		SelectionScreen.constantTable[14] = (9 ^ 0x74) << " ".length();
		SelectionScreen.constantTable[15] = (0x23 ^ 0x26) << " ".length();
		SelectionScreen.constantTable[16] = (0 ^ 0x7D) << "   ".length();
		SelectionScreen.constantTable[17] = 749 + 4037 - 503 + 4602;
		SelectionScreen.constantTable[18] = (0x4B ^ 0x4E) << ("   ".length() << " ".length());
		SelectionScreen.constantTable[19] = 0x60 ^ 0x43;
		SelectionScreen.constantTable[20] = (0x60 ^ 0x6B) << "   ".length();
		SelectionScreen.constantTable[21] = (0 ^ 0xD) << " ".length();
		SelectionScreen.constantTable[22] = "   ".length() << (" ".length() << " ".length());
		SelectionScreen.constantTable[23] = 0x69 ^ 0x6E;
		SelectionScreen.constantTable[24] = (0xB ^ 0) << " ".length();
		SelectionScreen.constantTable[25] = "   ".length() << "   ".length();
		SelectionScreen.constantTable[26] = (0x46 ^ 0x5F) << " ".length();
		SelectionScreen.constantTable[27] = (0x8D ^ 0x88) << (" ".length() << " ".length());
		SelectionScreen.constantTable[28] = (0x8C ^ 0x8B) << (" ".length() << " ".length());
		SelectionScreen.constantTable[29] = 4088167 + 4022417 - 4886628 + 2496437;
		SelectionScreen.constantTable[30] = 421542 + 592202 - 209813 + 577722 << "   ".length();
		SelectionScreen.constantTable[31] = " ".length() << "   ".length();
		SelectionScreen.constantTable[32] = "   ".length();
		SelectionScreen.constantTable[33] = 0x3E ^ 0x13;
		SelectionScreen.constantTable[34] = (0x16 ^ 0x35) << " ".length();
		SelectionScreen.constantTable[35] = 0xFE ^ 0x97;
		SelectionScreen.constantTable[36] = (0x61 ^ 0x56) << " ".length();
		SelectionScreen.constantTable[37] = (0x4A ^ 0x59) << (" ".length() << " ".length());
		SelectionScreen.constantTable[38] = 0x33 ^ 0x3A;
		SelectionScreen.constantTable[39] = 0x4F ^ 0x2E;
		SelectionScreen.constantTable[40] = 0x14 ^ 0x1F;
		SelectionScreen.constantTable[41] = 0x2F ^ 0x22;
		SelectionScreen.constantTable[42] = 0xFD ^ 0x9A;
		SelectionScreen.constantTable[43] = (0x66 ^ 0x61) << " ".length();
		SelectionScreen.constantTable[44] = 0x87 ^ 0x88;
		SelectionScreen.constantTable[45] = 0x1F ^ 0x6A;
		SelectionScreen.constantTable[46] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		SelectionScreen.constantTable[47] = 0x93 ^ 0x82;
		SelectionScreen.constantTable[48] = (0x8D ^ 0x84) << " ".length();
		SelectionScreen.constantTable[49] = 0x47 ^ 0x54;
		SelectionScreen.constantTable[50] = 0x79 ^ 0x6C;
		SelectionScreen.constantTable[51] = 0x5A ^ 0x3F;
	}
	
	/**
	 * Every fixed value in the class is read through this accessor from the table filled in the
	 * static block.
	 */
	private static int getConstant(int idx) {
		return constantTable[idx];
	}
}
