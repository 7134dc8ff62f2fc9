/**
 * Allocates an array of SlotEntry references sized by type: type 0 gives 8 slots, 1 gives 18, 2
 * gives 10 and 3 gives 2.
 */
public final class SlotTable
{
    public SlotEntry[] entries;
    private static int[] constantTable;

    static {
        initConstants();
    }

    /**
     * Only the array is created, and each slot starts null. A type other than 0–3 matches no
     * branch, so entries itself stays null and any later entries.length throws.
     */
    public SlotTable(final int type) {
        if (type == 0) {
            this.entries = new SlotEntry[SlotTable.constantTable[0]];
        }
        if (type == SlotTable.constantTable[1]) {
            this.entries = new SlotEntry[SlotTable.constantTable[2]];
        }
        if (type == SlotTable.constantTable[3]) {
            this.entries = new SlotEntry[SlotTable.constantTable[4]];
        }
        if (type == SlotTable.constantTable[5]) {
            this.entries = new SlotEntry[SlotTable.constantTable[3]];
        }
    }

    private static void initConstants() {
        (SlotTable.constantTable = new int[6])[0] = " ".length() << "   ".length();
        SlotTable.constantTable[1] = " ".length();
        SlotTable.constantTable[2] = (0x38 ^ 0x31) << " ".length();
        SlotTable.constantTable[3] = " ".length() << " ".length();
        SlotTable.constantTable[4] = (0x5 ^ 0x0) << " ".length();
        SlotTable.constantTable[5] = "   ".length();
    }
}
