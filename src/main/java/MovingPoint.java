/**
 * Holds a point's x and y plus the y it started at, a step value and a visibility flag. The step
 * and visibility start values come from a table that is filled once when the class loads.
 */
public final class MovingPoint {
    public int x;
    public int startY;
    public int step = getConstant(0);
    public int y;
    public boolean visible;
    private static int[] constantTable;

    public MovingPoint(int x, int y) {
        this.x = x;
        this.y = y;
        // startY keeps the constructor's y; later changes to y leave it untouched.
        this.startY = y;
        this.visible = getConstant(1) != 0;
    }

	private static void initConstants() {
		(MovingPoint.constantTable = new int[2])[0] = "   ".length();
		MovingPoint.constantTable[1] = (0x6D ^ 0x4A) << " ".length() & ~((0x3F ^ 0x18) << " ".length());
	}
	
	private static int getConstant(int idx) {
		return constantTable[idx];
	}
	
	static {
		initConstants();
	}
}
