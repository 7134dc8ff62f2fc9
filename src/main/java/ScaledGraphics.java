/*
 * Wraps an MIDP Graphics so callers can draw in logical units. Each drawing, clip and translate
 * call multiplies its coordinates and sizes by the static scale and forwards them to the wrapped
 * object. getX, getY and the image size helpers go the other way, dividing by scale. Colors and
 * arc angles pass through unscaled. Because scale is static, one change affects all instances at
 * once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
    /**
     * Device pixels per logical unit; 1 leaves every call unchanged.
     */
    public static int scale = 1;
    public Graphics graphics;

    public ScaledGraphics(final Graphics graphics)
    {
        this.graphics = graphics;
    }

    /**
     * Leaves graphics null, so it must be set before any drawing call.
     */
    public ScaledGraphics() {}

    public final void drawImage(final Image image, int destXBig, int destYBig,
            final int flags)
    {
        destXBig *= scale;
        destYBig *= scale;

        // An image whose name was lost (TextCodec.decryptString("")) does not load: nothing to draw.
        if (image != null) graphics.drawImage(image, destXBig, destYBig, flags);
    }

    public final void drawLine(int startX, int startY, int endX, int endY)
    {
        startX *= scale;
        startY *= scale;
        endX *= scale;
        endY *= scale;

        graphics.drawLine(startX, startY, endX, endY);
    }

    public final void drawRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;

        graphics.drawRect(x, y, width, height);
    }

    public final void drawRegion(final Image src, int x0, int y0, int width, int height,
            final int transform, int destChunkXBig, int destChunkYBig,
            final int anchor)
    {
        destChunkXBig *= scale;
        destChunkYBig *= scale;
        // The source rectangle is scaled too, so src is read at device resolution: with scale 2, a
        // region at (3, 4) of size 10 by 10 reads pixels from (6, 8), 20 by 20.
        x0 *= scale;
        y0 *= scale;
        width *= scale;
        height *= scale;

        graphics.drawRegion(src, x0, y0, width, height, transform, destChunkXBig,
                destChunkYBig, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height,
            int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;

        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;

        graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height,
            int arcWidth, int arcHeight)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;

        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getX()
    {
        // Integer division truncates, so with scale 2 and a translation of 5 this returns 2.
        return graphics.getTranslateX() / scale;
    }

    public final int getY()
    {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height)
    {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;

        graphics.setClip(x, y, width, height);
    }

    public final void setColor(final int color)
    {
        graphics.setColor(color);
    }

    public final void translate(int x, int y)
    {
        x *= scale;
        y *= scale;

        graphics.translate(x, y);
    }

    public static int getImageWidth(final Image image)
    {
        // A null image counts as zero size. Otherwise this returns its pixel size divided by
        // scale, e.g. 48 wide at scale 2 gives 24.
        return image == null ? 0 : image.getWidth() / scale;
    }

    public static int getImageHeight(final Image image)
    {
        return image == null ? 0 : image.getHeight() / scale;
    }

    // Outlines a whole ellipse
    public final void drawArc(int x, int y, int w, int h)
    {
        // Angles are in degrees and are not scaled, so 0 to 360 covers the full outline.
        int startAngle = 0;
        int sweepAngle = 360;
        
        x *= scale;
        y *= scale;
        w *= scale;
        h *= scale;

        graphics.drawArc(x, y, w, h, startAngle, sweepAngle);
    }
}
