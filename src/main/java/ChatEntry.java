/**
 * Individual chat history entry with title and line buffer.
 */
public final class ChatEntry {
    public SyncVector lines;
    public int index;
    public String title;
    public long timestamp;

    /**
     * Creates a chat entry with title and index.
     * @param title the entry title
     * @param index the entry index
     */
    public ChatEntry(String title, int index) {
        this.lines = new SyncVector();
        this.timestamp = 0L;
        this.title = title;
        this.index = index;
    }

    public ChatEntry() {
        this.lines = new SyncVector();
        this.timestamp = 0L;
    }

    /**
     * Appends a chat line with speaker prefix and the wrapped text, scrolling
     * the chat screen along if it showed this entry's last line.
     * @param speaker the speaker name
     * @param text the text content
     */
    public final void appendLines(String speaker, String text) {
        // Checked before adding lines, because the size changes afterwards.
        boolean atBottom = false;
        if (GameScreen.isOpen &&
            ChatHistory.getInstance().getCurrent() == this &&
            GameScreen.scrollLine == this.lines.size() - 1) {
            atBottom = true;
        }
        // Header line with the speaker, marked by its own prefix. Body lines use a different
        // prefix.
        this.lines.addElement(
            (new StringBuilder(TextCodec.bytesToChars(
                new byte[] { 0, 99, 0, 51, 0, 64 }
            ))).append(speaker).toString()
        );
        // Text wraps to 160 pixels, so a single message can add several lines.
        java.util.Vector wrapped = BitmapFont.chatFont.wrapText(text, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            this.lines.addElement(
                (new StringBuilder(TextCodec.bytesToChars(
                    new byte[] { 0, 99, 0, 48 }
                ))).append(wrapped.elementAt(i)).toString()
            );
        }
        // Trimmed before scrolling, so the scroll position lands on the new end.
        trim();
        if (atBottom) {
            GameScreen.getInstance().scrollToEnd();
        }
    }

    /**
     * Trims the line buffer to 50 lines, keeping the first line.
     */
    public void trim() {
        while (this.lines.size() > 50) {
            // Index 0 is kept as the entry's first line, and the oldest lines after it are dropped
            // until 50 remain.
            this.lines.removeElementAt(1);
        }
    }

    /**
     * Adds wrapped text to the entry lines.
     * @param text the text content
     */
    public final void addText(String text) {
        boolean atBottom = false;
        if (GameScreen.isOpen &&
            ChatHistory.getInstance().getCurrent() == this &&
            GameScreen.scrollLine == this.lines.size() - 1) {
            atBottom = true;
        }
        // Lines added here get no prefix, unlike appendLines.
        java.util.Vector lines = BitmapFont.chatFont.wrapText(text, 160);
        for (int i = 0; i < lines.size(); i++) {
            this.lines.addElement(lines.elementAt(i));
        }
        trim();
        if (atBottom) {
            GameScreen.getInstance().scrollToEnd();
        }
    }
}
