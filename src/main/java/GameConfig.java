/**
 * Fixed level values and a table of four-value rows.
 */
public final class GameConfig {

    // Constants used in this class
    private static int[] constants;

    /**
     * Fills the 24-entry table that every other static field here reads. The static block calling
     * it sits above the field initializers, and Java runs static code in textual order, so moving
     * it below them would make tileTable's initializer read a null array.
     */
    private static void initConstants() {
        constants = new int[24];
        constants[0] = 17;
        constants[1] = 20;
        constants[2] = 24;
        constants[3] = 33;
        constants[4] = 36;
        constants[5] = 40;
        constants[6] = 3;
        constants[7] = 6;
        constants[8] = 0;
        constants[9] = 4;
        constants[10] = 1;
        constants[11] = 2;
        constants[12] = 5;
        constants[13] = -1;
        constants[14] = 7;
        constants[15] = 8;
        constants[16] = 9;
        constants[17] = 10;
        constants[18] = 11;
        constants[19] = 12;
        constants[20] = 13;
        constants[21] = 14;
        constants[22] = 15;
        constants[23] = 16;
    }

    static {
        initConstants();
    }

    public static int rows, cols, depth;

    public static int spawnRow, spawnCol;

    public static int exitRow, exitCol;

    public static int maxLives;

    /** Rows of four values each; -1 marks an unused slot */
    public static int[][] tileTable = new int[constants[0]][];
    static {
        // Rows 0 and 2 are new four-slot arrays, so all their values are 0. All 17 rows, 0 to 16,
        // get filled below, so none is left null.
        tileTable[constants[8]] = new int[constants[9]];
        tileTable[constants[10]] = new int[] {
                constants[10], constants[10], constants[10], constants[10]
        };

        tileTable[constants[11]] = new int[constants[9]];
        // Rows 3 to 12 each start with their own index minus one, e.g. row 3 is {2, 2, 2, 2}.
        tileTable[constants[6]] = new int[] {
                constants[11], constants[11], constants[11], constants[11]
        };

        tileTable[constants[9]] = new int[] {
                constants[6], constants[6], constants[6], constants[6]
        };

        // Row 5 mixes values and -1 because constants[9] is 4 and constants[13] is -1, giving {4,
        // -1, -1, 4}.
        tileTable[constants[12]] = new int[] {
                constants[9], constants[13],
                constants[13], constants[9]
        };
        tileTable[constants[7]] = new int[] {
                constants[12], constants[12], constants[12], constants[13]
        };

        tileTable[constants[14]] = new int[] {
                constants[7], constants[7], constants[7], constants[12]
        };
        tileTable[constants[15]] = new int[] {
                constants[14], constants[14], constants[13], constants[13]
        };
        tileTable[constants[16]] = new int[] {
                constants[15], constants[15], constants[15], constants[14]
        };
        tileTable[constants[17]] = new int[] {
                constants[16], constants[13], constants[13], constants[15]
        };
        tileTable[constants[18]] = new int[] {
                constants[17], constants[13], constants[13], constants[16]
        };
        tileTable[constants[19]] = new int[] {
                constants[18], constants[13], constants[13], constants[13]
        };
        // From row 13 on, each row repeats its own index, e.g. row 14 is {14, 14, 14, -1}.
        tileTable[constants[20]] = new int[] {
                constants[20], constants[20], constants[13], constants[13]
        };
        tileTable[constants[21]] = new int[] {
                constants[21], constants[21], constants[21], constants[13]
        };
        tileTable[constants[22]] = new int[] {
                constants[22], constants[22], constants[13], constants[13]
        };
        tileTable[constants[23]] = new int[] {
                constants[23], constants[23], constants[23], constants[13]
        };
    }

    /**
     * Holds one counter per tileTable row, 17 in all, each starting at 0.
     */
    public static int cellCounts[] = new int[constants[0]];

    static {
        // These fields stay 0 until this last static block runs. It sets rows 17, cols 20, depth
        // 24, spawn (33, 36), exit (40, 3) and maxLives 6.
        rows = constants[0];
        cols = constants[1];
        depth = constants[2];

        spawnRow = constants[3];
        spawnCol = constants[4];
        exitRow = constants[5];
        exitCol = constants[6];
        maxLives = constants[7];
    }
}
