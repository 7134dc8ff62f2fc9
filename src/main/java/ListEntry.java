/**
 * Holds one entry of GameScreen.objectives: an id, a position, a short category code, a label, a
 * selection flag, an owning Actor and a priority. Both constructors turn a category type 0–6 into
 * a fixed code from constantTable. The id-based constructor also resolves the owner: the player
 * when the id matches the player's userId, otherwise whatever GameScreen.findProfile returns.
 * refreshOwners and detachOwner later walk the shared objectives vector to re-resolve or clear
 * those owners.
 */
public final class ListEntry
{
    public int id;
    public int position;
    public short category;
    public String label;
    public boolean selected;
    public Actor owner;
    public int priority;
    /**
     * Indexes 0–6 hold the category codes for types 0–6 (647, 1182, 1181, 643, 645, 676, 1119).
     * Index 7 is 0 and is the start index of both static loops.
     */
    private static int[] constantTable;

    static {
        // Runs at class load, before any constructor, so the table is filled before the switches
        // read it.
        initConstants();
    }

    /**
     * Sets category, label, position and priority, while id, selected and owner keep their
     * defaults (0, false, null). For example, type 5 gives category 676. A categoryType outside
     * 0–6 matches no case and leaves category at 0.
     */
    public ListEntry(final byte categoryType, final int position, final String label, final int priority) {
        switch (categoryType) {
            case 0: {
                this.category = (short)ListEntry.constantTable[0];
                break;
            }
            case 1: {
                this.category = (short)ListEntry.constantTable[1];
                break;
            }
            case 2: {
                this.category = (short)ListEntry.constantTable[2];
                break;
            }
            case 3: {
                this.category = (short)ListEntry.constantTable[3];
                break;
            }
            case 4: {
                this.category = (short)ListEntry.constantTable[4];
                break;
            }
            case 5: {
                this.category = (short)ListEntry.constantTable[5];
                break;
            }
            case 6: {
                this.category = (short)ListEntry.constantTable[6];
                break;
            }
        }
        this.label = label;
        this.position = position;
        this.priority = priority;
    }

    /**
     * Leaves position and priority at 0 and resolves owner once here. Actor.getPlayer() must
     * already return a player, because its userId is read.
     */
    public ListEntry(final int id, final byte categoryType, final String label, final boolean selected) {
        this.id = id;
        this.selected = selected;
        switch (categoryType) {
            case 0: {
                this.category = (short)ListEntry.constantTable[0];
                break;
            }
            case 1: {
                this.category = (short)ListEntry.constantTable[1];
                break;
            }
            case 2: {
                this.category = (short)ListEntry.constantTable[2];
                break;
            }
            case 3: {
                this.category = (short)ListEntry.constantTable[3];
                break;
            }
            case 4: {
                this.category = (short)ListEntry.constantTable[4];
                break;
            }
            case 5: {
                this.category = (short)ListEntry.constantTable[5];
                break;
            }
            case 6: {
                this.category = (short)ListEntry.constantTable[6];
                break;
            }
        }
        this.label = label;
        // The player is taken directly and is never looked up as a profile; every other id goes
        // through GameScreen.findProfile.
        if (id == Actor.getPlayer().userId) {
            this.owner = Actor.getPlayer();
        }
        else {
            this.owner = GameScreen.findProfile(id);
        }
    }

    /**
     * Walks every entry of GameScreen.objectives from index 0 and re-resolves each owner through
     * GameScreen.findProfile. Player-owned entries are skipped, so their owner stays as first set.
     */
    public static void refreshOwners() {
        for (int i = ListEntry.constantTable[7]; i < GameScreen.objectives.size(); ++i) {
            final ListEntry entry;
            // Each element is cast to ListEntry, so anything else in objectives throws
            // ClassCastException here.
            if ((entry = (ListEntry)GameScreen.objectives.elementAt(i)).id != Actor.getPlayer().userId) {
                entry.owner = GameScreen.findProfile(entry.id);
            }
        }
    }

    /**
     * Clears the owner of the first entry whose id equals ownerId, then stops. Later entries with
     * the same id keep their owner, and an id not present changes nothing.
     */
    public static void detachOwner(final int ownerId) {
        for (int i = ListEntry.constantTable[7]; i < GameScreen.objectives.size(); ++i) {
            final ListEntry entry;
            if ((entry = (ListEntry)GameScreen.objectives.elementAt(i)).id == ownerId) {
                entry.owner = null;
                break;
            }
        }
    }

    private static void initConstants() {
        (ListEntry.constantTable = new int[8])[0] = 157 + 243 - -226 + 21;
        ListEntry.constantTable[1] = 51 + 107 - -18 + 415 << " ".length();
        ListEntry.constantTable[2] = 1032 + 188 - 377 + 338;
        ListEntry.constantTable[3] = 602 + 323 - 653 + 371;
        ListEntry.constantTable[4] = 319 + 558 - 586 + 354;
        ListEntry.constantTable[5] = 109 + 55 - 3 + 8 << (" ".length() << " ".length());
        ListEntry.constantTable[6] = 199 + 937 - 756 + 739;
        ListEntry.constantTable[7] = (0x40 ^ 0x47) << "   ".length() & ~((0x42 ^ 0x45) << "   ".length());
    }
}
