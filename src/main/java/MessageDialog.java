/**
 * Draws a message box of word-wrapped text anchored near the bottom of the screen, with up to
 * three soft-key buttons, and can clear MainCanvas panels after a countdown. setContent must run
 * before render, because it fills lines and textHeight; show does this with the default text and
 * no buttons and makes this dialog MainCanvas.activeDialog. update counts timer down once per
 * call. All layout is taken from MainCanvas.screenWidth and screenHeight at the moment each method
 * runs.
 */
public final class MessageDialog extends SoftKeyScreen
{
    /**
     * Wrapped text from setContent; render reads its length, so it is null until setContent has
     * run.
     */
    public String[] lines;
    /**
     * When true, render moves the text down 8 and draws a flashing indicator above it; setContent
     * always resets it to false.
     */
    public boolean visible;
    /**
     * Countdown in update calls: a start value of 2 or more ends in clearPanels, while 1 just
     * drops to 0 without clearing.
     */
    public int timer;

    private int textHeight;
    /**
     * Horizontal inset on each side: 30, or 10 on screens 176 pixels wide or less.
     */
    private int margin;

    private static int[] constants;

    public MessageDialog()
    {
        this.margin = MessageDialog.constants[0];
        if (MainCanvas.screenWidth <= MessageDialog.constants[1])
            this.margin = MessageDialog.constants[2];
    }

    public final void show()
    {
        this.setContent(Texts.defaultMessage, null, null, null);
        MainCanvas.activeDialog = this;
    }

    public final void setContent(final String text, final Button first,
            final Button second,
            final Button third)
    {
        // The wrap width leaves room for both margins plus 40 more; for example, a 240-wide screen
        // with margin 30 wraps at 240 - (60 + 40) = 140.
        this.lines = BitmapFont.defaultFont.wrapLines(text,
                MainCanvas.screenWidth - ((this.margin << MessageDialog.constants[3]) + MessageDialog.constants[4]));

        this.first = first;
        this.second = second;
        this.third = third;
        // With a second button the three sit at centre -35 (second), -115 (first) and +45 (third).
        // Without it, first moves to centre -80 and third to centre +10. Every button sits 26
        // above the bottom edge.
        if (this.second != null)
        {
            this.second.x = MainCanvas.screenWidth / MessageDialog.constants[5] - MessageDialog.constants[6];
            this.second.y = MainCanvas.screenHeight - MessageDialog.constants[7];
            if (this.first != null)
            {
                this.first.x = MainCanvas.screenWidth / MessageDialog.constants[5] - MessageDialog.constants[8];
                this.first.y = MainCanvas.screenHeight - MessageDialog.constants[7];
            }
            if (this.third != null)
            {
                this.third.x = MainCanvas.screenWidth / MessageDialog.constants[5] + MessageDialog.constants[9];
                this.third.y = MainCanvas.screenHeight - MessageDialog.constants[7];
            }
        }
        else
        {
            if (this.first != null)
            {
                this.first.x = MainCanvas.screenWidth / MessageDialog.constants[5] - MessageDialog.constants[10];
                this.first.y = MainCanvas.screenHeight - MessageDialog.constants[7];
            }
            if (this.third != null)
            {
                this.third.x = MainCanvas.screenWidth / MessageDialog.constants[5] + MessageDialog.constants[2];
                this.third.y = MainCanvas.screenHeight - MessageDialog.constants[7];
            }
        }

        // Entry 11 is 0, so visible is reset to false on every call.
        this.visible = MessageDialog.constants[11] != 0;
        // Fewer than five lines keep a fixed box height of 80; five or more size it to the lines
        // plus 20, so 6 lines of height 12 give 92.
        this.textHeight = MessageDialog.constants[10];
        if (this.lines.length >= MessageDialog.constants[12])
            this.textHeight = this.lines.length * BitmapFont.defaultFont.getLineHeight() + MessageDialog.constants[13];
    }

    @Override
    public final void render(ScaledGraphics g)
    {
        // The box bottom sits 38 above the screen bottom, and its width spans the screen minus
        // both margins.
        final int y = MainCanvas.screenHeight - this.textHeight - MessageDialog.constants[14];
        UiPainter.drawBox(this.margin, y,
                MainCanvas.screenWidth - (this.margin << MessageDialog.constants[3]),
                this.textHeight, g);
        // Centres the text block vertically in the box, then lifts it by 2; for example,
        // textHeight 80 with 3 lines of 12 gives y + 22 - 2 = y + 20.
        int offset = y + (this.textHeight - this.lines.length * BitmapFont.defaultFont.getLineHeight()) / MessageDialog.constants[5] - MessageDialog.constants[5];
        if (this.visible)
        {
            offset += 8;
            // The indicator is drawn 12 above the shifted text start, at the text's left column.
            MainCanvas.paintFlashIndexed(MainCanvas.cellWidth, offset - MessageDialog.constants[15], g,
                    MessageDialog.constants[11] != 0);
        }
        int yOffset = offset;
        // Entry 11 is 0, so drawing starts at the first line; each line is drawn at cellWidth with
        // anchor value 2.
        for (int i = MessageDialog.constants[11]; i < this.lines.length; ++i)
        {
            BitmapFont.defaultFont.drawString(g, this.lines[i],
                    MainCanvas.cellWidth, yOffset, MessageDialog.constants[5]);
            yOffset += BitmapFont.defaultFont.getLineHeight();
        }

        // Inherited rendering runs last, so it paints over the box and the text.
        super.render(g);
    }

    @Override
    public final void update()
    {
        if (this.timer > 0)
        {
            // Decreases by 1 per update; for example, timer 3 goes to 2, then to 1, which triggers
            // clearPanels and resets it to 0.
            this.timer -= MessageDialog.constants[3];
            if (this.timer == MessageDialog.constants[3])
            {
                MainCanvas.clearPanels();
                this.timer = MessageDialog.constants[11];
            }
        }

        // super.update runs on every call, whether or not the timer is active.
        super.update();
    }

    static
    {
        MessageDialog.constants = new int[16];
        MessageDialog.constants[0] = (0x6d ^ 0x62) << " ".length();
        MessageDialog.constants[1] = (0x10 ^ 0x1b) << (" ".length() << (" ".length() << " ".length()));
        MessageDialog.constants[2] = (0x42 ^ 0x47) << " ".length();
        MessageDialog.constants[3] = " ".length();
        MessageDialog.constants[4] = (0x15 ^ 0x10) << "   ".length();
        MessageDialog.constants[5] = " ".length() << " ".length();
        MessageDialog.constants[6] = 0x33 ^ 0x10;
        MessageDialog.constants[7] = (0x53 ^ 0x5e) << " ".length();
        MessageDialog.constants[8] = 0xc6 ^ 0xb5;
        MessageDialog.constants[9] = 0x6b ^ 0x46;
        MessageDialog.constants[10] = (0x8a ^ 0x8f) << (" ".length() << (" ".length() << " ".length()));
        MessageDialog.constants[11] = (0xc9 ^ 0xc4) & ~(0x83 ^ 0x8e);
        MessageDialog.constants[12] = 0x67 ^ 0x62;
        MessageDialog.constants[13] = (0x21 ^ 0x24) << (" ".length() << " ".length());
        MessageDialog.constants[14] = (0x57 ^ 0x44) << " ".length();
        MessageDialog.constants[15] = "   ".length() << (" ".length() << " ".length());
    }
}
