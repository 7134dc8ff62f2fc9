/**
 * Holds a start point, an end point and a count as integers.
 */
public final class Segment {
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int count;
}
