/*
 * Builds a single shared LCDUI form with three numeric fields and two commands for viewing and
 * setting Scheduler.bytesReceived as a duration. showTime treats the count as milliseconds and
 * splits it into days, hours within the day and minutes within the hour. It writes them into the
 * fields and shows the form. On the confirm command, commandAction recombines the fields into
 * milliseconds and stores the result. Both commands then return the display to GameCanvas.instance
 * in full-screen mode. Every label is a byte array decoded by TextCodec.bytesToChars, and every
 * number comes from intConstants, which the static initializer fills before any instance exists.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Acts as its own CommandListener, so both commands arrive in commandAction.
 */
public final class TimeForm extends Form implements CommandListener {

  /**
   * Holds the largest unit showTime writes, whole days (bytesReceived / 86,400,000); commandAction
   * multiplies it by 24.
   */
  private TextField hoursField;
  /**
   * Holds hours within the day, 0 to 23 when written by showTime; commandAction adds it to 24
   * times the hoursField value.
   */
  private TextField minutesField;
  /**
   * Holds minutes within the hour, 0 to 59 when written by showTime, and is the smallest unit the
   * form carries.
   */
  private TextField secondsField;
  /**
   * Kept so commandAction can pick out the confirm command by reference; the other command is not
   * stored.
   */
  private Command confirmCommand;
  /**
   * Created on the first getInstance call and reused by every later call.
   */
  private static TimeForm instance;
  /**
   * Filled once by the static initializer; every label length, slot index, byte, field size and
   * command argument below is read from it.
   */
  private static int[] intConstants;

  /**
   * Builds the items in display order: three numeric fields, then the confirm and the close
   * command.
   */
  public TimeForm() {
    // titleData is static so it can run inside the super call, before any instance field exists;
    // it depends only on intConstants, already filled by the static block.
    super(TextCodec.bytesToChars(titleData()));
    // intConstants[21] is 14, and the writes below set each slot from 0 to 13 once, at indexes
    // taken from the table.
    byte[] hoursFieldTitle = new byte[intConstants[21]];
    hoursFieldTitle[intConstants[1]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[2]] = (byte) intConstants[0];
    hoursFieldTitle[intConstants[4]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[5]] = (byte) intConstants[90];
    hoursFieldTitle[intConstants[7]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[8]] = (byte) intConstants[6];
    hoursFieldTitle[intConstants[10]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[11]] = (byte) intConstants[91];
    hoursFieldTitle[intConstants[13]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[14]] = (byte) intConstants[12];
    hoursFieldTitle[intConstants[16]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[17]] = (byte) intConstants[15];
    hoursFieldTitle[intConstants[19]] = (byte) intConstants[1];
    hoursFieldTitle[intConstants[20]] = (byte) intConstants[18];
    // Max size intConstants[5] = 3 and constraints intConstants[4] = 2, TextField.NUMERIC, so each
    // field takes up to three characters of integer input.
    hoursField = new TextField(TextCodec.bytesToChars(hoursFieldTitle), "", intConstants[5], intConstants[4]);
    append(hoursField);
    // intConstants[19] is 12, and the writes below set each slot from 0 to 11 once.
    byte[] minutesFieldTitle = new byte[intConstants[19]];
    minutesFieldTitle[intConstants[1]] = (byte) intConstants[1];
    minutesFieldTitle[intConstants[2]] = (byte) intConstants[83];
    minutesFieldTitle[intConstants[4]] = (byte) intConstants[1];
    minutesFieldTitle[intConstants[5]] = (byte) intConstants[9];
    minutesFieldTitle[intConstants[7]] = (byte) intConstants[41];
    minutesFieldTitle[intConstants[8]] = (byte) intConstants[92];
    minutesFieldTitle[intConstants[10]] = (byte) intConstants[1];
    minutesFieldTitle[intConstants[11]] = (byte) intConstants[12];
    minutesFieldTitle[intConstants[13]] = (byte) intConstants[1];
    minutesFieldTitle[intConstants[14]] = (byte) intConstants[15];
    minutesFieldTitle[intConstants[16]] = (byte) intConstants[1];
    minutesFieldTitle[intConstants[17]] = (byte) intConstants[18];
    // Same size and NUMERIC constraint as the first field; append order alone fixes the on-screen
    // order.
    minutesField = new TextField(TextCodec.bytesToChars(minutesFieldTitle), "", intConstants[5], intConstants[4]);
    append(minutesField);
    // Same 14-byte length as the first label, with slots 0 to 13 each written once below.
    byte[] secondsFieldTitle = new byte[intConstants[21]];
    secondsFieldTitle[intConstants[1]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[2]] = (byte) intConstants[93];
    secondsFieldTitle[intConstants[4]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[5]] = (byte) intConstants[94];
    secondsFieldTitle[intConstants[7]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[8]] = (byte) intConstants[95];
    secondsFieldTitle[intConstants[10]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[11]] = (byte) intConstants[23];
    secondsFieldTitle[intConstants[13]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[14]] = (byte) intConstants[12];
    secondsFieldTitle[intConstants[16]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[17]] = (byte) intConstants[15];
    secondsFieldTitle[intConstants[19]] = (byte) intConstants[1];
    secondsFieldTitle[intConstants[20]] = (byte) intConstants[18];
    secondsField = new TextField(TextCodec.bytesToChars(secondsFieldTitle), "", intConstants[5], intConstants[4]);
    append(secondsField);
    // intConstants[10] is 6; slots 0 to 5 are written.
    byte[] okData = new byte[intConstants[10]];
    okData[intConstants[1]] = (byte) intConstants[1];
    okData[intConstants[2]] = (byte) intConstants[88];
    okData[intConstants[4]] = (byte) intConstants[2];
    okData[intConstants[5]] = (byte) intConstants[96];
    okData[intConstants[7]] = (byte) intConstants[1];
    okData[intConstants[8]] = (byte) intConstants[15];
    // Type intConstants[7] = 4, Command.OK, priority intConstants[1] = 0.
    confirmCommand = new Command(TextCodec.bytesToChars(okData), intConstants[7], intConstants[1]);
    addCommand(confirmCommand);
    // intConstants[10] is 10; slots 0 to 9 are written.
    byte[] cancelData = new byte[intConstants[16]];
    cancelData[intConstants[1]] = (byte) intConstants[1];
    cancelData[intConstants[2]] = (byte) intConstants[97];
    cancelData[intConstants[4]] = (byte) intConstants[1];
    cancelData[intConstants[5]] = (byte) intConstants[94];
    cancelData[intConstants[7]] = (byte) intConstants[1];
    cancelData[intConstants[8]] = (byte) intConstants[98];
    cancelData[intConstants[10]] = (byte) intConstants[1];
    cancelData[intConstants[11]] = (byte) intConstants[99];
    cancelData[intConstants[13]] = (byte) intConstants[1];
    cancelData[intConstants[14]] = (byte) intConstants[23];
    // Type intConstants[11] = 7, Command.EXIT, priority 0; with no reference kept, commandAction
    // only sends it down the shared return path.
    addCommand(new Command(TextCodec.bytesToChars(cancelData), intConstants[11], intConstants[1]));
    // Registering this form as listener routes both commands to commandAction.
    setCommandListener(this);
  }

  // Encoded form title, built before the superclass constructor runs.
  private static final byte[] titleData() {
    // intConstants[0] is 78, and the writes below set each slot from 0 to 77 once; the index
    // entries run from intConstants[1] = 0 up to intConstants[89] = 77.
    byte[] titleData = new byte[intConstants[0]];
    titleData[intConstants[1]] = (byte) intConstants[1];
    titleData[intConstants[2]] = (byte) intConstants[3];
    titleData[intConstants[4]] = (byte) intConstants[1];
    titleData[intConstants[5]] = (byte) intConstants[6];
    titleData[intConstants[7]] = (byte) intConstants[1];
    titleData[intConstants[8]] = (byte) intConstants[9];
    titleData[intConstants[10]] = (byte) intConstants[1];
    titleData[intConstants[11]] = (byte) intConstants[12];
    titleData[intConstants[13]] = (byte) intConstants[1];
    titleData[intConstants[14]] = (byte) intConstants[15];
    titleData[intConstants[16]] = (byte) intConstants[1];
    titleData[intConstants[17]] = (byte) intConstants[18];
    titleData[intConstants[19]] = (byte) intConstants[1];
    titleData[intConstants[20]] = (byte) intConstants[12];
    titleData[intConstants[21]] = (byte) intConstants[1];
    titleData[intConstants[22]] = (byte) intConstants[23];
    titleData[intConstants[24]] = (byte) intConstants[1];
    titleData[intConstants[25]] = (byte) intConstants[9];
    titleData[intConstants[26]] = (byte) intConstants[1];
    titleData[intConstants[27]] = (byte) intConstants[28];
    titleData[intConstants[29]] = (byte) intConstants[1];
    titleData[intConstants[30]] = (byte) intConstants[31];
    titleData[intConstants[32]] = (byte) intConstants[1];
    titleData[intConstants[33]] = (byte) intConstants[12];
    titleData[intConstants[34]] = (byte) intConstants[1];
    titleData[intConstants[35]] = (byte) intConstants[36];
    titleData[intConstants[37]] = (byte) intConstants[1];
    titleData[intConstants[38]] = (byte) intConstants[12];
    titleData[intConstants[39]] = (byte) intConstants[1];
    titleData[intConstants[40]] = (byte) intConstants[3];
    titleData[intConstants[41]] = (byte) intConstants[1];
    titleData[intConstants[42]] = (byte) intConstants[6];
    titleData[intConstants[12]] = (byte) intConstants[1];
    titleData[intConstants[43]] = (byte) intConstants[9];
    titleData[intConstants[44]] = (byte) intConstants[1];
    titleData[intConstants[45]] = (byte) intConstants[12];
    titleData[intConstants[46]] = (byte) intConstants[1];
    titleData[intConstants[47]] = (byte) intConstants[48];
    titleData[intConstants[49]] = (byte) intConstants[1];
    titleData[intConstants[50]] = (byte) intConstants[51];
    titleData[intConstants[52]] = (byte) intConstants[1];
    titleData[intConstants[53]] = (byte) intConstants[51];
    titleData[intConstants[54]] = (byte) intConstants[1];
    titleData[intConstants[55]] = (byte) intConstants[12];
    titleData[intConstants[56]] = (byte) intConstants[1];
    titleData[intConstants[36]] = (byte) intConstants[57];
    titleData[intConstants[58]] = (byte) intConstants[1];
    titleData[intConstants[59]] = (byte) intConstants[12];
    titleData[intConstants[57]] = (byte) intConstants[2];
    titleData[intConstants[60]] = (byte) intConstants[25];
    titleData[intConstants[61]] = (byte) intConstants[41];
    titleData[intConstants[62]] = (byte) intConstants[63];
    titleData[intConstants[64]] = (byte) intConstants[1];
    titleData[intConstants[65]] = (byte) intConstants[12];
    titleData[intConstants[66]] = (byte) intConstants[1];
    titleData[intConstants[67]] = (byte) intConstants[15];
    titleData[intConstants[68]] = (byte) intConstants[1];
    titleData[intConstants[69]] = (byte) intConstants[18];
    titleData[intConstants[70]] = (byte) intConstants[1];
    titleData[intConstants[71]] = (byte) intConstants[12];
    titleData[intConstants[72]] = (byte) intConstants[1];
    titleData[intConstants[73]] = (byte) intConstants[74];
    titleData[intConstants[75]] = (byte) intConstants[1];
    titleData[intConstants[76]] = (byte) intConstants[15];
    titleData[intConstants[77]] = (byte) intConstants[1];
    titleData[intConstants[78]] = (byte) intConstants[51];
    titleData[intConstants[79]] = (byte) intConstants[1];
    titleData[intConstants[3]] = (byte) intConstants[51];
    titleData[intConstants[80]] = (byte) intConstants[1];
    titleData[intConstants[81]] = (byte) intConstants[12];
    titleData[intConstants[82]] = (byte) intConstants[1];
    titleData[intConstants[83]] = (byte) intConstants[23];
    titleData[intConstants[84]] = (byte) intConstants[1];
    titleData[intConstants[85]] = (byte) intConstants[9];
    titleData[intConstants[86]] = (byte) intConstants[1];
    titleData[intConstants[87]] = (byte) intConstants[28];
    titleData[intConstants[88]] = (byte) intConstants[1];
    titleData[intConstants[89]] = (byte) intConstants[31];
    // A new array is built on every call; the constructor passes it straight to
    // TextCodec.bytesToChars for the title.
    return titleData;
  }

  /**
   * Builds the form and all its items once; later calls return that same form.
   */
  public static final TimeForm getInstance() {
    if (instance == null) instance = new TimeForm();
    return instance;
  }

  public final void showTime() {
    // Treats bytesReceived as milliseconds, and integer division drops every remainder; 5,025,000
    // gives 5,025 seconds and then 83 whole minutes, losing 45 seconds.
    long minutes = Scheduler.bytesReceived / 1000L / 60L;
    // Minutes within the hour go into secondsField; for 83 minutes that is 83 % 60 = 23.
    secondsField.setString(String.valueOf(minutes % 60L));
    long hours = minutes / 60L;
    // 83 minutes is 1 whole hour, and hours modulo 24 go into minutesField, here 1.
    minutesField.setString(String.valueOf(hours % 24L));
    long days = hours / 24L;
    // Whole days go into hoursField with no modulo, here 0. The text must fit the 3-character
    // limit set in the constructor, and TextField.setString throws IllegalArgumentException for
    // longer text, as from 1000 days up.
    hoursField.setString(String.valueOf(days));
    // Only switches the display; the fields keep the values computed at this call until showTime
    // runs again.
    Display.getDisplay(GameMidlet.instance).setCurrent(this);
  }

  /**
   * LCDUI calls this for both commands; only the confirm command changes bytesReceived, and both
   * end by returning to the game canvas.
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command == confirmCommand) {
      // intConstants[1] is 0, so a field that is never parsed counts as zero.
      int hours = intConstants[1];
      int minutes = intConstants[1];
      int seconds = intConstants[1];
      // The three fields are parsed in order inside one try, so a failure keeps the values parsed
      // before it and leaves the rest at 0. With "2", "" and "5", hours is 2 while minutes and
      // seconds stay 0.
      try {
        hours = Integer.parseInt(hoursField.getString());
        minutes = Integer.parseInt(minutesField.getString());
        seconds = Integer.parseInt(secondsField.getString());
      } catch (Exception ex) {
      }
      // Reverses showTime: hoursField counts days times intConstants[34] = 24, minutesField adds
      // hours, and secondsField adds minutes before scaling to milliseconds. Fields 0, 1 and 23
      // give ((0 * 24 + 1) * 60 + 23) * 60 * 1000 = 4,980,000, so the 45 seconds dropped in
      // showTime's example are not restored. The count is written even when parsing fails, so an
      // unparsable first field resets it to 0.
      Scheduler.bytesReceived = ((hours * intConstants[34] + minutes) * 60L + seconds) * 60L * 1000L;
    }
    // Runs for both commands, so the close command leaves bytesReceived unchanged and only leaves
    // the form.
    Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
    // intConstants[2] is 1, so full-screen mode is switched on again each time the form closes.
    GameCanvas.instance.setFullScreenMode(intConstants[2] != 0);
  }

  /**
   * Builds the 100-entry table from XORs, shifts and string lengths; many entries serve both as
   * array indexes and as byte values, so changing one can change several labels.
   */
  private static final void initConstants() {
    intConstants = new int[100];
    // 0x71 ^ 0x56 is 39, and one left shift makes 78, the title array length.
    intConstants[0] = (0x71 ^ 0x56) << " ".length();
    // Both operands are 1 << 4 = 16, so 16 & ~16 gives 0, the default for unparsed fields and
    // priority of both commands.
    intConstants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()))
        & ~(" ".length() << (" ".length() << (" ".length() << " ".length())));
    // 1: index 1 in every label array and the true passed to setFullScreenMode.
    intConstants[2] = " ".length();
    intConstants[3] = 0x29 ^ 0x6a;
    // 2: TextField.NUMERIC and index 2 in every label array.
    intConstants[4] = " ".length() << " ".length();
    // 3: the field size limit and index 3 in label arrays.
    intConstants[5] = "   ".length();
    intConstants[6] = -(0x6f ^ 0x4f);
    // 1 << 2 = 4: Command.OK and index 4 in label arrays.
    intConstants[7] = " ".length() << (" ".length() << " ".length());
    intConstants[8] = 0x9b ^ 0x9e;
    intConstants[9] = 3 ^ 0x6a;
    intConstants[10] = "   ".length() << " ".length();
    // 0xb2 ^ 0xb5 = 7: Command.EXIT and index 7.
    intConstants[11] = 0xb2 ^ 0xb5;
    intConstants[12] = " ".length() << (0x82 ^ 0x87);
    intConstants[13] = " ".length() << "   ".length();
    intConstants[14] = 0x20 ^ 0x29;
    intConstants[15] = 0xfc ^ 0x89;
    intConstants[16] = (0x20 ^ 0x25) << " ".length();
    intConstants[17] = 0x9a ^ 0x91;
    intConstants[18] = (0x9c ^ 0x9b) << (" ".length() << (" ".length() << " ".length()));
    intConstants[19] = "   ".length() << (" ".length() << " ".length());
    intConstants[20] = 0xa6 ^ 0xab;
    intConstants[21] = (0x21 ^ 0x26) << " ".length();
    intConstants[22] = 0x86 ^ 0x89;
    intConstants[23] = (0x50 ^ 0x4d) << (" ".length() << " ".length());
    intConstants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    intConstants[25] = 0xf ^ 0x1e;
    intConstants[26] = (0xb4 ^ 0xbd) << " ".length();
    intConstants[27] = 0xd0 ^ 0xc3;
    intConstants[28] = 0x33 ^ 0x5e;
    intConstants[29] = (0x1c ^ 0x19) << (" ".length() << " ".length());
    intConstants[30] = 0x52 ^ 0x47;
    intConstants[31] = 0xe5 ^ 0x80;
    intConstants[32] = (0x39 ^ 0x32) << " ".length();
    intConstants[33] = 0x47 ^ 0x50;
    // 3 << 3 = 24: the day multiplier in commandAction and index 24 in the title.
    intConstants[34] = "   ".length() << "   ".length();
    intConstants[35] = 4 ^ 0x1d;
    intConstants[36] = 0x97 ^ 0xba;
    intConstants[37] = (0x13 ^ 0x1e) << " ".length();
    intConstants[38] = 0x1f ^ 4;
    intConstants[39] = (0x76 ^ 0x71) << (" ".length() << " ".length());
    intConstants[40] = 0x5a ^ 0x47;
    intConstants[41] = (0x82 ^ 0x8d) << " ".length();
    intConstants[42] = 0x5d ^ 0x42;
    intConstants[43] = 0x56 ^ 0x77;
    intConstants[44] = (0x27 ^ 0x36) << " ".length();
    intConstants[45] = 0x33 ^ 0x10;
    intConstants[46] = (0xaf ^ 0xa6) << (" ".length() << " ".length());
    intConstants[47] = 0x9a ^ 0xbf;
    intConstants[48] = 0xf4 ^ 0x95;
    intConstants[49] = (0xad ^ 0xbe) << " ".length();
    intConstants[50] = 0x6c ^ 0x4b;
    intConstants[51] = (0x39 ^ 0x22) << (" ".length() << " ".length());
    intConstants[52] = (0x36 ^ 0x33) << "   ".length();
    intConstants[53] = 0x25 ^ 0xc;
    intConstants[54] = (0x51 ^ 0x44) << " ".length();
    intConstants[55] = 0x73 ^ 0x58;
    intConstants[56] = (0x89 ^ 0x82) << (" ".length() << " ".length());
    intConstants[57] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    intConstants[58] = (0x75 ^ 0x62) << " ".length();
    intConstants[59] = 0x76 ^ 0x59;
    intConstants[60] = 0x50 ^ 0x61;
    intConstants[61] = (0xb4 ^ 0xad) << " ".length();
    intConstants[62] = 0xaf ^ 0x9c;
    intConstants[63] = -(0x74 ^ 0x49);
    intConstants[64] = (0x68 ^ 0x65) << (" ".length() << " ".length());
    intConstants[65] = 0xf7 ^ 0xc2;
    intConstants[66] = (0x8d ^ 0x96) << " ".length();
    intConstants[67] = 0x6d ^ 0x5a;
    intConstants[68] = (0x10 ^ 0x17) << "   ".length();
    intConstants[69] = 0x7d ^ 0x44;
    intConstants[70] = (0x21 ^ 0x3c) << " ".length();
    intConstants[71] = 0x6b ^ 0x50;
    intConstants[72] = (0xad ^ 0xa2) << (" ".length() << " ".length());
    intConstants[73] = 0x77 ^ 0x4a;
    intConstants[74] = (0x21 ^ 0x12) << " ".length();
    intConstants[75] = (0x7a ^ 0x65) << " ".length();
    intConstants[76] = 0x71 ^ 0x4e;
    intConstants[77] = " ".length() << ("   ".length() << " ".length());
    intConstants[78] = 0xe8 ^ 0xa9;
    intConstants[79] = (0x62 ^ 0x43) << " ".length();
    intConstants[80] = (2 ^ 0x13) << (" ".length() << " ".length());
    intConstants[81] = 0xf1 ^ 0xb4;
    intConstants[82] = (0x8d ^ 0xae) << " ".length();
    intConstants[83] = 0x32 ^ 0x75;
    intConstants[84] = (0x99 ^ 0x90) << "   ".length();
    intConstants[85] = 0x15 ^ 0x5c;
    intConstants[86] = (0xa6 ^ 0x83) << " ".length();
    intConstants[87] = 0xc4 ^ 0x8f;
    intConstants[88] = (0x17 ^ 4) << (" ".length() << " ".length());
    intConstants[89] = 0x23 ^ 0x6e;
    intConstants[90] = 0x25 ^ 0x42;
    intConstants[91] = 0xef ^ 0x96;
    intConstants[92] = -(0x23 ^ 0);
    intConstants[93] = (0x62 ^ 0x67) << (" ".length() << (" ".length() << " ".length()));
    intConstants[94] = (0xa2 ^ 0xaf) << "   ".length();
    intConstants[95] = -(0x9d ^ 0x9b);
    intConstants[96] = -(0x13 ^ 0x43);
    intConstants[97] = (0x89 ^ 0x9c) << (" ".length() << " ".length());
    intConstants[98] = 0x30 ^ 0x5f;
    intConstants[99] = -(0x97 ^ 0x88);
  }

  static {
    initConstants();
  }
}
