/**
 * Speech bubble UI element for displaying character dialog.
 */
public final class SpeechBubble extends SceneObject implements MessageListener {
    private int anchorX;
    private int anchorY;
    private int anchorHeight;
    private Actor anchor;
    private int offsetY;
    private boolean visible;
    private String[] lines;
    private int timeLeft;
    private int width = 100;
    private String[] pages;
    private int pageIndex;
    public Button caption;
    public static SpeechBubble current;

    /**
     * Shows a speech bubble; text split by the page marker is shown page by page.
     * @param text the message text
     * @param unused ignored
     * @param anchor the anchor object
     */
    public static void show(String text, int unused, Actor anchor) {
        String splitMarker = TextCodec.bytesToChars(
            new byte[] { 0, 10 }
        );
        // One page means no pager: the bubble is created but current is left unchanged, and no
        // next button is made.
        String[] pages = GameUtil.split(text, splitMarker, 0);
        if (pages.length == 1) {
            create(pages[0], 1000, anchor);
        } else {
            current = create(pages[0], 1000, anchor);
            current.pageIndex = 0;
            current.pages = pages;
            // The button sends event 8000 back to this bubble, which moves to the next page.
            current.caption = new Button(Texts.nextLabel, current, 8000, null);
        }
    }

    /**
     * Creates a new speech bubble at the specified anchor.
     * @param text the text to display
     * @param timeLeft the display duration
     * @param anchor the anchor object
     * @return the created bubble
     */
    public static SpeechBubble create(String text, int timeLeft, Actor anchor) {
        SpeechBubble bubble = new SpeechBubble();
        // Short texts of under 10 characters get a narrow bubble; on a 128-pixel-wide screen the
        // full width of 128 is used instead.
        if (text.length() < 10) {
            bubble.width = 64;
        }
        if (MainCanvas.screenWidth == 128) {
            bubble.width = 128;
        }
        // 10 pixels are kept for padding, so a 100-wide bubble wraps at 90.
        bubble.lines = BitmapFont.bubbleWrapFont.wrapLines(text, bubble.width - 10);
        bubble.timeLeft = timeLeft;
        bubble.anchor = anchor;
        bubble.anchorX = anchor.x;
        bubble.anchorY = anchor.y;
        // Claiming the anchor makes any earlier bubble on the same actor remove itself on its next
        // update.
        anchor.speechBubble = bubble;
        // Starts 7 pixels low and slides up 1 per update until it reaches 1.
        bubble.offsetY = 7;
        active.addElement(bubble);
        return bubble;
    }

    /**
     * Updates the speech bubble timer and visibility.
     */
    @Override
    public final void update() {
        if (this.anchor != null) {
            this.anchorX = this.anchor.x;
            this.anchorY = this.anchor.y;
            this.anchorHeight = this.anchor.height + 10;
        }
        if (this.timeLeft > 0) {
            // Counts updates, not milliseconds; 1000 means 1000 updates.
            this.timeLeft -= 1;
        }
        if (this.offsetY > 1) {
            this.offsetY -= 1;
        }
        // Removed when another bubble has taken the anchor, when the anchor's bubble was cleared,
        // or when time runs out. A bubble with no anchor is removed only by the timer.
        if ((this.anchor != null && this.anchor.speechBubble != null && this.anchor.speechBubble != this) ||
            (this.anchor != null && this.anchor.speechBubble == null) || this.timeLeft == 0) {
            // Removed from both lists because the bubble may sit in either.
            topEffects.removeElement(this);
            active.removeElement(this);
        }
    }

    /**
     * Renders the speech bubble.
     * @param graphics the graphics context
     */
    @Override
    public final void paint(ScaledGraphics graphics) {
        int x = this.anchorX;
        int y = this.anchorY;
        graphics.setColor(0xFFFFFF);
        // Rows are 12 pixels high and there is one spare row for padding. For example, 3 lines
        // give a box 49 pixels tall whose top sits 46 pixels above y - anchorHeight - 15 +
        // offsetY.
        graphics.fillRoundRect(
            x - this.width / 2 - 1,
            y - this.anchorHeight - 15 + this.offsetY - this.lines.length * 12 - 10,
            this.width + 2,
            (this.lines.length + 1) * 12 + 1,
            12, 12
        );
        graphics.setColor(0);
        graphics.drawRoundRect(
            x - this.width / 2 - 1,
            y - this.anchorHeight - 15 + this.offsetY - this.lines.length * 12 - 10,
            this.width + 1,
            (this.lines.length + 1) * 12,
            12, 12
        );
        // The tail image, 2 pixels below the box base and centred on the anchor.
        SpriteAtlas.drawRegion(graphics, 941,
            x - 3,
            y - this.anchorHeight - 15 + this.offsetY + 2,
            0, 17
        );
        for (int i = 0; i < this.lines.length; i++) {
            BitmapFont.bubbleFont.drawGlyphs(graphics, this.lines[i],
                x,
                y - this.anchorHeight - 15 + this.offsetY + i * 12 -
                this.lines.length * 12 - 4,
                2
            );
        }
    }

    /**
     * Shows the next page of the current bubble, or closes it after the last page.
     */
    @Override
    public final void onMessage(int event, Object param) {
        if (event == 8000) {
            // Works on the static current bubble, not this, so only one paged bubble is tracked at
            // a time.
            int nextPage = current.pageIndex;
            if (++nextPage >= current.pages.length) {
                // Clearing the anchor's bubble makes the last page remove itself on its next
                // update.
                current.anchor.speechBubble = null;
                current = null;
                return;
            }
            // The next page takes the time left on the current page. Creating it claims the
            // anchor, so the old page removes itself.
            SpeechBubble next = create(current.pages[nextPage], current.timeLeft, current.anchor);
            next.pageIndex = nextPage;
            next.pages = current.pages;
            next.caption = current.caption;
            current = next;
        }
    }
}
