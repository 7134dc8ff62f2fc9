/*
 * Lets the player pick one of four settings kept in Scheduler.resetCounter, and saves that choice
 * so it survives a restart. The constructor builds a single-choice list, a text item and two
 * commands, and preselects the entry that matches Scheduler.resetCounter; loadSettings reads the
 * saved value back, so it has to run before the form is built if the saved value is to show. In
 * commandAction, the OK command copies the selected index into Scheduler.resetCounter, saves it
 * through Limit and shows a message; after either command the display returns to the game canvas.
 * Every visible text and the storage key are rebuilt from byte arrays whose indices and values
 * come from the static numbers table, which is filled when the class loads.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The form is its own command listener, so commandAction receives both commands that the
 * constructor adds.
 */
public class ResetCounterForm extends Form
    implements CommandListener
{

    /**
     * Builds the form and selects the entry for the current Scheduler.resetCounter. Precondition:
     * that value must already lie in 0..3, because setSelectedIndex throws
     * IndexOutOfBoundsException for any other index and the form would then not be created.
     */
    public ResetCounterForm()
    {
        // buildTitle is static because nothing that uses the instance may run before the
        // superclass constructor. The title therefore has to be decoded inside the super(...)
        // argument.
        super(ResetCounterForm.buildTitle());
        // All texts are kept as encoded bytes and decoded at runtime
        byte abyte0[] = new byte[numbers[20]];
        abyte0[numbers[1]] = (byte)numbers[1];
        abyte0[numbers[2]] = (byte)numbers[40];
        abyte0[numbers[4]] = (byte)numbers[17];
        abyte0[numbers[5]] = (byte)numbers[29];
        abyte0[numbers[7]] = (byte)numbers[1];
        abyte0[numbers[8]] = (byte)numbers[32];
        abyte0[numbers[10]] = (byte)numbers[1];
        abyte0[numbers[11]] = (byte)numbers[12];
        abyte0[numbers[13]] = (byte)numbers[2];
        abyte0[numbers[14]] = (byte)numbers[15];
        abyte0[numbers[16]] = (byte)numbers[17];
        abyte0[numbers[18]] = (byte)numbers[39];
        String s = TextCodec.bytesToChars(abyte0);
        // numbers[2] = 1 is passed below as the ChoiceGroup type. In MIDP that value is
        // Choice.EXCLUSIVE, so exactly one entry is selected at any time.
        int i = numbers[2];
        // numbers[7] = 4 gives four entries. The indices j, k, l and i1 (0, 1, 2 and 3) fill them
        // in order, which matches the 0..3 range that loadSettings accepts.
        String as[] = new String[numbers[7]];
        int j = numbers[1];
        byte abyte1[] = new byte[numbers[33]];
        abyte1[numbers[1]] = (byte)numbers[1];
        abyte1[numbers[2]] = (byte)numbers[41];
        abyte1[numbers[4]] = (byte)numbers[17];
        abyte1[numbers[5]] = (byte)numbers[42];
        abyte1[numbers[7]] = (byte)numbers[1];
        abyte1[numbers[8]] = (byte)numbers[22];
        abyte1[numbers[10]] = (byte)numbers[1];
        abyte1[numbers[11]] = (byte)numbers[12];
        abyte1[numbers[13]] = (byte)numbers[1];
        abyte1[numbers[14]] = (byte)numbers[22];
        abyte1[numbers[16]] = (byte)numbers[17];
        abyte1[numbers[18]] = (byte)numbers[43];
        abyte1[numbers[20]] = (byte)numbers[1];
        abyte1[numbers[21]] = (byte)numbers[9];
        abyte1[numbers[23]] = (byte)numbers[1];
        abyte1[numbers[24]] = (byte)numbers[12];
        abyte1[numbers[25]] = (byte)numbers[1];
        abyte1[numbers[15]] = (byte)numbers[32];
        abyte1[numbers[27]] = (byte)numbers[1];
        abyte1[numbers[28]] = (byte)numbers[44];
        abyte1[numbers[30]] = (byte)numbers[17];
        abyte1[numbers[31]] = (byte)numbers[45];
        // Entry 0 uses the same bytes that toString decodes when Scheduler.resetCounter is 0, so
        // the list label and the toString text stay identical.
        as[j] = TextCodec.bytesToChars(abyte1);
        // k is numbers[2] = 1. Its bytes match the text that toString returns when
        // Scheduler.resetCounter is 1.
        int k = numbers[2];
        byte abyte2[] = new byte[numbers[46]];
        abyte2[numbers[1]] = (byte)numbers[1];
        abyte2[numbers[2]] = (byte)numbers[47];
        abyte2[numbers[4]] = (byte)numbers[1];
        abyte2[numbers[5]] = (byte)numbers[48];
        abyte2[numbers[7]] = (byte)numbers[1];
        abyte2[numbers[8]] = (byte)numbers[49];
        abyte2[numbers[10]] = (byte)numbers[1];
        abyte2[numbers[11]] = (byte)numbers[12];
        abyte2[numbers[13]] = (byte)numbers[17];
        abyte2[numbers[14]] = (byte)numbers[50];
        abyte2[numbers[16]] = (byte)numbers[1];
        abyte2[numbers[18]] = (byte)numbers[12];
        abyte2[numbers[20]] = (byte)numbers[1];
        abyte2[numbers[21]] = (byte)numbers[22];
        abyte2[numbers[23]] = (byte)numbers[1];
        abyte2[numbers[24]] = (byte)numbers[51];
        abyte2[numbers[25]] = (byte)numbers[2];
        abyte2[numbers[15]] = (byte)numbers[52];
        abyte2[numbers[27]] = (byte)numbers[17];
        abyte2[numbers[28]] = (byte)numbers[53];
        abyte2[numbers[30]] = (byte)numbers[1];
        abyte2[numbers[31]] = (byte)numbers[49];
        abyte2[numbers[33]] = (byte)numbers[1];
        abyte2[numbers[34]] = (byte)numbers[54];
        abyte2[numbers[35]] = (byte)numbers[1];
        abyte2[numbers[36]] = (byte)numbers[55];
        abyte2[numbers[37]] = (byte)numbers[1];
        abyte2[numbers[38]] = (byte)numbers[26];
        abyte2[numbers[0]] = (byte)numbers[1];
        abyte2[numbers[56]] = (byte)numbers[6];
        abyte2[numbers[17]] = (byte)numbers[1];
        abyte2[numbers[57]] = (byte)numbers[49];
        abyte2[numbers[12]] = (byte)numbers[1];
        abyte2[numbers[58]] = (byte)numbers[54];
        as[k] = TextCodec.bytesToChars(abyte2);
        // l is numbers[4] = 2. toString builds a different, shorter text for this value, so the
        // list label and the toString text differ.
        int l = numbers[4];
        byte abyte3[] = new byte[numbers[30]];
        abyte3[numbers[1]] = (byte)numbers[1];
        abyte3[numbers[2]] = (byte)numbers[59];
        abyte3[numbers[4]] = (byte)numbers[17];
        abyte3[numbers[5]] = (byte)numbers[60];
        abyte3[numbers[7]] = (byte)numbers[1];
        abyte3[numbers[8]] = (byte)numbers[22];
        abyte3[numbers[10]] = (byte)numbers[1];
        abyte3[numbers[11]] = (byte)numbers[12];
        abyte3[numbers[13]] = (byte)numbers[1];
        abyte3[numbers[14]] = (byte)numbers[26];
        abyte3[numbers[16]] = (byte)numbers[17];
        abyte3[numbers[18]] = (byte)numbers[29];
        abyte3[numbers[20]] = (byte)numbers[1];
        abyte3[numbers[21]] = (byte)numbers[32];
        abyte3[numbers[23]] = (byte)numbers[1];
        abyte3[numbers[24]] = (byte)numbers[12];
        abyte3[numbers[25]] = (byte)numbers[2];
        abyte3[numbers[15]] = (byte)numbers[15];
        abyte3[numbers[27]] = (byte)numbers[17];
        abyte3[numbers[28]] = (byte)numbers[39];
        as[l] = TextCodec.bytesToChars(abyte3);
        // i1 is numbers[5] = 3. Its array has length numbers[61] = 46, while toString uses a
        // 14-byte text for value 3, so the two texts differ here as well.
        int i1 = numbers[5];
        byte abyte4[] = new byte[numbers[61]];
        abyte4[numbers[1]] = (byte)numbers[1];
        abyte4[numbers[2]] = (byte)numbers[41];
        abyte4[numbers[4]] = (byte)numbers[17];
        abyte4[numbers[5]] = (byte)numbers[42];
        abyte4[numbers[7]] = (byte)numbers[1];
        abyte4[numbers[8]] = (byte)numbers[22];
        abyte4[numbers[10]] = (byte)numbers[1];
        abyte4[numbers[11]] = (byte)numbers[12];
        abyte4[numbers[13]] = (byte)numbers[1];
        abyte4[numbers[14]] = (byte)numbers[62];
        abyte4[numbers[16]] = (byte)numbers[1];
        abyte4[numbers[18]] = (byte)numbers[12];
        abyte4[numbers[20]] = (byte)numbers[1];
        abyte4[numbers[21]] = (byte)numbers[63];
        abyte4[numbers[23]] = (byte)numbers[1];
        abyte4[numbers[24]] = (byte)numbers[64];
        abyte4[numbers[25]] = (byte)numbers[1];
        abyte4[numbers[15]] = (byte)numbers[49];
        abyte4[numbers[27]] = (byte)numbers[1];
        abyte4[numbers[28]] = (byte)numbers[55];
        abyte4[numbers[30]] = (byte)numbers[1];
        abyte4[numbers[31]] = (byte)numbers[47];
        abyte4[numbers[33]] = (byte)numbers[1];
        abyte4[numbers[34]] = (byte)numbers[48];
        abyte4[numbers[35]] = (byte)numbers[1];
        abyte4[numbers[36]] = (byte)numbers[49];
        abyte4[numbers[37]] = (byte)numbers[1];
        abyte4[numbers[38]] = (byte)numbers[12];
        abyte4[numbers[0]] = (byte)numbers[1];
        abyte4[numbers[56]] = (byte)numbers[49];
        abyte4[numbers[17]] = (byte)numbers[1];
        abyte4[numbers[57]] = (byte)numbers[44];
        abyte4[numbers[12]] = (byte)numbers[1];
        abyte4[numbers[58]] = (byte)numbers[9];
        abyte4[numbers[46]] = (byte)numbers[17];
        abyte4[numbers[65]] = (byte)numbers[66];
        abyte4[numbers[67]] = (byte)numbers[1];
        abyte4[numbers[68]] = (byte)numbers[69];
        abyte4[numbers[70]] = (byte)numbers[1];
        abyte4[numbers[71]] = (byte)numbers[12];
        abyte4[numbers[72]] = (byte)numbers[1];
        abyte4[numbers[73]] = (byte)numbers[63];
        abyte4[numbers[74]] = (byte)numbers[1];
        abyte4[numbers[75]] = (byte)numbers[64];
        abyte4[numbers[76]] = (byte)numbers[1];
        abyte4[numbers[77]] = (byte)numbers[49];
        as[i1] = TextCodec.bytesToChars(abyte4);
        // The fourth argument is null, so the entries have no images. The choice group is kept in
        // itemChoice because commandAction reads its selection later.
        itemChoice = new ChoiceGroup(s, i, as, null);
        append(itemChoice);
        // This is the longest array: its length is numbers[78] = 134, and the last index written
        // is numbers[148] = 133. Table entries above 127 appear here only as a length or an index,
        // never as a byte value.
        byte abyte5[] = new byte[numbers[78]];
        abyte5[numbers[1]] = (byte)numbers[1];
        abyte5[numbers[2]] = (byte)numbers[59];
        abyte5[numbers[4]] = (byte)numbers[1];
        abyte5[numbers[5]] = (byte)numbers[44];
        abyte5[numbers[7]] = (byte)numbers[1];
        abyte5[numbers[8]] = (byte)numbers[64];
        abyte5[numbers[10]] = (byte)numbers[1];
        abyte5[numbers[11]] = (byte)numbers[79];
        abyte5[numbers[13]] = (byte)numbers[1];
        abyte5[numbers[14]] = (byte)numbers[12];
        abyte5[numbers[16]] = (byte)numbers[1];
        abyte5[numbers[18]] = (byte)numbers[80];
        abyte5[numbers[20]] = (byte)numbers[1];
        abyte5[numbers[21]] = (byte)numbers[81];
        abyte5[numbers[23]] = (byte)numbers[1];
        abyte5[numbers[24]] = (byte)numbers[49];
        abyte5[numbers[25]] = (byte)numbers[1];
        abyte5[numbers[15]] = (byte)numbers[44];
        abyte5[numbers[27]] = (byte)numbers[1];
        abyte5[numbers[28]] = (byte)numbers[12];
        abyte5[numbers[30]] = (byte)numbers[1];
        abyte5[numbers[31]] = (byte)numbers[82];
        abyte5[numbers[33]] = (byte)numbers[1];
        abyte5[numbers[34]] = (byte)numbers[48];
        abyte5[numbers[35]] = (byte)numbers[1];
        abyte5[numbers[36]] = (byte)numbers[32];
        abyte5[numbers[37]] = (byte)numbers[1];
        abyte5[numbers[38]] = (byte)numbers[44];
        abyte5[numbers[0]] = (byte)numbers[1];
        abyte5[numbers[56]] = (byte)numbers[12];
        abyte5[numbers[17]] = (byte)numbers[1];
        abyte5[numbers[57]] = (byte)numbers[9];
        abyte5[numbers[12]] = (byte)numbers[1];
        abyte5[numbers[58]] = (byte)numbers[22];
        abyte5[numbers[46]] = (byte)numbers[1];
        abyte5[numbers[65]] = (byte)numbers[83];
        abyte5[numbers[67]] = (byte)numbers[1];
        abyte5[numbers[68]] = (byte)numbers[79];
        abyte5[numbers[70]] = (byte)numbers[1];
        abyte5[numbers[71]] = (byte)numbers[12];
        abyte5[numbers[72]] = (byte)numbers[1];
        abyte5[numbers[73]] = (byte)numbers[80];
        abyte5[numbers[74]] = (byte)numbers[1];
        abyte5[numbers[75]] = (byte)numbers[83];
        abyte5[numbers[76]] = (byte)numbers[1];
        abyte5[numbers[77]] = (byte)numbers[26];
        abyte5[numbers[61]] = (byte)numbers[1];
        abyte5[numbers[55]] = (byte)numbers[12];
        abyte5[numbers[84]] = (byte)numbers[1];
        abyte5[numbers[85]] = (byte)numbers[86];
        abyte5[numbers[87]] = (byte)numbers[1];
        abyte5[numbers[88]] = (byte)numbers[44];
        abyte5[numbers[89]] = (byte)numbers[1];
        abyte5[numbers[62]] = (byte)numbers[9];
        abyte5[numbers[90]] = (byte)numbers[1];
        abyte5[numbers[91]] = (byte)numbers[12];
        abyte5[numbers[92]] = (byte)numbers[1];
        abyte5[numbers[93]] = (byte)numbers[32];
        abyte5[numbers[94]] = (byte)numbers[1];
        abyte5[numbers[95]] = (byte)numbers[44];
        abyte5[numbers[96]] = (byte)numbers[17];
        abyte5[numbers[97]] = (byte)numbers[29];
        abyte5[numbers[98]] = (byte)numbers[1];
        abyte5[numbers[99]] = (byte)numbers[49];
        abyte5[numbers[100]] = (byte)numbers[1];
        abyte5[numbers[101]] = (byte)numbers[12];
        abyte5[numbers[47]] = (byte)numbers[1];
        abyte5[numbers[3]] = (byte)numbers[102];
        abyte5[numbers[103]] = (byte)numbers[17];
        abyte5[numbers[104]] = (byte)numbers[42];
        abyte5[numbers[105]] = (byte)numbers[1];
        abyte5[numbers[106]] = (byte)numbers[22];
        abyte5[numbers[107]] = (byte)numbers[1];
        abyte5[numbers[108]] = (byte)numbers[12];
        abyte5[numbers[109]] = (byte)numbers[1];
        abyte5[numbers[110]] = (byte)numbers[22];
        abyte5[numbers[40]] = (byte)numbers[17];
        abyte5[numbers[111]] = (byte)numbers[43];
        abyte5[numbers[112]] = (byte)numbers[1];
        abyte5[numbers[113]] = (byte)numbers[9];
        abyte5[numbers[114]] = (byte)numbers[1];
        abyte5[numbers[115]] = (byte)numbers[12];
        abyte5[numbers[116]] = (byte)numbers[1];
        abyte5[numbers[117]] = (byte)numbers[32];
        abyte5[numbers[59]] = (byte)numbers[1];
        abyte5[numbers[118]] = (byte)numbers[44];
        abyte5[numbers[41]] = (byte)numbers[17];
        abyte5[numbers[119]] = (byte)numbers[45];
        abyte5[numbers[120]] = (byte)numbers[1];
        abyte5[numbers[121]] = (byte)numbers[12];
        abyte5[numbers[122]] = (byte)numbers[1];
        abyte5[numbers[123]] = (byte)numbers[44];
        abyte5[numbers[124]] = (byte)numbers[1];
        abyte5[numbers[125]] = (byte)numbers[126];
        abyte5[numbers[127]] = (byte)numbers[17];
        abyte5[numbers[128]] = (byte)numbers[19];
        abyte5[numbers[129]] = (byte)numbers[1];
        abyte5[numbers[81]] = (byte)numbers[32];
        abyte5[numbers[130]] = (byte)numbers[1];
        abyte5[numbers[32]] = (byte)numbers[12];
        abyte5[numbers[80]] = (byte)numbers[1];
        abyte5[numbers[83]] = (byte)numbers[130];
        abyte5[numbers[131]] = (byte)numbers[1];
        abyte5[numbers[54]] = (byte)numbers[48];
        abyte5[numbers[44]] = (byte)numbers[1];
        abyte5[numbers[9]] = (byte)numbers[49];
        abyte5[numbers[132]] = (byte)numbers[1];
        abyte5[numbers[86]] = (byte)numbers[12];
        abyte5[numbers[26]] = (byte)numbers[17];
        abyte5[numbers[79]] = (byte)numbers[50];
        abyte5[numbers[49]] = (byte)numbers[1];
        abyte5[numbers[126]] = (byte)numbers[12];
        abyte5[numbers[133]] = (byte)numbers[1];
        abyte5[numbers[134]] = (byte)numbers[22];
        abyte5[numbers[51]] = (byte)numbers[1];
        abyte5[numbers[82]] = (byte)numbers[51];
        abyte5[numbers[22]] = (byte)numbers[2];
        abyte5[numbers[69]] = (byte)numbers[52];
        abyte5[numbers[102]] = (byte)numbers[17];
        abyte5[numbers[135]] = (byte)numbers[53];
        abyte5[numbers[136]] = (byte)numbers[1];
        abyte5[numbers[63]] = (byte)numbers[49];
        abyte5[numbers[137]] = (byte)numbers[1];
        abyte5[numbers[138]] = (byte)numbers[54];
        abyte5[numbers[139]] = (byte)numbers[1];
        abyte5[numbers[140]] = (byte)numbers[55];
        abyte5[numbers[141]] = (byte)numbers[1];
        abyte5[numbers[142]] = (byte)numbers[26];
        abyte5[numbers[143]] = (byte)numbers[1];
        abyte5[numbers[144]] = (byte)numbers[6];
        abyte5[numbers[145]] = (byte)numbers[1];
        abyte5[numbers[146]] = (byte)numbers[49];
        abyte5[numbers[147]] = (byte)numbers[1];
        abyte5[numbers[148]] = (byte)numbers[54];
        String s1 = TextCodec.bytesToChars(abyte5);
        // The decoded text is appended as a plain string item below the choice group. Nothing
        // reads it back.
        append(s1);
        byte abyte6[] = new byte[numbers[10]];
        abyte6[numbers[1]] = (byte)numbers[1];
        abyte6[numbers[2]] = (byte)numbers[40];
        abyte6[numbers[4]] = (byte)numbers[2];
        abyte6[numbers[5]] = (byte)numbers[52];
        abyte6[numbers[7]] = (byte)numbers[1];
        abyte6[numbers[8]] = (byte)numbers[69];
        String s2 = TextCodec.bytesToChars(abyte6);
        // numbers[7] = 4 and numbers[1] = 0 give type 4, which is Command.OK in MIDP, with
        // priority 0. commandAction identifies this command by reference through the commandOk
        // field.
        commandOk = new Command(s2, numbers[7], numbers[1]);
        addCommand(commandOk);
        byte abyte7[] = new byte[numbers[16]];
        abyte7[numbers[1]] = (byte)numbers[1];
        abyte7[numbers[2]] = (byte)numbers[59];
        abyte7[numbers[4]] = (byte)numbers[1];
        abyte7[numbers[5]] = (byte)numbers[44];
        abyte7[numbers[7]] = (byte)numbers[1];
        abyte7[numbers[8]] = (byte)numbers[126];
        abyte7[numbers[10]] = (byte)numbers[1];
        abyte7[numbers[11]] = (byte)numbers[48];
        abyte7[numbers[13]] = (byte)numbers[1];
        abyte7[numbers[14]] = (byte)numbers[22];
        String s3 = TextCodec.bytesToChars(abyte7);
        // numbers[11] = 7 gives type 7, which is Command.EXIT in MIDP. No field keeps this
        // command, and commandAction has no branch for it, so it only takes the shared path back
        // to the game canvas.
        Command command = new Command(s3, numbers[11], numbers[1]);
        addCommand(command);
        // The listener must be set, or neither command would reach commandAction.
        setCommandListener(this);
        // numbers[2] != 0 evaluates to true, so the entry is selected rather than deselected.
        // Because the ChoiceGroup is exclusive, selecting it also clears the others.
        itemChoice.setSelectedIndex(Scheduler.resetCounter, numbers[2] != 0);
    }

    /**
     * Reads back at start the choice commandAction stores (under the same key, as decimal text);
     * a missing or unreadable value, or one outside 0..3, keeps the current one.
     */
    public static void loadSettings()
    {
        // The array has length numbers[27] = 18. It is filled byte for byte the same as the key in
        // commandAction, so any change to one must also be made to the other.
        byte abyte0[] = new byte[numbers[27]];
        abyte0[numbers[1]] = (byte)numbers[1];
        abyte0[numbers[2]] = (byte)numbers[22];
        abyte0[numbers[4]] = (byte)numbers[1];
        abyte0[numbers[5]] = (byte)numbers[63];
        abyte0[numbers[7]] = (byte)numbers[1];
        abyte0[numbers[8]] = (byte)numbers[133];
        abyte0[numbers[10]] = (byte)numbers[1];
        abyte0[numbers[11]] = (byte)numbers[83];
        abyte0[numbers[13]] = (byte)numbers[1];
        abyte0[numbers[14]] = (byte)numbers[26];
        abyte0[numbers[16]] = (byte)numbers[1];
        abyte0[numbers[18]] = (byte)numbers[126];
        abyte0[numbers[20]] = (byte)numbers[1];
        abyte0[numbers[21]] = (byte)numbers[32];
        abyte0[numbers[23]] = (byte)numbers[1];
        abyte0[numbers[24]] = (byte)numbers[80];
        abyte0[numbers[25]] = (byte)numbers[1];
        abyte0[numbers[15]] = (byte)numbers[126];
        String key = TextCodec.bytesToChars(abyte0);
        try
        {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. The
            // catch below turns that into keeping the current value.
            int stored = Integer.parseInt(Limit.loadString(key));
            if(stored >= 0 && stored <= 3)
                Scheduler.resetCounter = stored;
        }
        catch(Exception exception)
        {
        }
    }

    // Form title, decoded before the superclass constructor runs
    private static String buildTitle()
    {
        // The array has length numbers[0] = 28 and is filled at indices numbers[1] through
        // numbers[38], which are 0 through 27.
        byte abyte0[] = new byte[numbers[0]];
        abyte0[numbers[1]] = (byte)numbers[1];
        abyte0[numbers[2]] = (byte)numbers[3];
        abyte0[numbers[4]] = (byte)numbers[1];
        abyte0[numbers[5]] = (byte)numbers[6];
        abyte0[numbers[7]] = (byte)numbers[1];
        abyte0[numbers[8]] = (byte)numbers[9];
        abyte0[numbers[10]] = (byte)numbers[1];
        abyte0[numbers[11]] = (byte)numbers[12];
        abyte0[numbers[13]] = (byte)numbers[2];
        abyte0[numbers[14]] = (byte)numbers[15];
        abyte0[numbers[16]] = (byte)numbers[17];
        abyte0[numbers[18]] = (byte)numbers[19];
        abyte0[numbers[20]] = (byte)numbers[1];
        abyte0[numbers[21]] = (byte)numbers[22];
        abyte0[numbers[23]] = (byte)numbers[1];
        abyte0[numbers[24]] = (byte)numbers[12];
        abyte0[numbers[25]] = (byte)numbers[1];
        abyte0[numbers[15]] = (byte)numbers[26];
        abyte0[numbers[27]] = (byte)numbers[17];
        abyte0[numbers[28]] = (byte)numbers[29];
        abyte0[numbers[30]] = (byte)numbers[1];
        abyte0[numbers[31]] = (byte)numbers[32];
        abyte0[numbers[33]] = (byte)numbers[1];
        abyte0[numbers[34]] = (byte)numbers[12];
        abyte0[numbers[35]] = (byte)numbers[2];
        abyte0[numbers[36]] = (byte)numbers[15];
        abyte0[numbers[37]] = (byte)numbers[17];
        abyte0[numbers[38]] = (byte)numbers[39];
        return TextCodec.bytesToChars(abyte0);
    }

    @Override
    public final String toString()
    {
        // Returns a label for the current setting. Values 0 and 1 reuse the bytes of choice
        // entries 0 and 1. Value 3 and every other value, including 2 or anything out of range,
        // get their own texts, which differ from the list labels.
        if(Scheduler.resetCounter == 0)
        {
            byte abyte0[] = new byte[numbers[33]];
            abyte0[numbers[1]] = (byte)numbers[1];
            abyte0[numbers[2]] = (byte)numbers[41];
            abyte0[numbers[4]] = (byte)numbers[17];
            abyte0[numbers[5]] = (byte)numbers[42];
            abyte0[numbers[7]] = (byte)numbers[1];
            abyte0[numbers[8]] = (byte)numbers[22];
            abyte0[numbers[10]] = (byte)numbers[1];
            abyte0[numbers[11]] = (byte)numbers[12];
            abyte0[numbers[13]] = (byte)numbers[1];
            abyte0[numbers[14]] = (byte)numbers[22];
            abyte0[numbers[16]] = (byte)numbers[17];
            abyte0[numbers[18]] = (byte)numbers[43];
            abyte0[numbers[20]] = (byte)numbers[1];
            abyte0[numbers[21]] = (byte)numbers[9];
            abyte0[numbers[23]] = (byte)numbers[1];
            abyte0[numbers[24]] = (byte)numbers[12];
            abyte0[numbers[25]] = (byte)numbers[1];
            abyte0[numbers[15]] = (byte)numbers[32];
            abyte0[numbers[27]] = (byte)numbers[1];
            abyte0[numbers[28]] = (byte)numbers[44];
            abyte0[numbers[30]] = (byte)numbers[17];
            abyte0[numbers[31]] = (byte)numbers[45];
            return TextCodec.bytesToChars(abyte0);
        }
        // numbers[2] = 1, so this branch handles a setting of 1.
        if(Scheduler.resetCounter == numbers[2])
        {
            byte abyte1[] = new byte[numbers[46]];
            abyte1[numbers[1]] = (byte)numbers[1];
            abyte1[numbers[2]] = (byte)numbers[47];
            abyte1[numbers[4]] = (byte)numbers[1];
            abyte1[numbers[5]] = (byte)numbers[48];
            abyte1[numbers[7]] = (byte)numbers[1];
            abyte1[numbers[8]] = (byte)numbers[49];
            abyte1[numbers[10]] = (byte)numbers[1];
            abyte1[numbers[11]] = (byte)numbers[12];
            abyte1[numbers[13]] = (byte)numbers[17];
            abyte1[numbers[14]] = (byte)numbers[50];
            abyte1[numbers[16]] = (byte)numbers[1];
            abyte1[numbers[18]] = (byte)numbers[12];
            abyte1[numbers[20]] = (byte)numbers[1];
            abyte1[numbers[21]] = (byte)numbers[22];
            abyte1[numbers[23]] = (byte)numbers[1];
            abyte1[numbers[24]] = (byte)numbers[51];
            abyte1[numbers[25]] = (byte)numbers[2];
            abyte1[numbers[15]] = (byte)numbers[52];
            abyte1[numbers[27]] = (byte)numbers[17];
            abyte1[numbers[28]] = (byte)numbers[53];
            abyte1[numbers[30]] = (byte)numbers[1];
            abyte1[numbers[31]] = (byte)numbers[49];
            abyte1[numbers[33]] = (byte)numbers[1];
            abyte1[numbers[34]] = (byte)numbers[54];
            abyte1[numbers[35]] = (byte)numbers[1];
            abyte1[numbers[36]] = (byte)numbers[55];
            abyte1[numbers[37]] = (byte)numbers[1];
            abyte1[numbers[38]] = (byte)numbers[26];
            abyte1[numbers[0]] = (byte)numbers[1];
            abyte1[numbers[56]] = (byte)numbers[6];
            abyte1[numbers[17]] = (byte)numbers[1];
            abyte1[numbers[57]] = (byte)numbers[49];
            abyte1[numbers[12]] = (byte)numbers[1];
            abyte1[numbers[58]] = (byte)numbers[54];
            return TextCodec.bytesToChars(abyte1);
        }
        String s1;
        // numbers[5] = 3, so this branch builds a 14-byte text (length numbers[23]). Every value
        // other than 0, 1 or 3 falls through to the else branch below.
        if(Scheduler.resetCounter == numbers[5])
        {
            byte abyte2[] = new byte[numbers[23]];
            abyte2[numbers[1]] = (byte)numbers[1];
            abyte2[numbers[2]] = (byte)numbers[40];
            abyte2[numbers[4]] = (byte)numbers[17];
            abyte2[numbers[5]] = (byte)numbers[29];
            abyte2[numbers[7]] = (byte)numbers[1];
            abyte2[numbers[8]] = (byte)numbers[32];
            abyte2[numbers[10]] = (byte)numbers[1];
            abyte2[numbers[11]] = (byte)numbers[12];
            abyte2[numbers[13]] = (byte)numbers[1];
            abyte2[numbers[14]] = (byte)numbers[102];
            abyte2[numbers[16]] = (byte)numbers[1];
            abyte2[numbers[18]] = (byte)numbers[9];
            abyte2[numbers[20]] = (byte)numbers[1];
            abyte2[numbers[21]] = (byte)numbers[133];
            s1 = TextCodec.bytesToChars(abyte2);
        } else
        {
            // This 10-byte text (length numbers[16]) serves 2 and any value outside 0..3, since no
            // further check is made.
            byte abyte3[] = new byte[numbers[16]];
            abyte3[numbers[1]] = (byte)numbers[1];
            abyte3[numbers[2]] = (byte)numbers[131];
            abyte3[numbers[4]] = (byte)numbers[1];
            abyte3[numbers[5]] = (byte)numbers[81];
            abyte3[numbers[7]] = (byte)numbers[1];
            abyte3[numbers[8]] = (byte)numbers[26];
            abyte3[numbers[10]] = (byte)numbers[1];
            abyte3[numbers[11]] = (byte)numbers[82];
            abyte3[numbers[13]] = (byte)numbers[1];
            abyte3[numbers[14]] = (byte)numbers[83];
            s1 = TextCodec.bytesToChars(abyte3);
        }
        return s1;
    }

    /**
     * Only the OK command saves anything. Both commands then switch the display to the game
     * canvas, which drops this form from view.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        // The command is compared by reference with the stored commandOk instance, so only that
        // exact object triggers the save.
        if(commandOk == command)
            try
            {
                // getSelectedIndex on an exclusive group yields 0..3 here. The value is written to
                // Scheduler.resetCounter before the save, so if the save throws, the new value
                // still holds in memory but the message is skipped.
                Scheduler.resetCounter = itemChoice.getSelectedIndex();
                byte abyte0[] = new byte[numbers[27]];
                abyte0[numbers[1]] = (byte)numbers[1];
                abyte0[numbers[2]] = (byte)numbers[22];
                abyte0[numbers[4]] = (byte)numbers[1];
                abyte0[numbers[5]] = (byte)numbers[63];
                abyte0[numbers[7]] = (byte)numbers[1];
                abyte0[numbers[8]] = (byte)numbers[133];
                abyte0[numbers[10]] = (byte)numbers[1];
                abyte0[numbers[11]] = (byte)numbers[83];
                abyte0[numbers[13]] = (byte)numbers[1];
                abyte0[numbers[14]] = (byte)numbers[26];
                abyte0[numbers[16]] = (byte)numbers[1];
                abyte0[numbers[18]] = (byte)numbers[126];
                abyte0[numbers[20]] = (byte)numbers[1];
                abyte0[numbers[21]] = (byte)numbers[32];
                abyte0[numbers[23]] = (byte)numbers[1];
                abyte0[numbers[24]] = (byte)numbers[80];
                abyte0[numbers[25]] = (byte)numbers[1];
                abyte0[numbers[15]] = (byte)numbers[126];
                String s1 = TextCodec.bytesToChars(abyte0);
                // The value is stored as decimal text, for example "2", which is the form
                // loadSettings parses back with Integer.parseInt.
                String s2 = String.valueOf(Scheduler.resetCounter);
                // The key s1 is built from the same bytes as the key in loadSettings. The value is
                // written only on OK, so a form left by the other command does not change what is
                // saved.
                Limit.storeString(s1, s2);
                byte abyte1[] = new byte[numbers[76]];
                abyte1[numbers[1]] = (byte)numbers[1];
                abyte1[numbers[2]] = (byte)numbers[40];
                abyte1[numbers[4]] = (byte)numbers[2];
                abyte1[numbers[5]] = (byte)numbers[52];
                abyte1[numbers[7]] = (byte)numbers[1];
                abyte1[numbers[8]] = (byte)numbers[69];
                abyte1[numbers[10]] = (byte)numbers[1];
                abyte1[numbers[11]] = (byte)numbers[12];
                abyte1[numbers[13]] = (byte)numbers[1];
                abyte1[numbers[14]] = (byte)numbers[32];
                abyte1[numbers[16]] = (byte)numbers[1];
                abyte1[numbers[18]] = (byte)numbers[6];
                abyte1[numbers[20]] = (byte)numbers[1];
                abyte1[numbers[21]] = (byte)numbers[9];
                abyte1[numbers[23]] = (byte)numbers[1];
                abyte1[numbers[24]] = (byte)numbers[12];
                abyte1[numbers[25]] = (byte)numbers[2];
                abyte1[numbers[15]] = (byte)numbers[15];
                abyte1[numbers[27]] = (byte)numbers[17];
                abyte1[numbers[28]] = (byte)numbers[19];
                abyte1[numbers[30]] = (byte)numbers[1];
                abyte1[numbers[31]] = (byte)numbers[22];
                abyte1[numbers[33]] = (byte)numbers[1];
                abyte1[numbers[34]] = (byte)numbers[12];
                abyte1[numbers[35]] = (byte)numbers[1];
                abyte1[numbers[36]] = (byte)numbers[22];
                abyte1[numbers[37]] = (byte)numbers[1];
                abyte1[numbers[38]] = (byte)numbers[44];
                abyte1[numbers[0]] = (byte)numbers[1];
                abyte1[numbers[56]] = (byte)numbers[6];
                abyte1[numbers[17]] = (byte)numbers[1];
                abyte1[numbers[57]] = (byte)numbers[49];
                abyte1[numbers[12]] = (byte)numbers[1];
                abyte1[numbers[58]] = (byte)numbers[44];
                abyte1[numbers[46]] = (byte)numbers[1];
                abyte1[numbers[65]] = (byte)numbers[12];
                abyte1[numbers[67]] = (byte)numbers[1];
                abyte1[numbers[68]] = (byte)numbers[32];
                abyte1[numbers[70]] = (byte)numbers[1];
                abyte1[numbers[71]] = (byte)numbers[149];
                abyte1[numbers[72]] = (byte)numbers[1];
                abyte1[numbers[73]] = (byte)numbers[49];
                abyte1[numbers[74]] = (byte)numbers[1];
                abyte1[numbers[75]] = (byte)numbers[54];
                String s3 = TextCodec.bytesToChars(abyte1);
                // The confirmation is shown only when storeString returned without throwing. Any
                // exception in this block is swallowed, and control still reaches the display
                // switch below.
                MainCanvas.showMessage(s3);
            }
            catch(Exception exception)
            {
            }
        // This runs for every command, outside the try. GameMidlet.instance must already be set,
        // because Display.getDisplay needs the running MIDlet.
        Display display = Display.getDisplay(GameMidlet.instance);
        display.setCurrent(GameCanvas.getInstance());
    }

    // Fills the table of small integers used as indices and encoded bytes
    private static void initNumbers()
    {
        // Builds a 150-entry table (indices 0..149) that is used both as array indices and lengths
        // and as byte values. Any entry used as a byte must stay within -128..127, because the
        // (byte) cast would wrap 128 to -128.
        numbers = new int[150];
        numbers[0] = 28;
        numbers[1] = 0;
        numbers[2] = 1;
        numbers[3] = 67;
        numbers[4] = 2;
        numbers[5] = 3;
        numbers[6] = -32;
        numbers[7] = 4;
        numbers[8] = 5;
        numbers[9] = 105;
        numbers[10] = 6;
        numbers[11] = 7;
        numbers[12] = 32;
        numbers[13] = 8;
        numbers[14] = 9;
        numbers[15] = 17;
        numbers[16] = 10;
        numbers[17] = 30;
        numbers[18] = 11;
        numbers[19] = -73;
        numbers[20] = 12;
        numbers[21] = 13;
        numbers[22] = 116;
        numbers[23] = 14;
        numbers[24] = 15;
        numbers[25] = 16;
        numbers[26] = 108;
        numbers[27] = 18;
        numbers[28] = 19;
        numbers[29] = -51;
        numbers[30] = 20;
        numbers[31] = 21;
        numbers[32] = 99;
        numbers[33] = 22;
        numbers[34] = 23;
        numbers[35] = 24;
        numbers[36] = 25;
        numbers[37] = 26;
        numbers[38] = 27;
        numbers[39] = -45;
        numbers[40] = 76;
        numbers[41] = 86;
        numbers[42] = -23;
        numbers[43] = -95;
        numbers[44] = 104;
        numbers[45] = -41;
        numbers[46] = 34;
        numbers[47] = 66;
        numbers[48] = -31;
        numbers[49] = 110;
        numbers[50] = -33;
        numbers[51] = 114;
        numbers[52] = -80;
        numbers[53] = -35;
        numbers[54] = 103;
        numbers[55] = 47;
        numbers[56] = 29;
        numbers[57] = 31;
        numbers[58] = 33;
        numbers[59] = 84;
        numbers[60] = -81;
        numbers[61] = 46;
        numbers[62] = 53;
        numbers[63] = 121;
        numbers[64] = -22;
        numbers[65] = 35;
        numbers[66] = -63;
        numbers[67] = 36;
        numbers[68] = 37;
        numbers[69] = 117;
        numbers[70] = 38;
        numbers[71] = 39;
        numbers[72] = 40;
        numbers[73] = 41;
        numbers[74] = 42;
        numbers[75] = 43;
        numbers[76] = 44;
        numbers[77] = 45;
        numbers[78] = 134;
        numbers[79] = 109;
        numbers[80] = 100;
        numbers[81] = 97;
        numbers[82] = 115;
        numbers[83] = 101;
        numbers[84] = 48;
        numbers[85] = 49;
        numbers[86] = 107;
        numbers[87] = 50;
        numbers[88] = 51;
        numbers[89] = 52;
        numbers[90] = 54;
        numbers[91] = 55;
        numbers[92] = 56;
        numbers[93] = 57;
        numbers[94] = 58;
        numbers[95] = 59;
        numbers[96] = 60;
        numbers[97] = 61;
        numbers[98] = 62;
        numbers[99] = 63;
        numbers[100] = 64;
        numbers[101] = 65;
        numbers[102] = 118;
        numbers[103] = 68;
        numbers[104] = 69;
        numbers[105] = 70;
        numbers[106] = 71;
        numbers[107] = 72;
        numbers[108] = 73;
        numbers[109] = 74;
        numbers[110] = 75;
        numbers[111] = 77;
        numbers[112] = 78;
        numbers[113] = 79;
        numbers[114] = 80;
        numbers[115] = 81;
        numbers[116] = 82;
        numbers[117] = 83;
        numbers[118] = 85;
        numbers[119] = 87;
        numbers[120] = 88;
        numbers[121] = 89;
        numbers[122] = 90;
        numbers[123] = 91;
        numbers[124] = 92;
        numbers[125] = 93;
        numbers[126] = 111;
        numbers[127] = 94;
        numbers[128] = 95;
        numbers[129] = 96;
        numbers[130] = 98;
        numbers[131] = 102;
        numbers[132] = 106;
        numbers[133] = 112;
        numbers[134] = 113;
        numbers[135] = 119;
        numbers[136] = 120;
        numbers[137] = 122;
        numbers[138] = 123;
        numbers[139] = 124;
        numbers[140] = 125;
        numbers[141] = 126;
        numbers[142] = 127;
        numbers[143] = 128;
        numbers[144] = 129;
        numbers[145] = 130;
        numbers[146] = 131;
        numbers[147] = 132;
        numbers[148] = 133;
        numbers[149] = -12;
    }

    /**
     * Set in the constructor, and compared by reference in commandAction to tell the saving
     * command apart from the other one.
     */
    private Command commandOk;
    /**
     * Holds the four-entry exclusive list. It is read in commandAction to learn which setting was
     * picked.
     */
    private ChoiceGroup itemChoice;
    /**
     * Static initializers run in textual order, so this "= null" runs before the static block
     * below fills the table. If the block were moved above this line, the table would be reset to
     * null again.
     */
    private static int numbers[] = null;

    /**
     * Fills numbers when the class loads, before the constructor, buildTitle or loadSettings can
     * index into it.
     */
    static 
    {
        initNumbers();
    }
}
