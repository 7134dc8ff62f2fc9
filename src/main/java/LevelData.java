/*
 * Holds one level's loaded fields. The constructor only prepares four empty chunk slots, a
 * four-byte table and a state of 0, leaving every other field for callers to fill.
 */
import javax.microedition.lcdui.Image;

public final class LevelData {

	public byte type;
	public byte flags;
	public byte count;
	public byte state;
	public short version;
	public int size;
	public String name;
	public Image[] images;
	public Insets[] layers;
	public VertexData[] rooms;
	public byte[] tileData;
	public byte[][] rows;
	public byte[][] chunks;
	public byte[] extra;
	public byte[] table;
	private static int[] constants;

	static {
		initLevelConstants();
	}

	public LevelData() {

		this.chunks = new byte[constants[1]][];
		this.table = new byte[constants[1]];
		this.state = (byte) constants[0];
	}

	private static void initLevelConstants() {

		constants = new int[2];
		// These evaluate to 0 and 4.
		constants[0] = ( 0xe5 ^ 0xb2 ) & ~( 0x67 ^ 0x30 );
		constants[1] = " ".length() << ( " ".length() << " ".length() );
	}
}
