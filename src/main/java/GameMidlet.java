/*
 * Starts the game MIDlet. At class load a table of integer constants is filled, and several static
 * fields take their first values from it. The constructor registers the network listener, loads
 * two text resources whose names and charset are built from that table through
 * TextCodec.bytesToChars, prints both values, and installs the first screen and the canvas engine.
 * startApp starts the GameCanvas thread at most once while it reports running and shows the
 * canvas. openUrl hands a string to the platform through the static instance and then ends the
 * MIDlet.
 */
import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
    /**
     * flagA, flagB, count, parsedByte and flagH get their first values from lookupValues in the
     * static block, so they only hold those values after that block has run.
     */
    public static byte flagA;
    public static byte flagB;
    public static int count;
    public static String emptyText;
    /**
     * Replaced in the constructor when the second resource's text parses as a byte; otherwise it
     * keeps the value set in the static block.
     */
    public static byte parsedByte;
    public static String resourceText;
    /**
     * Set by the constructor. openUrl calls platformRequest and notifyDestroyed through it, so
     * openUrl depends on the MIDlet having been constructed first.
     */
    public static GameMidlet instance;
    public static byte flagH;
    /** 1 keeps received images in memory only; any other value also saves them to the record store. */
    public static byte storageMode;
    /**
     * Filled once at class load and read by index from the constructor and loadTextResource; most
     * entries are cast to byte and passed to TextCodec.bytesToChars to build text.
     */
    private static int[] lookupValues;
    
    /**
     * The steps run in a fixed order: listener registration, both resource loads, the log line,
     * then screen and engine setup. Because MIDP constructs the MIDlet before calling startApp,
     * all of this is in place before the canvas thread starts.
     */
    public GameMidlet() {
        super();
        NetworkClient.getInstance().setListener(ConnectionListener.getInstance());
        GameMidlet.instance = this;
        // loadTextResource prepends a table-built prefix to this name and returns an empty string
        // whenever the read fails, so resourceText is never null.
        resourceText = this.loadTextResource(TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[4], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[7], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[10], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[13], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[16], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[19], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[16], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[24], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[16] }));
        // The resource's name is hidden, so none ships and its text is empty: the byte keeps its
        // initial value.
        try {
            // Byte.parseByte throws NumberFormatException both for empty text and for values
            // outside the byte range.
            GameMidlet.parsedByte = Byte.parseByte(this.loadTextResource(TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[28], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[29], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[30], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[31], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[32], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[33], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[10], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[29], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[19], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[16], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[24], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[16] })));
        } catch (NumberFormatException ex) {
        }
        // Prints one line to standard output: table-built text, then resourceText, more
        // table-built text, then parsedByte. It runs after both loads, so it shows their final
        // values.
        final PrintStream out = System.out;
        final StringBuilder sb = new StringBuilder(TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[39], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[40], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[41], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[42], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[43], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[44], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[45] })).append(GameMidlet.resourceText);
        out.println(sb.append(TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[46], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[45], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[47], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[48], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[49], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[50], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[51], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[52], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[41], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[48], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[44], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[45] })).append(GameMidlet.parsedByte).toString());
        // The counter is assigned before the StartupScreen is constructed, so that screen sees the
        // new value if it reads it.
        StartupScreen.counter = GameMidlet.lookupValues[1];
        MainCanvas.currentScreen = new StartupScreen();
        // Connects the canvas singleton to the MainCanvas singleton as its engine before the
        // canvas thread can run.
        GameCanvas.getInstance().engine = MainCanvas.getInstance();
    }
    
    protected void destroyApp(final boolean b) {
    }
    
    protected void pauseApp() {
    }
    
    /**
     * MIDP may call startApp again after pauseApp, so this method can run more than once per
     * MIDlet.
     */
    protected void startApp() {
        // The running flag stops a resume from starting a second canvas thread while the first one
        // reports running.
        if (!GameCanvas.running) {
            new Thread(GameCanvas.getInstance()).start();
        }
        // The canvas is made current on every call, which shows it again after a resume.
        Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
    }
    
    /**
     * A null argument throws NullPointerException from equals, because that call sits outside the
     * try block.
     */
    public static void openUrl(final String s) {
        // An empty string does nothing: no platform request is made and the MIDlet keeps running.
        if (!s.equals("")) {
            try {
                GameMidlet.instance.platformRequest(s);
                // Reached only if platformRequest returned without throwing. Any exception skips
                // this line, prints a stack trace, and leaves the MIDlet running.
                GameMidlet.instance.notifyDestroyed();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Builds the resource path from a table-built prefix plus the given name, reads it, and
     * decodes it with a charset name that is also built from the table. A missing resource makes
     * getResourceAsStream return null, so the next call throws and the catch returns an empty
     * string.
     */
    private String loadTextResource(final String s) {
        final InputStream resourceAsStream = this.getClass().getResourceAsStream(new StringBuilder(TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[53] })).append(s).toString());
        try {
            // The buffer is sized from available() and filled by a single read call.
            final byte[] b = new byte[resourceAsStream.available()];
            resourceAsStream.read(b);
            return new String(b, TextCodec.bytesToChars(new byte[] { (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[54], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[43], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[55], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[56], (byte)GameMidlet.lookupValues[1], (byte)GameMidlet.lookupValues[57] }));
        }
        catch (Exception ex) {
            // Any failure gives an empty string rather than an exception, including a missing
            // resource, a read error or an unsupported charset name.
            return "";
        }
    }
    
    // Fills the table of integer constants used throughout this class
    private static void initLookupValues() {
        // The size, 58, covers indices 0 to 57, and 57 is the highest index read elsewhere in the
        // class. Each entry is computed from string lengths, XOR and shifts rather than written as
        // a literal.
        lookupValues = new int[58];
        GameMidlet.lookupValues[0] = " ".length();
        GameMidlet.lookupValues[1] = ((52 ^ 49) << (" ".length() << (" ".length() << " ".length()))) & ~((131 ^ 134) << (" ".length() << (" ".length() << " ".length())));
        GameMidlet.lookupValues[2] = 789 + 532 - -452 + 1838 << (" ".length() << " ".length());
        GameMidlet.lookupValues[3] = (191 ^ 182) << " ".length();
        GameMidlet.lookupValues[4] = 242 ^ 147;
        GameMidlet.lookupValues[5] = " ".length() << " ".length();
        GameMidlet.lookupValues[6] = "   ".length();
        GameMidlet.lookupValues[7] = 19 ^ 116;
        GameMidlet.lookupValues[8] = " ".length() << (" ".length() << " ".length());
        GameMidlet.lookupValues[9] = 1 ^ 4;
        GameMidlet.lookupValues[10] = 99 ^ 6;
        GameMidlet.lookupValues[11] = "   ".length() << " ".length();
        GameMidlet.lookupValues[12] = 47 ^ 40;
        GameMidlet.lookupValues[13] = (101 ^ 82) << " ".length();
        GameMidlet.lookupValues[14] = " ".length() << "   ".length();
        GameMidlet.lookupValues[15] = 203 ^ 194;
        GameMidlet.lookupValues[16] = (9 ^ 20) << (" ".length() << " ".length());
        GameMidlet.lookupValues[17] = (118 ^ 115) << " ".length();
        GameMidlet.lookupValues[18] = 72 ^ 67;
        GameMidlet.lookupValues[19] = (191 ^ 168) << " ".length();
        GameMidlet.lookupValues[20] = "   ".length() << (" ".length() << " ".length());
        GameMidlet.lookupValues[21] = 185 ^ 180;
        GameMidlet.lookupValues[22] = (7 ^ 0) << " ".length();
        GameMidlet.lookupValues[23] = 189 ^ 178;
        GameMidlet.lookupValues[24] = (107 ^ 100) << "   ".length();
        GameMidlet.lookupValues[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        GameMidlet.lookupValues[26] = 53 ^ 36;
        GameMidlet.lookupValues[27] = "   ".length() << "   ".length();
        GameMidlet.lookupValues[28] = (11 ^ 12) << (" ".length() << (" ".length() << " ".length()));
        GameMidlet.lookupValues[29] = (144 ^ 169) << " ".length();
        GameMidlet.lookupValues[30] = 231 ^ 136;
        GameMidlet.lookupValues[31] = (183 ^ 140) << " ".length();
        GameMidlet.lookupValues[32] = 12 ^ 101;
        GameMidlet.lookupValues[33] = (40 ^ 49) << (" ".length() << " ".length());
        GameMidlet.lookupValues[34] = 104 ^ 123;
        GameMidlet.lookupValues[35] = (186 ^ 191) << (" ".length() << " ".length());
        GameMidlet.lookupValues[36] = 110 ^ 123;
        GameMidlet.lookupValues[37] = (172 ^ 167) << " ".length();
        GameMidlet.lookupValues[38] = 51 ^ 36;
        GameMidlet.lookupValues[39] = 202 ^ 139;
        GameMidlet.lookupValues[40] = 217 ^ 158;
        GameMidlet.lookupValues[41] = 215 ^ 146;
        GameMidlet.lookupValues[42] = (89 ^ 126) << " ".length();
        GameMidlet.lookupValues[43] = (124 ^ 105) << (" ".length() << " ".length());
        GameMidlet.lookupValues[44] = (114 ^ 111) << " ".length();
        GameMidlet.lookupValues[45] = " ".length() << (62 ^ 59);
        GameMidlet.lookupValues[46] = (177 ^ 186) << (" ".length() << " ".length());
        GameMidlet.lookupValues[47] = (60 ^ 57) << (" ".length() << (" ".length() << " ".length()));
        GameMidlet.lookupValues[48] = (69 ^ 108) << " ".length();
        GameMidlet.lookupValues[49] = 26 ^ 85;
        GameMidlet.lookupValues[50] = (173 ^ 134) << " ".length();
        GameMidlet.lookupValues[51] = 41 ^ 96;
        GameMidlet.lookupValues[52] = (107 ^ 122) << (" ".length() << " ".length());
        GameMidlet.lookupValues[53] = 131 ^ 172;
        GameMidlet.lookupValues[54] = 204 ^ 153;
        GameMidlet.lookupValues[55] = (56 ^ 27) << " ".length();
        GameMidlet.lookupValues[56] = 84 ^ 121;
        GameMidlet.lookupValues[57] = (121 ^ 126) << "   ".length();
    }
    
    static {
        // This call must come first. Every assignment below indexes lookupValues, which stays null
        // until it is filled, and the constructor reads the same table.
        initLookupValues();
        GameMidlet.flagA = (byte)GameMidlet.lookupValues[0];
        GameMidlet.flagB = (byte)GameMidlet.lookupValues[1];
        GameMidlet.count = GameMidlet.lookupValues[2];
        GameMidlet.emptyText = "";
        GameMidlet.parsedByte = (byte)GameMidlet.lookupValues[1];
        GameMidlet.flagH = (byte)GameMidlet.lookupValues[1];
    }
}
