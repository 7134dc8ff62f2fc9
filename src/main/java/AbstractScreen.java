/*
 * Defines the callbacks a screen subclass supplies: painting, hiding, key press and release, and
 * pointer press, release and drag-start at coordinates.
 */
import javax.microedition.lcdui.Graphics;

public abstract class AbstractScreen {
    protected abstract void paint(Graphics g);

    protected abstract void hide();

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onDragStart(int x, int y);

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerReleased(int x, int y);
}
