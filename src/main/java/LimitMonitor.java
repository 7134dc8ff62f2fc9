/**
 * Keeps one shared, ordered list of limit entries, each tied to an item, and reports on them as
 * text. updateEntry and removeEntry change the list, keyed by the item's id. findById and
 * findByName look entries up, and exportEntries lists every entry as lines. nextStatus, sendStatus
 * and sendActiveEntries check each entry's limits and build messages for the entries whose limits
 * are exceeded. All state is static: the entry list, a public round-robin cursor that only
 * nextStatus moves, and an integer table. The static initializer fills that table, and every loop
 * start, loop step and message byte in the class reads from it.
 */
public final class LimitMonitor
{
    /**
     * The one list of Limit entries that every method reads or changes. Its order matters:
     * exportEntries prints each position as the entry's index, and nextStatus walks the list by
     * position. At most one entry per source id is kept as long as entries are only added through
     * updateEntry.
     */
    private static SyncVector entries = new SyncVector();
    /**
     * Position of the entry nextStatus last examined or reported. The starting value -1 is out of
     * range on purpose, so the first call to nextStatus resets it. Outside code may also write
     * this field, because nextStatus resets any value that is negative or past the end of the
     * list.
     */
    public static int cursor = -1;
    
    // obfuscated integer table; the encoded message bytes are built from it
    private static int[] constants;
    
    /**
     * Adds or replaces the entry for an item. Limit.parse builds the entry from the item and the
     * label, and only a non-null result is stored. A replacement keeps the old entry's position,
     * so its export index and its place in nextStatus's rotation do not change.
     */
    public static void updateEntry(final ItemType item, final String label) {
        final Limit entry;
        // If parse rejects the input and returns null, the list is left exactly as it was and no
        // entry is removed.
        if ((entry = Limit.parse(item, label)) != null) {
            // Matches on the source item's id, not on the label, so a new label for the same item
            // replaces the old entry instead of adding a second one.
            for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
                if (((Limit)LimitMonitor.entries.elementAt(i)).source.id == item.id) {
                    // Only the first entry with a matching id is replaced, and the method returns
                    // at once, so any later duplicate would stay in the list.
                    LimitMonitor.entries.setElementAt(entry, i);
                    return;
                }
            }
            // No entry has this item's id, so the new entry goes at the end. Earlier entries keep
            // their positions and export indices.
            LimitMonitor.entries.addElement(entry);
        }
    }
    
    /**
     * Removes the first entry whose source id equals the item's id. If there is no match, nothing
     * happens.
     */
    public static void removeEntry(final ItemType item) {
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            if (((Limit)LimitMonitor.entries.elementAt(i)).source.id == item.id) {
                // Removal shifts every later entry down one position, so their export indices drop
                // by one. The cursor is not adjusted. If it now points past the end, nextStatus
                // resets it on its next call; otherwise it may skip or repeat one entry in the
                // rotation.
                LimitMonitor.entries.removeElementAt(i);
                return;
            }
        }
    }
    
    /**
     * Linear scan that returns the first entry whose source id equals n, or null when none
     * matches. The short argument is widened for the == comparison against the stored id.
     */
    public static Limit findById(final short n) {
        Limit entry;
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            // The assignment inside the condition keeps the cast entry, so it can be returned
            // without reading the list a second time.
            if ((entry = (Limit)LimitMonitor.entries.elementAt(i)).source.id == n) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * Returns the first entry whose label equals the given label, compared with equals on the
     * stored label, or null. A stored entry with a null label would throw here, because equals is
     * called on it.
     */
    public static Limit findByName(final String label) {
        Limit entry;
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            if ((entry = (Limit)LimitMonitor.entries.elementAt(i)).label.equals(label)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * Builds a new list of text lines on each call, so the caller may change it without touching
     * the shared entries. Each entry gives one header line, then an optional lower-limit line,
     * then an optional upper-limit line, in that order.
     */
    public static SyncVector exportEntries() {
        final SyncVector list = new SyncVector();
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            final Limit entry = (Limit)LimitMonitor.entries.elementAt(i);
            // The header line begins with the entry's current list position i, then the source
            // item's name and the label, separated by fixed text decoded by TextCodec. The index
            // can change when an earlier entry is removed.
            list.addElement(new StringBuilder().append(i).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.source.name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).toString());
            // The lower line appears only when lowerLimit is above zero. A zero or negative limit
            // is treated as not set. For example, an entry with lowerLimit 0 and upperLimit 5
            // exports two lines: the header and the upper line.
            if (entry.lowerLimit > 0) {
                // The line holds the lower index, the lower limit and the lower bound, in that
                // order, with TextCodec separators between them.
                list.addElement(new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[14], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.lowerLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[21], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerBound).toString());
            }
            // The same rule as the lower line: the upper line appears only when upperLimit is
            // above zero.
            if (entry.upperLimit > 0) {
                // Built like the lower line but from the upper fields. It shares one separator
                // with the lower line and uses different text for the rest.
                list.addElement(new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[23], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.upperLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperBound).toString());
            }
        }
        // For an empty entry list this is an empty list, never null.
        return list;
    }
    
    // steps the cursor round the entries and describes the first one with an exceeded limit
    public static String nextStatus() {
        // With no entries there is nothing to rotate through. The method returns an empty string
        // and leaves the cursor untouched, which also avoids the modulo by zero further down.
        if (LimitMonitor.entries.size() == 0) {
            return "";
        }
        // Brings an out-of-range cursor back to the table's start position. This covers the
        // initial -1, values written from outside, and a list that has shrunk since the last call.
        if (LimitMonitor.cursor >= LimitMonitor.entries.size() || LimitMonitor.cursor < 0) {
            LimitMonitor.cursor = LimitMonitor.constants[1];
        }
        // The local copy shadows the static field and marks where this pass began. The loop ends
        // when the static cursor comes back to this value.
        final int cursor = LimitMonitor.cursor;
        do {
            final Limit entry;
            // Moves the cursor before reading, so the entry at the saved start position is checked
            // last, not first. The modulo by the list size wraps the cursor back to zero at the
            // end of the list. Upper is checked before lower, but both results are computed before
            // any branch.
            final boolean isUpperExceeded = (entry = (Limit)LimitMonitor.entries.elementAt(LimitMonitor.cursor = (LimitMonitor.cursor + LimitMonitor.constants[3]) % LimitMonitor.entries.size())).isUpperExceeded();
            final boolean isLowerExceeded = entry.isLowerExceeded();
            // Both limits are exceeded. The message names the player from Actor.getPlayer, the
            // entry's label, the upper index and limit, and then the lower index and limit. It
            // returns with the cursor left on this entry, so the next call continues with the
            // entry after it.
            if (isUpperExceeded && isLowerExceeded) {
                return new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[26] })).append(Actor.getPlayer().name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[30], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[30], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20] })).toString();
            }
            // Only the upper limit is exceeded. The message has the same opening as the combined
            // case but reports only the upper index and limit before its closing text.
            if (isUpperExceeded) {
                return new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[26] })).append(Actor.getPlayer().name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[30], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20] })).toString();
            }
            // Only the lower limit is exceeded. The message reports the lower index and limit,
            // followed by a longer fixed closing text.
            if (isLowerExceeded) {
                return new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[26] })).append(Actor.getPlayer().name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[30], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11] })).toString();
            }
        } while (cursor != LimitMonitor.cursor);
        // Every entry was checked once and none had an exceeded limit. The cursor is back where
        // the pass started, so the next call checks the same entries in the same order.
        return "";
    }
    
    /**
     * Sends the target one message for each entry whose limits are exceeded. Entries are visited
     * in list order, each with its own Scheduler.sendMessage call, so the target may receive zero,
     * one or many messages.
     */
    public static void sendStatus(final String target) {
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            final Limit entry;
            // An entry is reported only if Actor.findById finds an actor for the entry's source
            // id. Entries whose source has no matching actor are skipped silently, even when their
            // limits are exceeded.
            if (Actor.findById((entry = (Limit)LimitMonitor.entries.elementAt(i)).source.id) != null) {
                // Both checks are done up front, so the three branches below are exclusive. An
                // entry with neither limit exceeded sends nothing.
                final boolean isUpperExceeded = entry.isUpperExceeded();
                final boolean isLowerExceeded = entry.isLowerExceeded();
                // The combined message gives the label, the source name, the upper index and
                // limit, and the lower index and limit. It reports the upper excess from
                // getUpperExcess but no lower deficit.
                if (isUpperExceeded && isLowerExceeded) {
                    Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.source.name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.upperLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[30], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.lowerLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[65], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[66], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.getUpperExcess()).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4] })).toString());
                }
                else if (isUpperExceeded) {
                    // Only the upper limit is exceeded. The message gives the label, the source
                    // name, the upper index and limit, and the amount from getUpperExcess.
                    Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.source.name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.upperIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.upperLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[65], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[66], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.getUpperExcess()).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4] })).toString());
                }
                else if (isLowerExceeded) {
                    // Only the lower limit is exceeded. The message gives the label, the source
                    // name, the lower index and limit, and the amount from getLowerDeficit.
                    Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.source.name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.lowerIndex).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[18] })).append(entry.lowerLimit).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[65], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[66], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[64], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.getLowerDeficit()).toString());
                }
            }
        }
    }
    
    /**
     * Checks only the lower limit of each entry and stops at the first one that is exceeded. Upper
     * limits play no part. The result is not a literal: it is whether a table slot is nonzero, one
     * slot for the found case and another for the not-found case.
     */
    public static boolean hasActiveEntry() {
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            if (((Limit)LimitMonitor.entries.elementAt(i)).isLowerExceeded()) {
                // Reached on the first entry whose lower limit is exceeded. Later entries are not
                // checked.
                return LimitMonitor.constants[3] != 0;
            }
        }
        // Reached when the list is empty or when no entry has an exceeded lower limit.
        return LimitMonitor.constants[1] != 0;
    }
    
    /**
     * Sends the target a fixed sequence of messages about upper-limit breaches, then an optional
     * lower-limit notice, then a closing message that is always sent. The order of the sendMessage
     * calls is the order in which the target receives them.
     */
    public static void sendActiveEntries(final String target) {
        // A local list of the entries whose upper limit is exceeded, in list order. The shared
        // entry list is only read here.
        final SyncVector list = new SyncVector();
        for (int i = LimitMonitor.constants[1]; i < LimitMonitor.entries.size(); ++i) {
            final Limit entry;
            if ((entry = (Limit)LimitMonitor.entries.elementAt(i)).isUpperExceeded()) {
                list.addElement(entry);
            }
        }
        // If no upper limit is exceeded, the whole breach section is skipped and only the later
        // messages are sent.
        if (list.size() > 0) {
            // Chooses between the single-entry wording and the wording for several entries. The
            // count is compared with a table slot, not with a literal.
            if (list.size() == LimitMonitor.constants[3]) {
                // In this branch the list holds exactly the compared count, so its first element
                // is the only breaching entry to name.
                final Limit entry = (Limit)list.firstElement();
                // A fixed opening message with no entry data. It is decoded from table bytes at
                // send time.
                Scheduler.sendMessage(target, TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[68], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[3], (byte)LimitMonitor.constants[36], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[69], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[70], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[75], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49] }));
                // Names the breaching entry's source item, after fixed indented text.
                Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[112], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.source.name).toString());
                // Uses the entry's label twice in the same line, with fixed text before each use.
                Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[75], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(entry.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78] })).toString());
            }
            else {
                // Reads the two list positions given by table slots. Only these two entries are
                // named, so any further breaching entries are left out of the messages.
                final Limit first = (Limit)list.elementAt(LimitMonitor.constants[1]);
                final Limit second = (Limit)list.elementAt(LimitMonitor.constants[3]);
                // A longer fixed opening used when several entries breach. Like the single case,
                // it has no entry data.
                Scheduler.sendMessage(target, TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[68], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[3], (byte)LimitMonitor.constants[36], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[69], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[70], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[75], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[77], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[80], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[49], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[78], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4] }));
                // Names the source items of the two chosen entries, first and then second, with
                // the same separator text before each.
                Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[112], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(first.source.name).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(second.source.name).toString());
                // Repeats the two labels twice in one line, in the same first-then-second order,
                // and ends with a separator.
                Scheduler.sendMessage(target, new StringBuilder().append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[20], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(first.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(second.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[15], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[75], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(first.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7] })).append(second.label).append(TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[82] })).toString());
            }
        }
        // Adds a notice when any entry's lower limit is exceeded. This runs whether or not an
        // upper breach was reported above.
        if (hasActiveEntry()) {
            // A fixed message with no entry data.
            Scheduler.sendMessage(target, TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[68], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[3], (byte)LimitMonitor.constants[36], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[69], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[27], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[24], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[70], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[87], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[123], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[91], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[55], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[61], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[9], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[179], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53] }));
        }
        // The closing message is sent on every call, even when no limit is exceeded and nothing
        // else was sent.
        Scheduler.sendMessage(target, TextCodec.bytesToChars(new byte[] { (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[68], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[3], (byte)LimitMonitor.constants[36], (byte)LimitMonitor.constants[50], (byte)LimitMonitor.constants[69], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[95], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[123], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[29], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[11], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[54], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[71], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[123], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[4], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[7], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[110], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[53], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[16], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[25], (byte)LimitMonitor.constants[1], (byte)LimitMonitor.constants[17] }));
    }
    
    /**
     * Allocates the table and sets each slot by computing it from string lengths, XORs, shifts and
     * sums. Many slots are read only as bytes, through the (byte) casts at each use, so only the
     * low eight bits of those values reach TextCodec. Other slots are used as loop starts, loop
     * steps or list positions.
     */
    private static void initConstants() {
        (LimitMonitor.constants = new int[180])[0] = -" ".length();
        // Slot 1 is used throughout as the starting index of every list scan, and as a byte in
        // almost every message array. Changing it affects both uses.
        LimitMonitor.constants[1] = (0x70 ^ 0x75) << "   ".length() & ~((0x58 ^ 0x5D) << "   ".length());
        LimitMonitor.constants[2] = " ".length() << (" ".length() << " ".length());
        // Slot 3 is the step nextStatus adds to the cursor and the count sendActiveEntries
        // compares against. It is also read as a byte in some message arrays.
        LimitMonitor.constants[3] = " ".length();
        LimitMonitor.constants[4] = (0xA ^ 0x1D) << " ".length();
        LimitMonitor.constants[5] = " ".length() << " ".length();
        LimitMonitor.constants[6] = "   ".length();
        // Slot 7 is read by almost every separator in the class. Changing it changes text in
        // nearly every line exported or sent.
        LimitMonitor.constants[7] = " ".length() << (0x4A ^ 0x4F);
        LimitMonitor.constants[8] = " ".length() << "   ".length();
        LimitMonitor.constants[9] = 0xC6 ^ 0xAF;
        LimitMonitor.constants[10] = 0x31 ^ 0x34;
        LimitMonitor.constants[11] = (0xB6 ^ 0xAF) << (" ".length() << " ".length());
        LimitMonitor.constants[12] = "   ".length() << " ".length();
        LimitMonitor.constants[13] = 0x31 ^ 0x36;
        LimitMonitor.constants[14] = 0x6A ^ 0x27;
        LimitMonitor.constants[15] = 0x49 ^ 0x3C;
        LimitMonitor.constants[16] = 0x57 ^ 0x36;
        LimitMonitor.constants[17] = 0x70 ^ 0x1B;
        LimitMonitor.constants[18] = 0x46 ^ 0x69;
        LimitMonitor.constants[19] = (0x7C ^ 0x79) << " ".length();
        LimitMonitor.constants[20] = 0x35 ^ 0x58;
        LimitMonitor.constants[21] = (0x75 ^ 0x7A) << "   ".length();
        LimitMonitor.constants[22] = 0x71 ^ 0x78;
        LimitMonitor.constants[23] = (0x89 ^ 0xA8) << " ".length();
        // A few slots are negated. The byte cast at each use keeps their low bits, so the sign
        // does not stop them from being used as message bytes.
        LimitMonitor.constants[24] = -(0x7B ^ 0x64);
        LimitMonitor.constants[25] = (0x98 ^ 0xAF) << " ".length();
        LimitMonitor.constants[26] = " ".length() << ("   ".length() << " ".length());
        LimitMonitor.constants[27] = (0xB4 ^ 0x85) << " ".length();
        LimitMonitor.constants[28] = (0x48 ^ 0x4D) << (" ".length() << " ".length());
        LimitMonitor.constants[29] = 0xE7 ^ 0x84;
        LimitMonitor.constants[30] = (0x59 ^ 0x52) << (" ".length() << " ".length());
        LimitMonitor.constants[31] = 8 ^ 3;
        LimitMonitor.constants[32] = "   ".length() << (" ".length() << " ".length());
        LimitMonitor.constants[33] = 0xA4 ^ 0xA9;
        LimitMonitor.constants[34] = (0x4E ^ 0x49) << " ".length();
        LimitMonitor.constants[35] = 4 ^ 0xB;
        LimitMonitor.constants[36] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        LimitMonitor.constants[37] = 0xD7 ^ 0xC6;
        LimitMonitor.constants[38] = (0x70 ^ 0x79) << " ".length();
        LimitMonitor.constants[39] = 0xBD ^ 0xAE;
        LimitMonitor.constants[40] = 0x3D ^ 0x28;
        LimitMonitor.constants[41] = (0xB9 ^ 0xB2) << " ".length();
        LimitMonitor.constants[42] = 0xA5 ^ 0xB2;
        LimitMonitor.constants[43] = "   ".length() << "   ".length();
        LimitMonitor.constants[44] = 0x22 ^ 0x3B;
        LimitMonitor.constants[45] = (0xC9 ^ 0xC4) << " ".length();
        LimitMonitor.constants[46] = 0x60 ^ 0x7B;
        LimitMonitor.constants[47] = (0x80 ^ 0x87) << (" ".length() << " ".length());
        LimitMonitor.constants[48] = 0x75 ^ 0x68;
        LimitMonitor.constants[49] = (0xBF ^ 0xB8) << (" ".length() << (" ".length() << " ".length()));
        LimitMonitor.constants[50] = (2 ^ 0xD) << " ".length();
        LimitMonitor.constants[51] = 0x53 ^ 0x4C;
        LimitMonitor.constants[52] = (0xF ^ 0xA) << "   ".length();
        LimitMonitor.constants[53] = (0x46 ^ 0x4B) << "   ".length();
        LimitMonitor.constants[54] = 0x13 ^ 0x7C;
        LimitMonitor.constants[55] = -(0xD7 ^ 0x9E);
        LimitMonitor.constants[56] = 0x7A ^ 0x5B;
        LimitMonitor.constants[57] = (0xB3 ^ 0xA2) << " ".length();
        LimitMonitor.constants[58] = 0x4B ^ 0x68;
        LimitMonitor.constants[59] = (0x88 ^ 0x81) << (" ".length() << " ".length());
        LimitMonitor.constants[60] = 0xB8 ^ 0x9D;
        LimitMonitor.constants[61] = 0x1A ^ 0x7D;
        LimitMonitor.constants[62] = (0x57 ^ 0x44) << " ".length();
        LimitMonitor.constants[63] = 0x85 ^ 0xA2;
        LimitMonitor.constants[64] = (0x22 ^ 0x3F) << " ".length();
        LimitMonitor.constants[65] = 0x36 ^ 0x75;
        LimitMonitor.constants[66] = -(0x38 ^ 0x36);
        LimitMonitor.constants[67] = (0x7B ^ 0x48) << " ".length();
        LimitMonitor.constants[68] = 0x61 ^ 0x4C;
        LimitMonitor.constants[69] = -(0x80 ^ 0xBD);
        LimitMonitor.constants[70] = -(0x2F ^ 0xF);
        LimitMonitor.constants[71] = (0x19 ^ 4) << (" ".length() << " ".length());
        LimitMonitor.constants[72] = 0x93 ^ 0xBA;
        LimitMonitor.constants[73] = (0xB6 ^ 0xA3) << " ".length();
        LimitMonitor.constants[74] = 0x82 ^ 0xA9;
        LimitMonitor.constants[75] = 0 ^ 0x79;
        LimitMonitor.constants[76] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        LimitMonitor.constants[77] = 0x79 ^ 0x48;
        LimitMonitor.constants[78] = (0x39 ^ 0x20) << " ".length();
        LimitMonitor.constants[79] = 0x71 ^ 0x42;
        LimitMonitor.constants[80] = (0x8B ^ 0xB0) << " ".length();
        LimitMonitor.constants[81] = (0x8C ^ 0x81) << (" ".length() << " ".length());
        LimitMonitor.constants[82] = 0xAF ^ 0x9A;
        LimitMonitor.constants[83] = (0xB2 ^ 0xA9) << " ".length();
        LimitMonitor.constants[84] = 0x6C ^ 0x5B;
        LimitMonitor.constants[85] = (0x49 ^ 0x4E) << "   ".length();
        LimitMonitor.constants[86] = 0x77 ^ 0x4E;
        LimitMonitor.constants[87] = 0x71 ^ 2;
        LimitMonitor.constants[88] = 0xA7 ^ 0x9C;
        LimitMonitor.constants[89] = (0x26 ^ 0x29) << (" ".length() << " ".length());
        LimitMonitor.constants[90] = 0x79 ^ 0x44;
        LimitMonitor.constants[91] = (0xA ^ 0x11) << (" ".length() << " ".length());
        LimitMonitor.constants[92] = (0x52 ^ 0x4D) << " ".length();
        LimitMonitor.constants[93] = 0x8F ^ 0xB0;
        LimitMonitor.constants[94] = 0x61 ^ 0x20;
        LimitMonitor.constants[95] = (0xA4 ^ 0xB5) << (" ".length() << " ".length());
        LimitMonitor.constants[96] = 0x37 ^ 0x72;
        LimitMonitor.constants[97] = (0x53 ^ 0x70) << " ".length();
        LimitMonitor.constants[98] = 0x58 ^ 0x1F;
        LimitMonitor.constants[99] = (0x2F ^ 0x26) << "   ".length();
        LimitMonitor.constants[100] = 0x7A ^ 0x33;
        LimitMonitor.constants[101] = (0x68 ^ 0x4D) << " ".length();
        LimitMonitor.constants[102] = 0xE2 ^ 0xA9;
        LimitMonitor.constants[103] = (0x8D ^ 0x9E) << (" ".length() << " ".length());
        LimitMonitor.constants[104] = (0x91 ^ 0xB6) << " ".length();
        LimitMonitor.constants[105] = 0xDF ^ 0x90;
        LimitMonitor.constants[106] = (0x95 ^ 0x90) << (" ".length() << (" ".length() << " ".length()));
        LimitMonitor.constants[107] = 0x7C ^ 0x2D;
        LimitMonitor.constants[108] = (0x92 ^ 0xBB) << " ".length();
        LimitMonitor.constants[109] = 0x5D ^ 0xE;
        LimitMonitor.constants[110] = (0x99 ^ 0x8C) << (" ".length() << " ".length());
        LimitMonitor.constants[111] = 0x69 ^ 0x3C;
        LimitMonitor.constants[112] = (0x55 ^ 0x7E) << " ".length();
        LimitMonitor.constants[113] = 0x18 ^ 0x4F;
        LimitMonitor.constants[114] = (0x20 ^ 0x2B) << "   ".length();
        LimitMonitor.constants[115] = 0xD1 ^ 0x88;
        LimitMonitor.constants[116] = (0xD ^ 0x20) << " ".length();
        LimitMonitor.constants[117] = 0x1B ^ 0x40;
        LimitMonitor.constants[118] = (0x62 ^ 0x75) << (" ".length() << " ".length());
        LimitMonitor.constants[119] = 0xDB ^ 0x86;
        LimitMonitor.constants[120] = (0x90 ^ 0xBF) << " ".length();
        LimitMonitor.constants[121] = 0x55 ^ 0xA;
        LimitMonitor.constants[122] = "   ".length() << (0x47 ^ 0x42);
        LimitMonitor.constants[123] = 0x6D ^ 0x8;
        LimitMonitor.constants[124] = (0x67 ^ 0x4C) << (" ".length() << " ".length());
        LimitMonitor.constants[125] = (0xA3 ^ 0x96) << " ".length();
        LimitMonitor.constants[126] = 0xF1 ^ 0x80;
        LimitMonitor.constants[127] = (0x83 ^ 0xBA) << " ".length();
        LimitMonitor.constants[128] = 0x73 ^ 0x4;
        LimitMonitor.constants[129] = (0x64 ^ 0x59) << " ".length();
        LimitMonitor.constants[130] = 0xCB ^ 0xB0;
        LimitMonitor.constants[131] = (0x40 ^ 0x5F) << (" ".length() << " ".length());
        LimitMonitor.constants[132] = 1 ^ 0x7C;
        LimitMonitor.constants[133] = (0x9F ^ 0xA0) << " ".length();
        // From here on, the even slots are written as sums of small numbers, not as XORs. Only the
        // final value of each expression matters to the methods.
        LimitMonitor.constants[134] = 123 + 19 - 138 + 123;
        LimitMonitor.constants[135] = " ".length() << (0xA2 ^ 0xA5);
        LimitMonitor.constants[136] = 102 + 98 - 94 + 23;
        LimitMonitor.constants[137] = (0x66 ^ 0x27) << " ".length();
        LimitMonitor.constants[138] = 37 + 118 - 121 + 97;
        LimitMonitor.constants[139] = (0x2D ^ 0xC) << (" ".length() << " ".length());
        LimitMonitor.constants[140] = 78 + 90 - 147 + 112;
        LimitMonitor.constants[141] = (0xF2 ^ 0xB1) << " ".length();
        LimitMonitor.constants[142] = 4 + 85 - 56 + 102;
        LimitMonitor.constants[143] = (0x2D ^ 0x3C) << "   ".length();
        LimitMonitor.constants[144] = 59 + 122 - 137 + 93;
        LimitMonitor.constants[145] = (0xFB ^ 0xBE) << " ".length();
        LimitMonitor.constants[146] = 41 + 134 - 130 + 94;
        LimitMonitor.constants[147] = (0xB2 ^ 0x91) << (" ".length() << " ".length());
        LimitMonitor.constants[148] = 62 + 98 - 54 + 35;
        LimitMonitor.constants[149] = (0x53 ^ 0x14) << " ".length();
        LimitMonitor.constants[150] = 109 + 115 - 145 + 64;
        LimitMonitor.constants[151] = (0x6A ^ 0x63) << (" ".length() << (" ".length() << " ".length()));
        LimitMonitor.constants[152] = 106 + 136 - 190 + 93;
        LimitMonitor.constants[153] = (0x6C ^ 0x25) << " ".length();
        LimitMonitor.constants[154] = 110 + 124 - 95 + 8;
        LimitMonitor.constants[155] = (0 ^ 0x25) << (" ".length() << " ".length());
        LimitMonitor.constants[156] = 109 + 148 - 163 + 55;
        LimitMonitor.constants[157] = (0x2E ^ 0x65) << " ".length();
        LimitMonitor.constants[158] = 93 + 127 - 118 + 49;
        LimitMonitor.constants[159] = (0x64 ^ 0x77) << "   ".length();
        LimitMonitor.constants[160] = 21 + 56 - 67 + 143;
        LimitMonitor.constants[161] = (0x78 ^ 0x35) << " ".length();
        // Subtracting a negative literal adds it, so this sum works the same way as the others.
        LimitMonitor.constants[162] = 32 + 16 - -56 + 51;
        LimitMonitor.constants[163] = (0x1B ^ 0x3C) << (" ".length() << " ".length());
        LimitMonitor.constants[164] = 86 + 35 - -24 + 12;
        LimitMonitor.constants[165] = (0x5A ^ 0x15) << " ".length();
        LimitMonitor.constants[166] = 70 + 148 - 208 + 149;
        LimitMonitor.constants[167] = (0x19 ^ 0x1C) << (0x48 ^ 0x4D);
        LimitMonitor.constants[168] = 93 + 125 - 111 + 54;
        LimitMonitor.constants[169] = (0x45 ^ 0x14) << " ".length();
        LimitMonitor.constants[170] = 21 + 55 - 45 + 132;
        LimitMonitor.constants[171] = (0x3D ^ 0x14) << (" ".length() << " ".length());
        LimitMonitor.constants[172] = 107 + 25 - 75 + 108;
        LimitMonitor.constants[173] = (0x5D ^ 0xE) << " ".length();
        LimitMonitor.constants[174] = 123 + 143 - 192 + 93;
        LimitMonitor.constants[175] = (0xA0 ^ 0xB5) << "   ".length();
        LimitMonitor.constants[176] = 126 + 164 - 244 + 123;
        LimitMonitor.constants[177] = (0x3A ^ 0x6F) << " ".length();
        LimitMonitor.constants[178] = 55 + 144 - 136 + 108;
        // Slot 179 is the last index of the 180-slot array, and sendActiveEntries reads it in its
        // lower-limit notice. A new slot requires a larger array, or the assignment throws an
        // ArrayIndexOutOfBoundsException while the class loads.
        LimitMonitor.constants[179] = -(0xAF ^ 0x9A);
    }
    
    static {
        // Runs after the field initializers above it, in source order, and before any static
        // method can run. This guarantees the table is filled before its first use. An exception
        // thrown here would make the class fail to initialize.
        initConstants();
    }
}
