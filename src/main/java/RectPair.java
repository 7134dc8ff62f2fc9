/**
 * Holds a pair of rectangles; both fields end up as the caller's references, null included.
 */
public final class RectPair {
	public Rect r;
	public Rect lineR;

	public RectPair(Rect r, Rect lineR) {
		this.r = new Rect();
		this.lineR = new Rect();
		this.r = r;
		this.lineR = lineR;
	}
}
