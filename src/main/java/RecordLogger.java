/*
 * Appends one timestamped text record per call to a device record store, through a single shared
 * instance. appendRecord gets a date string from buildTimestamp. It joins that string, its two
 * arguments and short separators decoded by TextCodec, and adds the result as a new record. Every
 * array size, index, byte value and Calendar field number here is read from the static codeTable,
 * so the static initializer must fill that table before any method runs. Exceptions raised while
 * opening or writing the store are printed and swallowed, so callers get no signal that a record
 * was lost.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

public final class RecordLogger
{
	/**
	 * Created on the first getInstance call and reused afterwards; nothing else assigns it.
	 */
	private static RecordLogger instance;
    private static final String storeName;
    /**
     * Holds all 39 constants the methods use as array lengths, array positions, byte values,
     * Calendar field numbers and a threshold. Reading it before initCodeTable has run throws a
     * NullPointerException.
     */
    private static int[] codeTable;
    
    /**
     * Lazily creates the instance on first call, so every later call returns the same object.
     */
    public static RecordLogger getInstance() {
        if (RecordLogger.instance == null) {
            RecordLogger.instance = new RecordLogger();
        }
        return RecordLogger.instance;
    }
    
    /**
     * Builds the text timestamp, separator, first argument, separator, second argument, in that
     * order, and stores it as one record. The timestamp is built outside the try block, so an
     * exception there reaches the caller instead of being printed.
     */
    public final void appendRecord(final String string, final String string2) {
        final String timestamp = this.buildTimestamp();
        final StringBuilder sb = new StringBuilder(String.valueOf(timestamp));
        // Each decoded text here is built the same way: a byte array sized from the table, with
        // the even slots set to codeTable[1] (which evaluates to zero) and the odd slots set to
        // chosen table values.
        final byte[] array = new byte[RecordLogger.codeTable[0]];
        array[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
        array[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[3];
        final String string3 = sb.append(TextCodec.decode(array)).append(string).toString();
        try {
            // Builds the record store name as a byte array and decodes it with TextCodec. The same
            // name is rebuilt on every call.
            final byte[] obfuscatedClassName = new byte[RecordLogger.codeTable[4]];
            obfuscatedClassName[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
            obfuscatedClassName[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[5];
            obfuscatedClassName[RecordLogger.codeTable[0]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[6]] = (byte) RecordLogger.codeTable[7];
        obfuscatedClassName[RecordLogger.codeTable[8]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[9]] = (byte) RecordLogger.codeTable[10];
        obfuscatedClassName[RecordLogger.codeTable[11]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[12]] = (byte) RecordLogger.codeTable[13];
        obfuscatedClassName[RecordLogger.codeTable[14]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[15]] = (byte) RecordLogger.codeTable[16];
        obfuscatedClassName[RecordLogger.codeTable[17]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[18]] = (byte) RecordLogger.codeTable[19];
        obfuscatedClassName[RecordLogger.codeTable[20]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[21]] = (byte) RecordLogger.codeTable[22];
        obfuscatedClassName[RecordLogger.codeTable[23]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[24]] = (byte) RecordLogger.codeTable[13];
        obfuscatedClassName[RecordLogger.codeTable[25]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[26]] = (byte) RecordLogger.codeTable[27];
        obfuscatedClassName[RecordLogger.codeTable[28]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[29]] = (byte) RecordLogger.codeTable[30];
        obfuscatedClassName[RecordLogger.codeTable[31]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[32]] = (byte) RecordLogger.codeTable[33];
        obfuscatedClassName[RecordLogger.codeTable[34]] = (byte) RecordLogger.codeTable[1];
        obfuscatedClassName[RecordLogger.codeTable[35]] = (byte) RecordLogger.codeTable[30];
            // The create flag is the test codeTable[2] != 0. initCodeTable sets codeTable[2] to
            // the length of a one-character string, so the store is created when it does not exist
            // yet.
            final RecordStore open = RecordStore.openRecordStore(TextCodec.decode(obfuscatedClassName), RecordLogger.codeTable[2] != 0);
            final StringBuilder sb2 = new StringBuilder(String.valueOf(string3));
            final byte[] app = new byte[RecordLogger.codeTable[0]];
            app[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
            app[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[36];
            final String string4 = sb2.append(TextCodec.decode(app)).append(string2).toString();
            // getBytes uses the platform default encoding, so the stored bytes depend on the
            // device charset.
            final byte[] bytes = string4.getBytes();
            // Writes the whole array, from offset codeTable[1] (zero) to bytes.length. Each call
            // adds a new record and never replaces an earlier one.
            open.addRecord(bytes, RecordLogger.codeTable[1], bytes.length);
            // The store is opened and closed on every call, so no handle is kept between calls.
            open.closeRecordStore();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    // Formats today's date from the day of month, month and year.
    private String buildTimestamp() {
        // Reads three fields from the current Calendar, using field numbers taken from
        // codeTable[9], codeTable[0] and codeTable[2].
        final Calendar instance = Calendar.getInstance();
        final int value = instance.get(RecordLogger.codeTable[9]);
        // The second field is raised by codeTable[2], which is 1, so a raw reading of 0 becomes 1
        // before formatting.
        final int value2 = instance.get(RecordLogger.codeTable[0]) + RecordLogger.codeTable[2];
        final int value3 = instance.get(RecordLogger.codeTable[2]);
        String string;
        // Values below the threshold codeTable[17] get a decoded prefix; values at or above it are
        // written as plain digits. The second value is handled the same way below.
        if (value < RecordLogger.codeTable[17]) {
            final byte[] app = new byte[RecordLogger.codeTable[0]];
            app[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
            app[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[37];
            string = new StringBuilder(TextCodec.decode(app)).append(value).toString();
        }
        else {
            string = String.valueOf(value);
        }
        // The decoded separator appended here also goes between the second and third values. The
        // third value is appended without any prefix check.
        final StringBuilder sb = new StringBuilder(String.valueOf(string));
        final byte[] app2 = new byte[RecordLogger.codeTable[0]];
        app2[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
        app2[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[38];
        final StringBuilder sb2 = sb.append(TextCodec.decode(app2));
        String string2;
        if (value2 < RecordLogger.codeTable[17]) {
            final byte[] app3 = new byte[RecordLogger.codeTable[0]];
            app3[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
            app3[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[37];
            string2 = new StringBuilder(TextCodec.decode(app3)).append(value2).toString();
        }
        else {
            string2 = String.valueOf(value2);
        }
        final StringBuilder sb3 = new StringBuilder(String.valueOf(sb2.append(string2).toString()));
        final byte[] app4 = new byte[RecordLogger.codeTable[0]];
        app4[RecordLogger.codeTable[1]] = (byte) RecordLogger.codeTable[1];
        app4[RecordLogger.codeTable[2]] = (byte) RecordLogger.codeTable[38];
        return sb3.append(TextCodec.decode(app4)).append(value3).toString();
    }
    
    static {
        // initCodeTable must run first because every method reads codeTable.
        initCodeTable();
        storeName = "SaveFileNTGT";
    }
    
    /**
     * Fills each of the 39 slots exactly once from constant expressions. Changing any slot changes
     * array sizes, indices or bytes across appendRecord and buildTimestamp together.
     */
    private static void initCodeTable() {
        (RecordLogger.codeTable = new int[39])[0] = (" ".length() << " ".length());
        RecordLogger.codeTable[1] = ((0x21 ^ 0x3a) & ~(0x84 ^ 0x9f));
        RecordLogger.codeTable[2] = " ".length();
        RecordLogger.codeTable[3] = (0x6c ^ 0x33);
        RecordLogger.codeTable[4] = ("   ".length() << "   ".length());
        RecordLogger.codeTable[5] = (0xf8 ^ 0xab);
        RecordLogger.codeTable[6] = "   ".length();
        RecordLogger.codeTable[7] = (0x7e ^ 0x1f);
        RecordLogger.codeTable[8] = (" ".length() << (" ".length() << " ".length()));
        RecordLogger.codeTable[9] = (0xa2 ^ 0xa7);
        RecordLogger.codeTable[10] = ((0xd ^ 0x36) << " ".length());
        RecordLogger.codeTable[11] = ("   ".length() << " ".length());
        RecordLogger.codeTable[12] = (0x41 ^ 0x46);
        RecordLogger.codeTable[13] = (0x4d ^ 0x28);
        RecordLogger.codeTable[14] = (" ".length() << "   ".length());
        RecordLogger.codeTable[15] = (0x18 ^ 0x11);
        RecordLogger.codeTable[16] = ((0xae ^ 0x8d) << " ".length());
        RecordLogger.codeTable[17] = ((0x65 ^ 0x60) << " ".length());
        RecordLogger.codeTable[18] = (0x45 ^ 0x4e);
        RecordLogger.codeTable[19] = (0xf1 ^ 0x98);
        RecordLogger.codeTable[20] = ("   ".length() << (" ".length() << " ".length()));
        RecordLogger.codeTable[21] = (0x39 ^ 0x34);
        RecordLogger.codeTable[22] = ((0x21 ^ 0x3a) << (" ".length() << " ".length()));
        RecordLogger.codeTable[23] = ((0xc1 ^ 0xc6) << " ".length());
        RecordLogger.codeTable[24] = (0x80 ^ 0x8f);
        RecordLogger.codeTable[25] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        RecordLogger.codeTable[26] = (0xa0 ^ 0xb1);
        RecordLogger.codeTable[27] = ((0x96 ^ 0xb1) << " ".length());
        RecordLogger.codeTable[28] = ((0xa2 ^ 0xab) << " ".length());
        RecordLogger.codeTable[29] = (0x14 ^ 7);
        RecordLogger.codeTable[30] = ((0xb6 ^ 0xa3) << (" ".length() << " ".length()));
        RecordLogger.codeTable[31] = ((0x5d ^ 0x58) << (" ".length() << " ".length()));
        RecordLogger.codeTable[32] = (0x4a ^ 0x5f);
        RecordLogger.codeTable[33] = (0x23 ^ 0x64);
        RecordLogger.codeTable[34] = ((0xc9 ^ 0xc2) << " ".length());
        RecordLogger.codeTable[35] = (0x96 ^ 0x81);
        RecordLogger.codeTable[36] = ((0x5f ^ 0x42) << " ".length());
        RecordLogger.codeTable[37] = ("   ".length() << (" ".length() << (" ".length() << " ".length())));
        RecordLogger.codeTable[38] = (0x41 ^ 0x6c);
    }
    

}
