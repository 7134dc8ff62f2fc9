import javax.microedition.lcdui.Graphics;

/**
 * Abstract class which defines how the game should be drawn, updated, and interacted with
 */
public abstract class Screen
{
	// Draws the current frame
	protected abstract void paint(final Graphics graphics);

	// Advances to the next frame
	protected abstract void update();

	/**
	 * Handles a key press
	 * 
	 * @param keyCode Code of the pressed key
	 */
	protected abstract void onKeyDown(final int keyCode);

	/**
	 * Handles a key release
	 * 
	 * @param keyCode Code of the released key
	 */
	protected abstract void onKeyUp(final int keyCode);

	/**
	 * Handles a pointer press
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	protected abstract void onPointerPressed(final int x, final int y);

	/**
	 * Handles a pointer drag
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	protected abstract void onPointerDragged(final int x, final int y);

	/**
	 * Handles a pointer release
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	protected abstract void onPointerReleased(final int x, final int y);

	/**
	 * Static no-op hooks; they are not overridden per screen, only hidden by a subclass's static
	 * method.
	 */
	public static void onShow() {}

	public static void onHide() {}
}
