/*
 * Persists small values in MIDP record stores and holds a pair of upper and lower thresholds
 * checked against a value read through Actor. Each static store helper opens a record store named
 * by a fixed prefix, built by TextCodec.bytesToChars from a byte array, followed by the caller's
 * key, and keeps the payload in record 1. String and int helpers are layered on storeBytes and
 * loadBytes. Instances come from parse, which reads a label and up to six integers, and toString2
 * writes the same fields back in the same order with the same separator bytes. The threshold
 * checks compare Actor.getValue(source.id) against upperBound and lowerBound, with upperLimit and
 * lowerLimit acting only as on switches.
 */
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class Limit
{
	// Fields =================================================================
	public ItemType source;
	/**
	 * upperIndex and lowerIndex are read by parse and written by toString2 but are not used by any
	 * check in this class.
	 */
	public int upperIndex;
	/**
	 * A value of zero or below turns the upper check off and makes getUpperExcess return 0; parse
	 * returns null when this and lowerLimit are both zero.
	 */
	public int upperLimit;
	public int upperBound;
	public int lowerIndex;
	public int lowerLimit;
	public int lowerBound;
	/**
	 * First token of the parsed text; toString2 writes it first.
	 */
	public String label;
	
	// Methods ================================================================
	
	public final static InputStream openResource(String file)
	{
		// Class.getResourceAsStream returns null when the resource is absent, and a path without a
		// leading slash is resolved against the package of String's class.
		return "".getClass().getResourceAsStream(file);
	}
	
	public final static void storeBytes(String key, byte values[])
	{
		try {
			byte[] b = new byte[4];
			b[0] = (byte)0;
			b[1] = (byte)118;
			b[2] = (byte)0;
			b[3] = (byte)106;
			
			// Passing true creates the store on first use, so a new key gets an empty store and
			// takes the addRecord branch.
			RecordStore stuff = RecordStore.openRecordStore((TextCodec.bytesToChars(b)) + key, true);
			
			// A store holds one value: record 1 is overwritten when present, otherwise added, and
			// the first record in a new store gets id 1, which loadBytes reads.
			if (stuff.getNumRecords() > 0) {
				byte[] b2 = values;
				stuff.setRecord(1, b2, 0, b2.length);
			}
			else {
				byte[] b2 = values;
				stuff.addRecord(b2, 0, b2.length);
			}
			
			stuff.closeRecordStore();
		}
		catch (Exception e) {
			// Any record store error is dropped and nothing is written; callers get no signal.
			return;
		}
	}
	
	public final static byte[] loadBytes(String key)
	{
		byte[] b = new byte[4];
		b[0] = (byte)0;
		b[1] = (byte)118;
		b[2] = (byte)0;
		b[3] = (byte)106;
		
		try {
			// Passing false makes a missing store throw instead of being created, so an unknown
			// key ends in the catch and yields null.
			RecordStore s = RecordStore.openRecordStore((TextCodec.bytesToChars(b)) + key, false);
			byte[] b2 = s.getRecord(1);
			s.closeRecordStore();
			return b2;
		}
		catch (Exception e) {
			// null also covers a store that exists but has no record 1.
			return null;
		}
	}
	
	public final static void storeInt(String key, int value)
	{
		try {
			byte[] b = new byte[1];
			// Only the low eight bits are kept and loadInt sign-extends them, so the usable range
			// is -128 to 127; for example, 200 comes back as -56.
			b[0] = (byte)value;
			storeBytes(key, b);
		}
		catch (Exception e) { }
	}
	
	public final static void storeString(String key, String value)
	{
		try {
			byte[] charset = new byte[10];
			charset[0] = (byte)0;
			charset[1] = (byte)85;
			charset[2] = (byte)0;
			charset[3] = (byte)84;
			charset[4] = (byte)0;
			charset[5] = (byte)70;
			charset[6] = (byte)0;
			charset[7] = (byte)45;
			charset[8] = (byte)0;
			charset[9] = (byte)56;
			
			// The charset name comes from the same byte array that loadString uses, so both sides
			// agree on the encoding; an unsupported name throws and falls to the catch.
			storeBytes(key, value.getBytes(TextCodec.bytesToChars(charset)));
		} catch (Exception e) {
			// The charset's name is hidden: the default encoding, as loadString reads it back.
			storeBytes(key, value.getBytes());
		}
	}
	
	public final static String loadString(String key)
	{
		byte[] values = loadBytes(key);
		// A missing key yields null rather than an empty string.
		if (values == null) return null;
		try {
			byte[] b = new byte[10];
			b[0] = (byte)0;
			b[1] = (byte)85;
			b[2] = (byte)0;
			b[3] = (byte)84;
			b[4] = (byte)0;
			b[5] = (byte)70;
			b[6] = (byte)0;
			b[7] = (byte)45;
			b[8] = (byte)0;
			b[9] = (byte)56;
			
			return new String(values, TextCodec.bytesToChars(b));
		}
		catch (Exception e) {
			// If the named encoding is unsupported, the bytes are decoded with the platform
			// default, as storeString then wrote them.
			return new String(values); // default encoding
		}
	}
	
	public final static int loadInt(String key)
	{
		byte values[] = loadBytes(key);
		// -1 marks a missing key, and a stored -1 reads back the same way, so the two cases look
		// alike to callers.
		return values == null ? -1 : (int)values[0];
	}
	
	public final static void deleteStore(String store)
	{
		try {
			byte[] b = new byte[4];
			b[0] = (byte)0;
			b[1] = (byte)118;
			b[2] = (byte)0;
			b[3] = (byte)106;
			
			// The name gets the same prefix as in the store and load helpers, so keys passed here
			// match theirs; deleting an absent store throws and is ignored.
			RecordStore.deleteRecordStore((TextCodec.bytesToChars(b)) + store);
		}
		catch (Exception e) { return; }
	}
	
	/**
	 * Uses the same open, overwrite-or-add and close steps as storeBytes; the only difference is
	 * that a failure prints its stack trace before returning.
	 */
	public final static void saveBytes(String key, byte values[])
	{
		try {
			byte[] b = new byte[4];
			b[0] = (byte)0;
			b[1] = (byte)118;
			b[2] = (byte)0;
			b[3] = (byte)106;
			
			RecordStore stuff = RecordStore.openRecordStore((TextCodec.bytesToChars(b)) + key, true);
			
			if (stuff.getNumRecords() > 0) stuff.setRecord(1, values, 0, values.length);
			else stuff.addRecord(values, 0, values.length);
			
			stuff.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	public final static void resetStores()
	{
		// Deletes thirteen stores whose names are each built from a byte array; deleteStore adds
		// the prefix, so these are the keys a caller would pass to storeBytes, and missing stores
		// are skipped silently.
		byte b[] = new byte[16];
		b[0] = (byte)0;
		b[1] = (byte)110;
		b[2] = (byte)0;
		b[3] = (byte)106;
		b[4] = (byte)0;
		b[5] = (byte)95;
		b[6] = (byte)0;
		b[7] = (byte)97;
		b[8] = (byte)0;
		b[9] = (byte)114;
		b[10] = (byte)0;
		b[11] = (byte)114;
		b[12] = (byte)0;
		b[13] = (byte)111;
		b[14] = (byte)0;
		b[15] = (byte)119;
		deleteStore(TextCodec.bytesToChars(b));
		
		byte b2[] = new byte[18];
		b2[0] = (byte)0;
		b2[1] = (byte)110;
		b2[2] = (byte)0;
		b2[3] = (byte)106;
		b2[4] = (byte)0;
		b2[5] = (byte)95;
		b2[6] = (byte)0;
		b2[7] = (byte)101;
		b2[8] = (byte)0;
		b2[9] = (byte)102;
		b2[10] = (byte)0;
		b2[11] = (byte)102;
		b2[12] = (byte)0;
		b2[13] = (byte)101;
		b2[14] = (byte)0;
		b2[15] = (byte)99;
		b2[16] = (byte)0;
		b2[17] = (byte)116;
		deleteStore(TextCodec.bytesToChars(b2));
		
		byte b3[] = new byte[16];
		b3[0] = (byte)0;
		b3[1] = (byte)110;
		b3[2] = (byte)0;
		b3[3] = (byte)106;
		b3[4] = (byte)0;
		b3[5] = (byte)95;
		b3[6] = (byte)0;
		b3[7] = (byte)105;
		b3[8] = (byte)0;
		b3[9] = (byte)109;
		b3[10] = (byte)0;
		b3[11] = (byte)97;
		b3[12] = (byte)0;
		b3[13] = (byte)103;
		b3[14] = (byte)0;
		b3[15] = (byte)101;
		deleteStore(TextCodec.bytesToChars(b3));
		
		byte b4[] = new byte[14];
		b4[0] = (byte)0;
		b4[1] = (byte)110;
		b4[2] = (byte)0;
		b4[3] = (byte)106;
		b4[4] = (byte)0;
		b4[5] = (byte)95;
		b4[6] = (byte)0;
		b4[7] = (byte)48;
		b4[8] = (byte)0;
		b4[9] = (byte)97;
		b4[10] = (byte)0;
		b4[11] = (byte)114;
		b4[12] = (byte)0;
		b4[13] = (byte)116;
		deleteStore(TextCodec.bytesToChars(b4));
		
		byte b5[] = new byte[16];
		b5[0] = (byte)0;
		b5[1] = (byte)110;
		b5[2] = (byte)0;
		b5[3] = (byte)106;
		b5[4] = (byte)0;
		b5[5] = (byte)95;
		b5[6] = (byte)0;
		b5[7] = (byte)115;
		b5[8] = (byte)0;
		b5[9] = (byte)107;
		b5[10] = (byte)0;
		b5[11] = (byte)105;
		b5[12] = (byte)0;
		b5[13] = (byte)108;
		b5[14] = (byte)0;
		b5[15] = (byte)108;
		deleteStore(TextCodec.bytesToChars(b5));
		
		byte b6[] = new byte[8];
		b6[0] = (byte)0;
		b6[1] = (byte)100;
		b6[2] = (byte)0;
		b6[3] = (byte)97;
		b6[4] = (byte)0;
		b6[5] = (byte)116;
		b6[6] = (byte)0;
		b6[7] = (byte)97;
		deleteStore(TextCodec.bytesToChars(b6));
		
		byte b7[] = new byte[22];
		b7[0] = (byte)0;
		b7[1] = (byte)100;
		b7[2] = (byte)0;
		b7[3] = (byte)97;
		b7[4] = (byte)0;
		b7[5] = (byte)116;
		b7[6] = (byte)0;
		b7[7] = (byte)97;
		b7[8] = (byte)0;
		b7[9] = (byte)86;
		b7[10] = (byte)0;
		b7[11] = (byte)101;
		b7[12] = (byte)0;
		b7[13] = (byte)114;
		b7[14] = (byte)0;
		b7[15] = (byte)115;
		b7[16] = (byte)0;
		b7[17] = (byte)105;
		b7[18] = (byte)0;
		b7[19] = (byte)111;
		b7[20] = (byte)0;
		b7[21] = (byte)110;
		deleteStore(TextCodec.bytesToChars(b7));
		
		byte b8[] = new byte[6];
		b8[0] = (byte)0;
		b8[1] = (byte)109;
		b8[2] = (byte)0;
		b8[3] = (byte)97;
		b8[4] = (byte)0;
		b8[5] = (byte)48;
		deleteStore(TextCodec.bytesToChars(b8));
		
		byte b9[] = new byte[20];
		b9[0] = (byte)0;
		b9[1] = (byte)109;
		b9[2] = (byte)0;
		b9[3] = (byte)97;
		b9[4] = (byte)0;
		b9[5] = (byte)48;
		b9[6] = (byte)0;
		b9[7] = (byte)86;
		b9[8] = (byte)0;
		b9[9] = (byte)101;
		b9[10] = (byte)0;
		b9[11] = (byte)114;
		b9[12] = (byte)0;
		b9[13] = (byte)115;
		b9[14] = (byte)0;
		b9[15] = (byte)105;
		b9[16] = (byte)0;
		b9[17] = (byte)111;
		b9[18] = (byte)0;
		b9[19] = (byte)110;
		deleteStore(TextCodec.bytesToChars(b9));
		
		byte b10[] = new byte[10];
		b10[0] = (byte)0;
		b10[1] = (byte)115;
		b10[2] = (byte)0;
		b10[3] = (byte)107;
		b10[4] = (byte)0;
		b10[5] = (byte)105;
		b10[6] = (byte)0;
		b10[7] = (byte)108;
		b10[8] = (byte)0;
		b10[9] = (byte)108;
		deleteStore(TextCodec.bytesToChars(b10));
		
		byte b11[] = new byte[22];
		b11[0] = (byte)0;
		b11[1] = (byte)107;
		b11[2] = (byte)0;
		b11[3] = (byte)105;
		b11[4] = (byte)0;
		b11[5] = (byte)108;
		b11[6] = (byte)0;
		b11[7] = (byte)108;
		b11[8] = (byte)0;
		b11[9] = (byte)86;
		b11[10] = (byte)0;
		b11[11] = (byte)101;
		b11[12] = (byte)0;
		b11[13] = (byte)114;
		b11[14] = (byte)0;
		b11[15] = (byte)115;
		b11[16] = (byte)0;
		b11[17] = (byte)105;
		b11[18] = (byte)0;
		b11[19] = (byte)111;
		b11[20] = (byte)0;
		b11[21] = (byte)110;
		deleteStore(TextCodec.bytesToChars(b11));
		
		byte b12[] = new byte[8];
		b12[0] = (byte)0;
		b12[1] = (byte)105;
		b12[2] = (byte)0;
		b12[3] = (byte)116;
		b12[4] = (byte)0;
		b12[5] = (byte)101;
		b12[6] = (byte)0;
		b12[7] = (byte)109;
		deleteStore(TextCodec.bytesToChars(b12));
		
		byte b13[] = new byte[22];
		b13[0] = (byte)0;
		b13[1] = (byte)105;
		b13[2] = (byte)0;
		b13[3] = (byte)116;
		b13[4] = (byte)0;
		b13[5] = (byte)101;
		b13[6] = (byte)0;
		b13[7] = (byte)109;
		b13[8] = (byte)0;
		b13[9] = (byte)86;
		b13[10] = (byte)0;
		b13[11] = (byte)101;
		b13[12] = (byte)0;
		b13[13] = (byte)114;
		b13[14] = (byte)0;
		b13[15] = (byte)115;
		b13[16] = (byte)0;
		b13[17] = (byte)105;
		b13[18] = (byte)0;
		b13[19] = (byte)111;
		b13[20] = (byte)0;
		b13[21] = (byte)110;
		deleteStore(TextCodec.bytesToChars(b13));
	}
	
	public final static Limit parse(ItemType board, String text)
	{
		Limit r = new Limit();
		r.source = board;
		byte[] separator = new byte[2];
		separator[0] = 0;
		separator[1] = 32;
		// Splits on the same two-byte separator that toString2 writes between fields.
		String[] parts = GameUtil.split(text, TextCodec.bytesToChars(separator), 0);
		r.label = parts[0];
		// The upper fields are parsed in order, so a bad or missing token ends the block and
		// leaves that field and later ones at 0; for example, parts {"x","2"} gives upperIndex 2,
		// upperLimit 0 and upperBound 0.
		try {
			r.upperIndex = Integer.parseInt(parts[1]);
			r.upperLimit = Integer.parseInt(parts[2]);
			r.upperBound = Integer.parseInt(parts[3]);
		}
		catch (Exception e) {
			r.lowerIndex = 0;
			r.lowerLimit = 0;
		}
		// The lower fields are optional: parts {"x","2","5","10"} fails at parts[4], leaving
		// lowerIndex and lowerLimit 0, and the result is kept because upperLimit is 5.
		try {
			r.lowerIndex = Integer.parseInt(parts[4]);
			r.lowerLimit = Integer.parseInt(parts[5]);
			r.lowerBound = Integer.parseInt(parts[6]);
		}
		catch (Exception e) {
			// Zeroing lowerLimit after a partial parse turns the lower check off even when
			// parts[4] and parts[5] were read, for example when parts[6] is missing.
			r.lowerIndex = 0;
			r.lowerLimit = 0;
		}
		// A Limit with both switches off would never report anything, so the caller gets null
		// instead.
		return ((r.upperLimit == 0 && r.lowerLimit == 0) ? null : r);
	}
	
	public final boolean isUpperExceeded()
	{
		// The comparison is strict: with upperBound 10, a value of 10 is not exceeded but 11 is.
		if (upperLimit <= 0) return false;
		else return (Actor.getValue(source.id) > upperBound);
	}
	
	public final boolean isLowerExceeded()
	{
		// Also strict: with lowerBound 3, a value of 3 passes and a value of 2 is below.
		if (lowerLimit <= 0) return false;
		else return (Actor.getValue(source.id) < lowerBound);
	}
	
	public final int getUpperExcess()
	{
		// Returns how far the value is above upperBound, for example 3 for bound 10 and value 13,
		// and 0 when the check is off or not exceeded.
		return ((upperLimit <= 0 || Actor.getValue(source.id) <= upperBound) ? 0 : (Actor.getValue(source.id) - upperBound));
	}
	
	public final int getLowerDeficit()
	{
		// Mirrors getUpperExcess: a bound of 5 and a value of 2 give 3.
		return ((lowerLimit <= 0 || Actor.getValue(source.id) >= lowerBound) ? 0 : (lowerBound - Actor.getValue(source.id)));
	}
	
	public final String toString2()
	{
		byte[] sep1 = new byte[2];
		sep1[0] = 0;
		sep1[1] = 32;
		
		byte[] sep2 = new byte[2];
		sep2[0] = 0;
		sep2[1] = 32;
		
		byte[] sep3 = new byte[2];
		sep3[0] = 0;
		sep3[1] = 32;
		
		byte[] sep4 = new byte[2];
		sep4[0] = 0;
		sep4[1] = 32;
		
		byte[] sep5 = new byte[2];
		sep5[0] = 0;
		sep5[1] = 32;
		
		// Writes the seven fields in the order parse reads them, separated by the bytes parse
		// splits on, so parse(board, toString2()) restores them as long as label contains no
		// separator.
		return label + (TextCodec.bytesToChars(sep1)) + upperIndex + (TextCodec.bytesToChars(sep2)) + upperLimit + (TextCodec.bytesToChars(sep3)) + upperBound + (TextCodec.bytesToChars(sep4)) + lowerIndex + (TextCodec.bytesToChars(sep5)) + lowerLimit + (TextCodec.bytesToChars(new byte[] { 0, 32 })) + lowerBound;
	}
}
