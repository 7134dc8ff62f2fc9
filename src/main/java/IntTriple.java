/**
 * Holds a public int array per instance whose length is read from a static table of small integer
 * constants, which is filled once while the class initializes. The static initializer first runs
 * initConstants and then builds three local arrays whose lengths, indices and stored values all
 * come from that table. The constructor reads the same table; the JVM finishes static
 * initialization before any instance is created, so the table is already filled when the
 * constructor runs.
 */
public final class IntTriple {
	/**
	 * Public and mutable, so callers can read, write or replace the array directly; each
	 * constructor call allocates a fresh one, so instances never share it.
	 */
	public int[] values;
	/**
	 * Filled once by initConstants during class initialization and never reassigned; every other
	 * member reads entries from it by fixed index, so entries must not be reordered.
	 */
	private static int[] constants;
	
	public IntTriple() {
		super();
		// The length comes from constants[3], which is set from the length of a three-space string
		// literal, so each new instance gets a three-element array with every element zero.
		this.values = new int[IntTriple.constants[3]];
	}
	
	// Fills the table of small integer constants used by the static initializer and constructor.
	private static void initConstants() {
		(IntTriple.constants = new int[39])[0] = (0x2E ^ 0x37);
		// Each entry is a constant expression built from string lengths, left shifts or an XOR of
		// two literals; an entry's index is what the rest of the class refers to, not its value.
		IntTriple.constants[1] = " ".length();
		IntTriple.constants[2] = (" ".length() << " ".length());
		IntTriple.constants[3] = "   ".length();
		IntTriple.constants[4] = (0x15 ^ 0x10);
		IntTriple.constants[5] = ("   ".length() << " ".length());
		IntTriple.constants[6] = (0xC7 ^ 0xC0);
		IntTriple.constants[7] = (0xC2 ^ 0xCB);
		IntTriple.constants[8] = (0xD3 ^ 0xD9);
		IntTriple.constants[9] = (0x19 ^ 0x12);
		IntTriple.constants[10] = (0x7E ^ 0x73);
		IntTriple.constants[11] = (0x6 ^ 0x8);
		IntTriple.constants[12] = (0x37 ^ 0x38);
		IntTriple.constants[13] = (0x7E ^ 0x6F);
		IntTriple.constants[14] = (0x3BD7B16C ^ 0x3BD7B17E);
		IntTriple.constants[15] = (0xD2 ^ 0xC1);
		IntTriple.constants[16] = (0x57 ^ 0x42);
		IntTriple.constants[17] = (0x8 ^ 0x1E);
		IntTriple.constants[18] = (0x1B ^ 0x0C);
		IntTriple.constants[19] = (0x786A2975 ^ 0x786A2950);
		IntTriple.constants[20] = (0x87C6C82E ^ 0x87C6C81A);
		IntTriple.constants[21] = ("  ".length() << " ".length());
		IntTriple.constants[22] = (0x342FBDA5 ^ 0x342FBDEE);
		IntTriple.constants[23] = (0x1271FC6A ^ 0x1271FC03);
		IntTriple.constants[24] = (0x26E51BD0 ^ 0x26E51BAF);
		IntTriple.constants[25] = (0x540C4860 ^ 0x540C48EE);
		IntTriple.constants[26] = (" ".length() << "   ".length());
		IntTriple.constants[27] = (0x7C05B457 ^ 0x7C05B4F2);
		IntTriple.constants[28] = (0x1A3ED7CC ^ 0x1A3ED70F);
		IntTriple.constants[29] = (0xF2EFFD51 ^ 0xF2EFFD88);
		IntTriple.constants[30] = (0xDB5D00CB ^ 0xDB5D0023);
		IntTriple.constants[31] = ("   ".length() << (" ".length() << " ".length()));
		IntTriple.constants[32] = (0xE6F60D04 ^ 0xE6F60DFB);
		IntTriple.constants[33] = (0x40569095 ^ 0x40569188);
		IntTriple.constants[34] = (0xD7093F8 ^ 0xD7092CB);
		IntTriple.constants[35] = (0x735054DB ^ 0x73505599);
		IntTriple.constants[36] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
		IntTriple.constants[37] = (0x2554DAA0 ^ 0x2554DBF9);
		IntTriple.constants[38] = (0x3A5EB55A ^ 0x3A5EB428);
	}
	
	static {
		// This call must come first because every following line indexes into constants; running
		// it later would hit a null array.
		initConstants();
		// The tables below are built but not kept.
		final byte[] byteTable = new byte[IntTriple.constants[0]];
		// Stored values are narrowed to byte by the cast, so only their low eight bits are kept.
		byteTable[IntTriple.constants[1]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[2]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[3]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[4]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[5]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[6]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[7]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[8]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[9]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[10]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[11]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[12]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[13]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[14]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[15]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[16]] = (byte) IntTriple.constants[1];
		byteTable[IntTriple.constants[17]] = (byte) IntTriple.constants[2];
		byteTable[IntTriple.constants[18]] = (byte) IntTriple.constants[1];
		final byte[] byteTableRef = byteTable;
		// As with the byte array, each index assigned below must fall within the length taken from
		// constants[14]; any slot left unassigned keeps Java's default of zero.
		final int[] offsetTable = new int[IntTriple.constants[14]];
		offsetTable[IntTriple.constants[1]] = IntTriple.constants[12];
		offsetTable[IntTriple.constants[2]] = IntTriple.constants[19];
		offsetTable[IntTriple.constants[3]] = IntTriple.constants[20];
		offsetTable[IntTriple.constants[21]] = IntTriple.constants[22];
		offsetTable[IntTriple.constants[4]] = IntTriple.constants[23];
		offsetTable[IntTriple.constants[5]] = IntTriple.constants[24];
		offsetTable[IntTriple.constants[6]] = IntTriple.constants[25];
		offsetTable[IntTriple.constants[26]] = IntTriple.constants[27];
		offsetTable[IntTriple.constants[7]] = IntTriple.constants[28];
		offsetTable[IntTriple.constants[8]] = IntTriple.constants[29];
		offsetTable[IntTriple.constants[9]] = IntTriple.constants[30];
		offsetTable[IntTriple.constants[31]] = IntTriple.constants[32];
		offsetTable[IntTriple.constants[10]] = IntTriple.constants[33];
		offsetTable[IntTriple.constants[11]] = IntTriple.constants[34];
		offsetTable[IntTriple.constants[12]] = IntTriple.constants[35];
		offsetTable[IntTriple.constants[36]] = IntTriple.constants[37];
		offsetTable[IntTriple.constants[13]] = IntTriple.constants[38];
		final int[] offsetTableRef = offsetTable;
		// Only some slots below constants[36] are assigned; the rest stay zero, and several slots
		// receive the same stored value.
		final int[] sizeTable = new int[IntTriple.constants[36]];
		sizeTable[IntTriple.constants[3]] = IntTriple.constants[6];
		sizeTable[IntTriple.constants[21]] = IntTriple.constants[5];
		sizeTable[IntTriple.constants[4]] = IntTriple.constants[5];
		sizeTable[IntTriple.constants[5]] = IntTriple.constants[5];
		sizeTable[IntTriple.constants[6]] = IntTriple.constants[2];
		sizeTable[IntTriple.constants[26]] = IntTriple.constants[2];
		sizeTable[IntTriple.constants[7]] = IntTriple.constants[3];
		sizeTable[IntTriple.constants[8]] = IntTriple.constants[3];
		sizeTable[IntTriple.constants[9]] = IntTriple.constants[21];
		sizeTable[IntTriple.constants[31]] = IntTriple.constants[4];
		sizeTable[IntTriple.constants[10]] = IntTriple.constants[4];
		sizeTable[IntTriple.constants[11]] = IntTriple.constants[4];
		sizeTable[IntTriple.constants[12]] = IntTriple.constants[1];
		final int[] sizeTableRef = sizeTable;
	}
}
