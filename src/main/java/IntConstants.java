/**
 * Holds nine integer constants in one shared instance. The static block first fills a private
 * table, then creates the instance, whose constructor copies the table entries in order into
 * fields B through J. getInstance returns that instance, so each field matches the table entry at
 * the same position.
 */
public class IntConstants {
    public static IntConstants instance;
    public int intConstantB;
    public int intConstantC;
    public int intConstantD;
    public int intConstantE;
    public int intConstantF;
    public int intConstantG;
    public int intConstantH;
    public int intConstantI;
    public int intConstantJ;
    private static int[] constantValues;

    /**
     * Copies entries 0 through 8 into the nine fields. Any instance, including the shared one,
     * depends on constantValues having been filled first.
     */
    public IntConstants() {
        super();
        this.intConstantB = IntConstants.constantValues[0];
        this.intConstantC = IntConstants.constantValues[1];
        this.intConstantD = IntConstants.constantValues[2];
        this.intConstantE = IntConstants.constantValues[3];
        this.intConstantF = IntConstants.constantValues[4];
        this.intConstantG = IntConstants.constantValues[5];
        this.intConstantH = IntConstants.constantValues[6];
        this.intConstantI = IntConstants.constantValues[7];
        this.intConstantJ = IntConstants.constantValues[8];
    }

    static {
        // The table must be filled before the shared instance reads it
        initConstants();
        IntConstants.instance = new IntConstants();
    }

    /**
     * Returns the instance created when the class loaded; it creates no new one.
     */
    public static IntConstants getInstance() {
        return IntConstants.instance;
    }

    /**
     * The array size of 9 matches the nine fields the constructor reads, so adding a field means
     * growing this table too. Each entry is computed from string lengths, XOR and shifts at class
     * load.
     */
    private static void initConstants() {
        IntConstants.constantValues = new int[9];
        IntConstants.constantValues[0] = ("   ".length() << (0xB9 ^ 0xBC)) & ~("   ".length() << (0x42 ^ 0x47));
        IntConstants.constantValues[1] = 15 ^ 2;
        IntConstants.constantValues[2] = "   ".length() << " ".length();
        IntConstants.constantValues[3] = " ".length() << (" ".length() << " ".length());
        IntConstants.constantValues[4] = 61 ^ 54;
        IntConstants.constantValues[5] = " ".length() << " ".length();
        IntConstants.constantValues[6] = 179 ^ 180;
        IntConstants.constantValues[7] = " ".length() << "   ".length();
        IntConstants.constantValues[8] = 15 ^ 0;
    }
}
