/**
 * Runs a one-line scrolling message strip. enqueue and enqueueWithFont add TickerMessage objects
 * to a FIFO queue. Each update call moves a state machine on by one step: it slides the current
 * message in, holds it, scrolls it off to the left, pauses, then takes the next message. render
 * paints the current message, clipped to a panel near the bottom of the screen. All state is
 * static and shared, and in touch mode render rewrites leftX, which update and mergeInto then
 * read.
 */
public final class Ticker {
	private static SyncVector queue;
	public static TickerMessage current;
	private static int state;
	private static int stateTimer;
	private static int textX;
	private static int textWidth;
	private static int leftX;
	private static int baseHeight;
	private static int[] constants;

	static {
		initConstants();
		queue = new SyncVector();
		state = Ticker.constants[0];
		leftX = Ticker.constants[1];
		baseHeight = Ticker.constants[2];
	}

	public static void render(ScaledGraphics graphics) {
		int baseX = leftX;
		int drawY = MainCanvas.screenHeight - constants[3];
		int panelWidth = MainCanvas.screenWidth;
		if (MainCanvas.touchMode) {
			// In touch layout, screens at least 450 wide get a panel from x 130 with 130 kept free
			// on each side. Narrower screens start the panel at 80 and lose 170 of width.
			if (MainCanvas.screenWidth >= constants[4]) {
				baseX = constants[5];
				panelWidth = MainCanvas.screenWidth - constants[6];
			} else {
				baseX = constants[7];
				panelWidth = MainCanvas.screenWidth - constants[8] - constants[9];
			}
			drawY = MainCanvas.screenHeight - constants[10];
			// leftX is overwritten on every touch-mode render, so update and the merge logic see
			// the adjusted value.
			leftX = baseX + constants[1];
		}
		// Nothing is drawn while there is no current message, or while a dialog whose first entry
		// is non-null is open.
		if (current != null
				&& (MainCanvas.activeDialog == null || MainCanvas.activeDialog.first == null)) {
			graphics.setClip(constants[11], constants[11],
					MainCanvas.screenWidth, MainCanvas.screenHeight);
			if (MainCanvas.touchMode) {
				UiPainter.drawBox(baseX, drawY - constants[12], panelWidth
						+ constants[9], baseHeight + constants[13], graphics);
			} else {
				// Outside touch mode the background rectangle starts 2 left of baseX, which
				// matches the 2 added to leftX.
				graphics.setColor(constants[11]);
				graphics.fillRect(baseX - constants[1], drawY, panelWidth
						+ constants[1], baseHeight);
			}
			graphics.setClip(baseX, drawY, panelWidth, baseHeight);
			current.font.drawGlyphs(graphics, current.text, textX, drawY
					+ constants[14], constants[11]);
		}
	}

	// states: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take next message
	public static void update() {
		if (state == 0) {
			// Moves a third of the remaining gap each tick. It snaps to leftX + 2 once within 3
			// pixels.
			if ((textX += (leftX - textX) / constants[14]) - leftX < constants[14]) {
				textX = leftX + constants[1];
				state = constants[1];
				stateTimer = constants[11];
				return;
			}
		} else if (state == constants[1]) {
			// stateTimer counts update calls. A default message with duration 20 therefore stays
			// still for 21 calls before it scrolls.
			if ((stateTimer += constants[15]) > current.duration) {
				state = constants[14];
				stateTimer = constants[11];
				return;
			}
		} else if (state == constants[14]) {
			// The text creeps 2 per call while its right end is still beyond 20 short of the right
			// edge. Once that end is in view, it moves 6 per call.
			if (textX + textWidth < leftX + MainCanvas.screenWidth
					- constants[2]) {
				textX -= constants[16];
			} else {
				textX -= constants[1];
			}
			if (textX + textWidth < leftX) {
				state = constants[12];
				stateTimer = constants[11];
				return;
			}
		} else if (state == constants[12]) {
			// The pause lasts 11 calls, then state 5 fetches the next message.
			if ((stateTimer += constants[15]) > constants[9]) {
				state = constants[0];
				stateTimer = constants[11];
				return;
			}
		} else if (state == constants[0]) {
			if (queue.size() > 0) {
				TickerMessage next = (TickerMessage) queue.firstElement();
				queue.removeElementAt(constants[11]);
				// A queued message whose text repeats the one just shown is dropped and the state
				// stays 5, so the next call tries the following entry.
				if (current != null && next.text.equals(current.text)) {
					return;
				}
				current = next;
				textWidth = next.font.measure(current.text);
				stateTimer = constants[11];
				state = constants[11];
				textX = MainCanvas.screenWidth;
				return;
			}
			// With an empty queue, current becomes null and render stops drawing. The state stays
			// 5, so isIdle can return true.
			current = null;
		}
	}

	public static void enqueue(String text) {
		if (!mergeInto(text)) {
			// A screen width of exactly 128 forces leftX to 1.
			if (MainCanvas.screenWidth == constants[17]) {
				leftX = constants[15];
			}
			// At 11 entries the oldest is removed before adding, so a burst keeps only the newest
			// 11.
			if (queue.size() > constants[9]) {
				queue.removeElementAt(constants[11]);
			}
			queue.addElement(new TickerMessage(text));
		}
	}

	// appends the differing tail of a message to a shown or queued message with the same prefix
	private static boolean mergeInto(String text) {
		// Returns true when the text was absorbed and must not be queued. An exact repeat of the
		// shown or last queued message is simply dropped.
		if (Ticker.current != null && Ticker.current.text != null
				&& text.equals(Ticker.current.text)) {
			return constants[15] != 0;
		}
		if (queue.size() > 0
				&& text.equals(((TickerMessage) queue.lastElement()).text)) {
			return constants[15] != 0;
		}
		if (text.length() < constants[13]) {
			return constants[11] != 0;
		}
		// The shown message is only grown while it is sliding in or holding (state below 3), never
		// once it scrolls out.
		if (Ticker.current != null && Ticker.current.text != null
				&& state < constants[14]
				&& Ticker.current.text.length() >= constants[13]
				&& text.substring(constants[11], constants[13]).equals(
						Ticker.current.text.substring(constants[11],
								constants[13]))) {
			int i;
			// Scans from index 7 while both strings agree and stops at the first ASCII digit or
			// mismatch. The new text from there is appended after the TextCodec.decode result.
			// Example: shown "Picked up: 3 apples" and new "Picked up: 2 pears" stop at index 11
			// on '2', so "2 pears" is appended.
			for (i = constants[18]; i < text.length()
					&& i < Ticker.current.text.length()
					&& (text.charAt(i) < constants[19] || text.charAt(i) > constants[20])
					&& text.charAt(i) == Ticker.current.text
							.charAt(i); i++) {
			}
			String rest = text.substring(i, text.length());
			TickerMessage cur = Ticker.current;
			StringBuilder builder = new StringBuilder(String.valueOf(cur.text));
			byte[] bs = new byte[constants[12]];
			bs[constants[11]] = (byte) constants[11];
			bs[constants[15]] = (byte) constants[21];
			bs[constants[1]] = (byte) constants[11];
			bs[constants[14]] = (byte) constants[22];
			cur.text = builder.append(TextCodec.decode(bs)).append(rest)
					.toString();
			textWidth = cur.font.measure(cur.text);
			// The grown message restarts its hold with the timer at 0, but textX is kept as it
			// was.
			state = constants[1];
			stateTimer = constants[11];
			return constants[15] != 0;
		}
		String last;
		// Otherwise the same prefix merge is tried on the last queued message, which changes only
		// that message's text and not the ticker state.
		if (queue.size() > 0
				&& (last = ((TickerMessage) queue.lastElement()).text).length() >= constants[13]
				&& text.substring(constants[11], constants[13]).equals(
						last.substring(constants[11], constants[13]))) {
			int i;
			for (i = constants[18]; i < text.length() && i < last.length()
					&& (text.charAt(i) < constants[19] || text.charAt(i) > constants[20])
					&& text.charAt(i) == last.charAt(i); i++) {
			}
			String rest = text.substring(i, text.length());
			StringBuffer buffer = new StringBuffer(String.valueOf(last));
			byte[] bs = new byte[constants[12]];
			bs[constants[11]] = (byte) constants[11];
			bs[constants[15]] = (byte) constants[21];
			bs[constants[1]] = (byte) constants[11];
			bs[constants[14]] = (byte) constants[22];
			((TickerMessage) queue.lastElement()).text = buffer.append(TextCodec.decode(bs)).append(rest).toString();
			return constants[15] != 0;
		}
		return constants[11] != 0;
	}

	public static void enqueueWithFont(String text, int duration,
			BitmapFont font) {
		if (!mergeInto(text)) {
			if (MainCanvas.screenWidth == constants[17]) {
				leftX = constants[15];
			}
			if (queue.size() > constants[9]) {
				queue.removeElementAt(constants[11]);
			}
			queue.addElement(new TickerMessage(text, font, duration));
		}
	}

	/**
	 * True in state 5 with nothing queued. current may still be non-null for one more call if the
	 * last fetched text repeated the shown one.
	 */
	public static boolean isIdle() {
		if (state == constants[0] && queue.size() == 0) {
			return constants[15] != 0;
		}
		return constants[11] != 0;
	}

	private static void initConstants() {
		constants = new int[23];
		constants[0] = 0x99 ^ 0x9c;
		constants[1] = " ".length() << " ".length();
		constants[2] = (0x21 ^ 0x24) << (" ".length() << " ".length());
		constants[3] = 0x23 ^ 0x34;
		constants[4] = 197 + 130 - 283 + 181 << " ".length();
		constants[5] = (0xea ^ 0xab) << " ".length();
		constants[6] = (0xe6 ^ 0xa7) << (" ".length() << " ".length());
		constants[7] = (0x14 ^ 0x11) << (" ".length() << (" ".length() << " ".length()));
		constants[8] = (0x64 ^ 0x61) << (0x23 ^ 0x26);
		constants[9] = (0x2f ^ 0x2a) << " ".length();
		constants[10] = (0x8f ^ 0x80) << (" ".length() << " ".length());
		constants[11] = (0x2d ^ 0x2a) << " ".length()
				& ~((0x79 ^ 0x7e) << " ".length());
		constants[12] = " ".length() << (" ".length() << " ".length());
		constants[13] = " ".length() << "   ".length();
		constants[14] = "   ".length();
		constants[15] = " ".length();
		constants[16] = "   ".length() << " ".length();
		constants[17] = " ".length() << (0xb0 ^ 0xb7);
		constants[18] = 0x56 ^ 0x51;
		constants[19] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[20] = 0 ^ 0x39;
		constants[21] = (0x8d ^ 0x86) << (" ".length() << " ".length());
		constants[22] = " ".length() << (0x57 ^ 0x52);
	}
}
