/**
 * Client-side chat history. Keeps one chat entry per channel or conversation
 * and a separate list of strings.
 */
public final class ChatHistory {
    /**
     * Chat entries in display order; index points into this list and is used unchecked by
     * getCurrent.
     */
    public SyncVector entries;
    /**
     * Distinct strings only: addItem skips any value already present, so removeItem drops the
     * single copy.
     */
    public SyncVector items;
    private static ChatHistory instance;
    public int index;
    public static boolean paused;
    public static boolean muted;
    public static boolean hidden;
    public static boolean locked;

    /**
     * Selects the next chat entry.
     */
    public final void next() {
        this.index += 1;
        // Wraps past the last entry back to 0. With an empty list the result is still 0, which
        // getCurrent cannot read.
        if (this.index > this.entries.size() - 1) {
            this.index = 0;
        }
    }

    /**
     * Selects the previous chat entry.
     */
    public final void previous() {
        this.index += -1;
        // Wraps below 0 to the last entry; with an empty list this leaves index at -1.
        if (this.index < 0) {
            this.index = this.entries.size() - 1;
        }
    }

    /**
     * Sets the current entry index.
     * @param index the entry index
     */
    public final void setIndex(int index) {
        // No range check; an out-of-range value only fails later in getCurrent.
        this.index = index;
    }

    /**
     * Selects an entry by object reference.
     * @param entry the entry to select
     */
    public final void selectEntry(ChatEntry entry) {
        // indexOf compares by reference or equals as the list defines it; an entry not in the list
        // gives whatever indexOf returns for a miss, which getCurrent then uses as is.
        this.index = this.entries.indexOf(entry);
    }

    /**
     * Selects the last entry.
     */
    public final void selectLast() {
        // Gives -1 when there are no entries.
        this.index = this.entries.size() - 1;
    }

    /**
     * Gets the singleton instance.
     * @return the instance
     */
    public static ChatHistory getInstance() {
        // Lazily created and not synchronized; calls from more than one thread could build two
        // instances.
        return (instance == null) ? (instance = new ChatHistory()) : instance;
    }

    public ChatHistory() {
        this.entries = new SyncVector();
        this.items = new SyncVector();
        this.index = 0;

        // The second argument is the entry's kind or slot number; fixed channels use 0, 1, 3 and
        // 4, and entries made by createEntry use 2.
        this.entries.addElement(new ChatEntry(Texts.firstChannelTexts[0], 0));
        this.entries.addElement(new ChatEntry(Texts.secondChannelTexts[0], 1));
        this.entries.addElement(new ChatEntry(Texts.thirdChannelTexts[0], 3));
        this.entries.addElement(new ChatEntry(Texts.fourthChannelTexts[0], 4));

        // Looked up by title right after being added, so findEntry cannot return null here unless
        // two channels share a title, in which case the first match gets the text.
        ChatEntry entry = findEntry(Texts.thirdChannelTexts[0]);
        // Each seeded line starts with the same fixed prefix ahead of the channel text.
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.thirdChannelTexts[1]).toString());
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.thirdChannelTexts[2]).toString());
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.thirdChannelTexts[3]).toString());

        entry = findEntry(Texts.secondChannelTexts[0]);
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.secondChannelTexts[1]).toString());

        entry = findEntry(Texts.fourthChannelTexts[0]);
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.fourthChannelTexts[1]).toString());

        entry = findEntry(Texts.firstChannelTexts[0]);
        entry.addText((new StringBuilder(TextCodec.bytesToChars(
            new byte[] { 0, 99, 0, 56 }
        ))).append(Texts.firstChannelTexts[1]).toString());
    }

    /**
     * Finds a chat entry by title.
     * @param title the entry title
     * @return the entry, or null
     */
    public final ChatEntry findEntry(String title) {
        // Linear scan; the first entry with an equal title wins, so duplicate titles shadow later
        // ones.
        for (int i = 0; i < this.entries.size(); i++) {
            ChatEntry entry = (ChatEntry)this.entries.elementAt(i);
            // A null title on a stored entry would throw here, since equals is called on it.
            if (entry.title.equals(title)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Updates an entry for a speaker.
     * @param entry the entry title
     * @param speaker the speaker name
     * @param text the text
     */
    public final void updateEntry(String entry, String speaker, String text) {
        // A new entry is created only on a miss, so each title maps to one entry while titles are
        // added through this method.
        ChatEntry chatEntry = findEntry(entry);
        if (chatEntry == null) {
            chatEntry = createEntry(entry);
        }
        chatEntry.appendLines(speaker, text);
    }

    /**
     * Gets the current chat entry.
     * @return the current entry
     */
    public final ChatEntry getCurrent() {
        return (ChatEntry)this.entries.elementAt(this.index);
    }

    /**
     * Creates a new chat entry.
     * @param title the entry title
     * @return the created entry
     */
    public final ChatEntry createEntry(String title) {
        ChatEntry entry = new ChatEntry(title, 2);
        // The notice line is left out in touch mode, so such entries start empty.
        if (!MainCanvas.touchMode) {
            entry.addText((new StringBuilder(TextCodec.bytesToChars(
                new byte[] { 0, 99, 0, 50 }
            ))).append(Texts.privateChatNotice).toString());
        }
        // Appended at the end, so existing indexes, including the current one, stay valid.
        this.entries.addElement(entry);
        return entry;
    }

    /**
     * Adds an item to history.
     * @param item the item name
     */
    public final void addItem(String item) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((String)this.items.elementAt(i)).equals(item)) {
                return;
            }
        }
        this.items.addElement(item);
    }

    /**
     * Checks if an item is in history.
     * @param item the item name
     * @return true if contained
     */
    public final boolean containsItem(String item) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((String)this.items.elementAt(i)).equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes an item from history.
     * @param item the item name
     */
    public final void removeItem(String item) {
        for (int i = 0; i < this.items.size(); i++) {
            if (((String)this.items.elementAt(i)).equals(item)) {
                this.items.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Resets the singleton instance.
     */
    public static void resetInstance() {
        // Drops the shared history; the next getInstance builds a fresh one with the four default
        // channels.
        instance = null;
    }
}
