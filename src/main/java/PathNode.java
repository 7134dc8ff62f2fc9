/**
 * A node of a lightning bolt: its point, the index of the node it links back to (-1 for a root),
 * its frame counter and its state (-1 while on the bolt's main path and not yet reached).
 */
public final class PathNode {
	public int x;
	public int y;
	public byte parent;
	public byte frame;
	public short state = -1;

	public PathNode(final int x, final int y, final int parent) {
		this.x = x;
		this.y = y;
		// parent is kept in a byte, so a node index must fit in -128..127, and -1 marks a root.
		this.parent = (byte) parent;
	}
}
