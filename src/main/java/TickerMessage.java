/**
 * Holds one ticker entry: its text, which Ticker merges may rewrite, the font used to measure and
 * draw it, and its hold in update calls (the one-argument constructor defaults to kindJ and 20).
 */
public final class TickerMessage {
	public String text;
	BitmapFont font;
	public int duration;
	private static int[] constants;

	static {
		initConstants();
	}

	public TickerMessage(String text) {
		this.font = BitmapFont.kindJ;
		this.text = text;
		this.duration = constants[0];
	}

	public TickerMessage(String text, BitmapFont font, int duration) {
		this.font = font;
		this.text = text;
		this.duration = duration;
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0] = (0xd ^ 0x8) << (" ".length() << " ".length());
	}
}
