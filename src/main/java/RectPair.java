/**
 * Holds two Insets references, keeping exactly those the constructor receives, null included.
 */
public final class RectPair {
	public Insets r;
	public Insets lineR;

	public RectPair(Insets r, Insets lineR) {
		this.r = new Insets();
		this.lineR = new Insets();
		this.r = r;
		this.lineR = lineR;
	}
}
