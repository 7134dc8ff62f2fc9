/*
 * Renders and measures text for the view-space drawing layer: each instance lazily resolves a MIDP
 * Font from its style and size, and converts between view pixels and device pixels through
 * ScaledGraphics.scale. Measurements divide device widths by the scale, rounding up, while drawing
 * multiplies view coordinates by it. wrapText builds on measure to break text greedily into lines,
 * and wrapLines turns that Vector into an array.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The text drawer. No glyph art ships with the program, so each font draws with the device's MIDP
 * font in its own colour; coordinates are in view space, like ScaledGraphics.
 */
public final class BitmapFont {
    /**
     * The shared instances are separate objects even where colour, size and style match, so each
     * resolves and releases its own Font.
     */
    public static BitmapFont bodyFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont defaultFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont textFont = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont titleFont = new BitmapFont(0xFFFF80, Font.SIZE_MEDIUM, Font.STYLE_BOLD);
    public static BitmapFont kindP = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont kindJ = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont chatFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont labelFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont hintFont = new BitmapFont(0xC0C0C0, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont bubbleFont = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont bubbleWrapFont = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont current = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont shadowFont = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont highlightFont = new BitmapFont(0xFFFF80, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont messageFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindF = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont kindK = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont kindL = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont largeFont = new BitmapFont(0xFFFFFF, Font.SIZE_MEDIUM, Font.STYLE_BOLD);
    public static BitmapFont smallFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont shadowColor = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont accentFont = new BitmapFont(0xFF4040, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont nameFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont nameShadow = new BitmapFont(0x000000, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont baseFont = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont numberFont = new BitmapFont(0xFFFF80, Font.SIZE_SMALL, Font.STYLE_BOLD);
    public static BitmapFont kindA = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindB = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindD = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindH = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindI = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindM = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindN = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindO = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindQ = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindR = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindS = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindT = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    public static BitmapFont kindU = new BitmapFont(0xFFFFFF, Font.SIZE_SMALL, Font.STYLE_PLAIN);
    private final int color;
    private final int size;
    private final int style;
    /**
     * Null until the first loadImage, measure or draw, and again after releaseImage.
     */
    private Font font;

    public BitmapFont(final int color, final int size, final int style) {
        this.color = color;
        this.size = size;
        this.style = style;
    }

    /** Picks the device font this one draws with. */
    public final void loadImage() {
        if (this.font == null) {
            this.font = Font.getFont(Font.FACE_PROPORTIONAL, this.style, this.size);
        }
    }

    public final void releaseImage() {
        // Nothing else is reset, so the next measure or draw resolves the Font again through
        // font().
        this.font = null;
    }

    private Font font() {
        this.loadImage();
        return this.font;
    }

    /** Width in view pixels. */
    public final int measure(final String s) {
        // Rounds up, so text never measures narrower than it draws: with scale 2, a 25-pixel
        // device width gives (25 + 1) / 2 = 13.
        return (this.font().stringWidth(s) + ScaledGraphics.scale - 1) / ScaledGraphics.scale;
    }

    public final int getLastGlyphWidth() {
        // Answers with the line height, the same value getHeight gives.
        return this.getLineHeight();
    }

    public final int getLineHeight() {
        return (this.font().getHeight() + ScaledGraphics.scale - 1) / ScaledGraphics.scale;
    }

    public final int getHeight() {
        return this.getLineHeight();
    }

    /** Draws s at x, y: align 0 from its left edge, 1 to its right edge, 2 centred on x. */
    public final void drawGlyphs(final ScaledGraphics g, final String s, int x, final int y, final int align) {
        // A null string draws nothing; measure and wrapText have no such check.
        if (s == null) {
            return;
        }
        if (align == 1) {
            // Right alignment: x 100 and a 30-pixel width draw from 70.
            x -= this.measure(s);
        } else if (align == 2) {
            // Integer halving: a 31-pixel width moves x left by 15.
            x -= this.measure(s) / 2;
        }
        // Font and colour stay set on the shared Graphics after this call returns.
        g.graphics.setFont(this.font());
        g.graphics.setColor(this.color);
        // Anchor 0 is treated by MIDP as top-left, so y is the top of the text, not its baseline.
        g.graphics.drawString(s, x * ScaledGraphics.scale, y * ScaledGraphics.scale, 0);
    }

    public final void drawString(final ScaledGraphics g, final String s, final int x, final int y, final int align) {
        this.drawGlyphs(g, s, x, y, align);
    }

    /** Draws s over a copy in the shadow font, one pixel down and right. */
    public final void drawGlyphsShadowed(final ScaledGraphics g, final String s, final int x, final int y, final int align, final BitmapFont shadow) {
        // The shadow is drawn first so the main text lands over it.
        shadow.drawGlyphs(g, s, x + 1, y + 1, align);
        this.drawGlyphs(g, s, x, y, align);
    }

    /** Breaks s into lines no wider than width, at spaces where it can and at newlines. */
    public final Vector wrapText(final String s, final int width) {
        final Vector lines = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = start;
            int lastSpace = -1;
            while (end < s.length() && s.charAt(end) != '\n'
                    && this.measure(s.substring(start, end + 1)) <= width) {
                if (s.charAt(end) == ' ') {
                    lastSpace = end;
                }
                ++end;
            }
            // Breaks back to the last space only when the line ran out of room and that space lies
            // after start; a space at start itself does not count.
            if (end < s.length() && s.charAt(end) != '\n' && lastSpace > start) {
                end = lastSpace;
            } else if (end == start && end < s.length() && s.charAt(end) != '\n') {
                // A single character wider than width still gets its own line, so start always
                // moves on and the loop ends.
                ++end;
            }
            lines.addElement(s.substring(start, end));
            // Skips just the one space or newline at the break, so "ab\n\ncd" gives "ab", "",
            // "cd", and extra spaces lead the next line. Trace "aa bb" with room for four
            // characters: end reaches 4, backs up to the space at 2, giving "aa", then start 3
            // gives "bb".
            start = end < s.length() && (s.charAt(end) == ' ' || s.charAt(end) == '\n') ? end + 1 : end;
        }
        // An empty string gives an empty Vector.
        return lines;
    }

    public final String[] wrapLines(final String s, final int width) {
        final Vector v = this.wrapText(s, width);
        // The array is exactly as long as the list of lines.
        final String[] lines = new String[v.size()];
        v.copyInto(lines);
        return lines;
    }
}
