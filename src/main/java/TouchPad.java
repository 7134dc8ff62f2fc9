/**
 * Turns a drag in the lower-left screen area into direction key flags on MainCanvas, and draws a
 * centred message box. The instance method update anchors a virtual pad at the first press and
 * clamps a knob position to the pad radius. It then maps the drag angle to one of five
 * keyHeld/keyPressed slots, and it clears them on release. The static half (showText, showMessage,
 * draw, clear) keeps one shared message with an optional second line and a permanent flag that
 * delays drawing.
 */
public final class TouchPad {
	static boolean active;
	private static String text;
	private static String subText;
	public static int duration;
	public static boolean permanent;
	int anchorX;
	int anchorY;
	int targetX;
	int targetY;
	private int cursorX;
	private int cursorY;
	private int lastX;
	private int lastY;
	/**
	 * The pad radius is 28, and the knob is kept within the square of side 56 around the anchor.
	 */
	private int radius = TouchPad.constants[0];
	private int distance;
	private int deltaX;
	private int deltaY;
	private int distanceSquared;
	private int angle;
	/**
	 * False until a press in the pad area anchors there; reset on release.
	 */
	private boolean initialized = TouchPad.constants[1] != 0;
	private static int[] constants;

	static {
		initConstants();
	}

	/**
	 * Returns false, which cancels steering for this update, when touchPoints 2→1 or 1→0 moves
	 * more than 2 on both axes. Control scheme 3 skips the check, and an exception while reading
	 * the points counts as clear.
	 */
	private static boolean isPathClear() {
		if (Actor.getPlayer().controlScheme != constants[2]) {
			for (int i = constants[3]; i > 0; i--) {
				int e;
				try {
					if (GameUtil.abs(MainCanvas.touchPoints[i].x
							- MainCanvas.touchPoints[i - constants[4]].x) <= constants[3]) {
						continue;
					}
					e = GameUtil.abs(MainCanvas.touchPoints[i].y
							- MainCanvas.touchPoints[i - constants[4]].y);
				} catch (Exception e1) {
					e1.printStackTrace();
					return constants[4] != 0;
				}
				if (e > constants[3]) {
					return constants[1] != 0;
				}
			}
		}
		return constants[4] != 0;
	}

	/**
	 * Releases the five direction slots 1, 2, 3, 4 and 6, of which update then sets at most one.
	 */
	private static void clearFlags() {
		MainCanvas.keyHeld[constants[4]] = constants[1] != 0;
		MainCanvas.keyHeld[constants[3]] = constants[1] != 0;
		MainCanvas.keyHeld[constants[2]] = constants[1] != 0;
		MainCanvas.keyHeld[constants[5]] = constants[1] != 0;
		MainCanvas.keyHeld[constants[6]] = constants[1] != 0;
	}

	public final void update() {
		if (MainCanvas.pointerDown && !MainCanvas.pointerActive) {
			cursorX = MainCanvas.pressX;
			cursorY = MainCanvas.pressY;
			// only presses in the lower left part of the screen steer the pad
			if (cursorX <= (MainCanvas.screenWidth >> constants[4]) - constants[7]
					&& cursorY >= MainCanvas.screenHeight >> constants[4]) {
				if (!initialized) {
					anchorX = targetX = cursorX;
					anchorY = targetY = cursorY;
				}
				initialized = constants[4] != 0;
				deltaX = MainCanvas.pointerX - anchorX;
				deltaY = MainCanvas.pointerY - anchorY;
				distanceSquared = deltaX * deltaX + deltaY * deltaY;
				distance = GameUtil.sqrt(distanceSquared);
				// In the dead zone, a drag of 4 or less on both axes returns early and leaves the
				// key flags from the previous update untouched.
				if (Math.abs(deltaX) <= constants[5] && Math.abs(deltaY) <= constants[5]) {
					return;
				}
				angle = GameUtil.atan2(deltaX, deltaY);
				// When the pointer leaves the pad square, the knob is projected onto the radius. A
				// drag of (60, 80) has distance 100, which gives an offset of (16, 22) with
				// integer division.
				if (!MainCanvas.isPointerInside(anchorX - radius, anchorY - radius, radius << constants[4], radius << constants[4])) {
					// clamp the knob to the pad's radius
					if (distance != 0) {
						targetY = deltaY * radius / distance;
						targetX = deltaX * radius / distance;
						targetX += anchorX;
						targetY += anchorY;
						// If the projected point falls outside the square, or distance is 0, the
						// last accepted position is reused.
						if (!GameUtil.pointInRect(anchorX - radius, anchorY - radius, radius << constants[4], radius << constants[4], targetX, targetY)) {
							targetX = lastX;
							targetY = lastY;
						} else {
							lastX = targetX;
							lastY = targetY;
						}
					} else {
						targetX = lastX;
						targetY = lastY;
					}
				} else {
					targetX = MainCanvas.pointerX;
					targetY = MainCanvas.pointerY;
				}
				// Clearing first stops a direction from the previous update staying held beside
				// the new one.
				clearFlags();
				if (!isPathClear()) {
					clearFlags();
					return;
				}
				// map the drag angle to a direction key
				if (angle <= constants[8] && angle > constants[9] || angle > 0 && angle <= constants[10]) {
					GameScreen.idleCounter = constants[1];
					MainCanvas.keyHeld[constants[6]] = constants[4] != 0;
					MainCanvas.keyPressed[constants[6]] = constants[4] != 0;
					return;
				}
				if (angle > constants[11] && angle <= constants[9]) {
					GameScreen.idleCounter = constants[1];
					MainCanvas.keyHeld[constants[2]] = constants[4] != 0;
					MainCanvas.keyPressed[constants[2]] = constants[4] != 0;
					return;
				}
				if (angle > constants[12] && angle <= constants[11]) {
					GameScreen.idleCounter = constants[1];
					MainCanvas.keyHeld[constants[3]] = constants[4] != 0;
					MainCanvas.keyPressed[constants[3]] = constants[4] != 0;
					return;
				}
				if (angle > constants[13] && angle <= constants[12]) {
					GameScreen.idleCounter = constants[1];
					MainCanvas.keyHeld[constants[4]] = constants[4] != 0;
					MainCanvas.keyPressed[constants[4]] = constants[4] != 0;
					return;
				}
				if (angle > constants[10] && angle <= constants[13]) {
					GameScreen.idleCounter = constants[1];
					MainCanvas.keyHeld[constants[5]] = constants[4] != 0;
					MainCanvas.keyPressed[constants[5]] = constants[4] != 0;
					return;
				}
			}
		} else {
			// On release the pad rests at (50, screenHeight - 50), initialized is cleared so the
			// next press re-anchors, and all direction flags drop.
			anchorX = targetX = constants[14];
			anchorY = targetY = MainCanvas.screenHeight - constants[14];
			initialized = constants[1] != 0;
			clearFlags();
		}
	}

	/**
	 * A null text is ignored and keeps the previous message. permanent is not touched here.
	 */
	public static void showText(String text, String subText, int duration) {
		if (text != null) {
			active = constants[4] != 0;
			TouchPad.text = text;
			TouchPad.subText = subText;
			TouchPad.duration = duration;
		}
	}

	/**
	 * Both shortcuts set duration 5000 and permanent, which draw hides until duration is 4990 or
	 * less.
	 */
	public static void showDefaultMessage() {
		showText(Texts.defaultMessage, null, constants[15]);
		permanent = constants[4] != 0;
	}

	public static void showMessage(String text) {
		showText(text, null, constants[15]);
		permanent = constants[4] != 0;
	}

	public static void draw(ScaledGraphics graphics) {
		// A pending TileMap text replaces the stored text for drawing only.
		String message = text;
		if (TileMap.pendingText != null) {
			message = TileMap.pendingText;
		}
		if (active
				&& (!permanent || duration <= constants[16])
				&& !GameScreen.suppressMessages) {
			UiPainter.drawBox(MainCanvas.cellWidth
					- constants[17], constants[18], constants[19], constants[20],
					graphics);
			if (permanent) {
				// The flash graphic sits at cellWidth minus half the text width minus 10, and the
				// text is drawn at cellWidth + 5, y 23.
				MainCanvas.paintFlashIndexed(MainCanvas.cellWidth
						- BitmapFont.kindP.measure(message) / constants[3] - constants[18], constants[21], graphics, constants[1] != 0);
				BitmapFont.kindP.drawGlyphs(graphics, message, MainCanvas.cellWidth
						+ constants[22], constants[23], constants[3]);
			} else if (subText != null) {
				BitmapFont.kindP.drawGlyphs(graphics, message,
						MainCanvas.cellWidth, constants[24], constants[3]);
				BitmapFont.kindJ.drawGlyphs(graphics, subText,
						MainCanvas.cellWidth, constants[25], constants[3]);
			} else {
				BitmapFont.kindP.drawGlyphs(graphics, message,
						MainCanvas.cellWidth, constants[23], constants[3]);
			}
		}
	}

	public static void clear() {
		text = "";
		subText = null;
		permanent = constants[1] != 0;
		duration = constants[1];
		active = constants[1] != 0;
	}

	/**
	 * Must run before any instance exists, because the radius and initialized field initializers
	 * read this table.
	 */
	private static void initConstants() {
		constants = new int[26];
		constants[0] = (0x5d ^ 0x5a) << (" ".length() << " ".length());
		constants[1] = "   ".length() << (" ".length() << " ".length())
				& ~("   ".length() << (" ".length() << " ".length()));
		constants[2] = "   ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = " ".length();
		constants[5] = " ".length() << (" ".length() << " ".length());
		constants[6] = "   ".length() << " ".length();
		constants[7] = (0xde ^ 0xc7) << (" ".length() << " ".length());
		constants[8] = (0x9c ^ 0xb1) << "   ".length();
		constants[9] = (0xd0 ^ 0x85) << (" ".length() << " ".length());
		constants[10] = (0x15 ^ 0x38) << " ".length();
		constants[11] = 129 + 3 - 121 + 134 << " ".length();
		constants[12] = (0x26 ^ 0x5b) << " ".length();
		constants[13] = (0x5c ^ 0x45) << "   ".length();
		constants[14] = (0x63 ^ 0x7a) << " ".length();
		constants[15] = 296 + 481 - 649 + 497 << "   ".length();
		constants[16] = 12 + 134 - -36 + 2313 << " ".length();
		constants[17] = " ".length() << ("   ".length() << " ".length());
		constants[18] = (0x5f ^ 0x5a) << " ".length();
		constants[19] = " ".length() << (0x74 ^ 0x73);
		constants[20] = (0x4f ^ 0x4a) << "   ".length();
		constants[21] = (0x30 ^ 0x3f) << " ".length();
		constants[22] = 2 ^ 7;
		constants[23] = 0xd2 ^ 0xc5;
		constants[24] = (0x37 ^ 0x3e) << " ".length();
		constants[25] = " ".length() << (0x8c ^ 0x89);
	}
}
