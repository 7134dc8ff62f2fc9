/*
 * Builds a settings screen with three single-choice groups that load from and write back to static
 * fields on Scheduler: a two-way toggle for autoEat, a list that maps to frameCount, and a two-way
 * choice that maps to minFrameCount. The constructor copies the current Scheduler values into the
 * selections. commandAction writes them back when the save command fires, then hands the display
 * to the GameCanvas instance. itemStateChanged adds or removes the third group as the level
 * selection crosses a threshold, so that group is on screen only for higher frameCount values.
 * Every label, index, type and threshold is read from a static int table that initConstants fills
 * when the class loads.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Registers itself as both CommandListener and ItemStateListener in the constructor, so each
 * callback compares the command or item it receives by reference against the fields below.
 */
public final class DetailForm extends Form implements CommandListener, ItemStateListener {

    /**
     * Two-option exclusive group: option 0 stands for autoEat true and option 1 for false, both
     * when loading and when saving.
     */
    private final ChoiceGroup toggleChoice;
    /**
     * Thirteen-option exclusive group whose selected index is frameCount minus 4, so it covers
     * frameCount 4 through 16; it is always appended, as form item 1.
     */
    private final ChoiceGroup levelChoice;
    /**
     * Two-option group tied to minFrameCount (option 1 for 6, option 0 otherwise). It sits at form
     * index 2 only while the level allows it, but its selection is kept and saved even while it is
     * off the form.
     */
    private final ChoiceGroup modeChoice;
    /**
     * Kept so commandAction can tell a save from the other command by identity.
     */
    private final Command saveCommand;
    /**
     * Table of 110 ints filled once by initConstants. The labels, choice and command types,
     * indices and thresholds used throughout the class all come from it, so changing one slot
     * changes every place that reads that slot.
     */
    private static int[] constants;

    static {
        // Runs at class initialisation, before any constructor, so the table is filled before
        // titleBytes or the constructor index into it.
        DetailForm.initConstants();
    }

    /**
     * Builds the three groups and two commands, then copies the current Scheduler values into the
     * selections. The append order fixes form indices 0, 1 and 2, which itemStateChanged relies on
     * when it adds or deletes the mode group.
     */
    public DetailForm() {
        // The title comes from a static helper because no instance member may be used before the
        // superclass constructor returns.
        super(TextCodec.bytesToChars(DetailForm.titleBytes()));
        // The choice type is slot 2, which is 1, the MIDP EXCLUSIVE type, so one option is
        // selected at a time; the null image array leaves the options without images.
        this.toggleChoice = new ChoiceGroup(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[57], (byte) DetailForm.constants[17], (byte) DetailForm.constants[58], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[59], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[60], (byte) DetailForm.constants[17], (byte) DetailForm.constants[61], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[62], (byte) DetailForm.constants[1], (byte) DetailForm.constants[29], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[34]}), DetailForm.constants[2], new String[]{TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[57], (byte) DetailForm.constants[17], (byte) DetailForm.constants[58], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[60], (byte) DetailForm.constants[17], (byte) DetailForm.constants[61], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22]})}, null);
        // Appended first, so it is form item 0.
        this.append(this.toggleChoice);
        // Each option label is built from its own short byte array; option i is the one written
        // back as frameCount i + 4.
        this.levelChoice = new ChoiceGroup(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[63], (byte) DetailForm.constants[1], (byte) DetailForm.constants[26], (byte) DetailForm.constants[1], (byte) DetailForm.constants[64], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[42], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[45], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[17], (byte) DetailForm.constants[53], (byte) DetailForm.constants[1], (byte) DetailForm.constants[56]}), DetailForm.constants[2], new String[]{TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[66]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[67]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[68]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[69]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[70]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[71]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[73]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[74]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[75]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[66]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[67]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[72], (byte) DetailForm.constants[1], (byte) DetailForm.constants[68]})}, null);
        // Form item 1, always present.
        this.append(this.levelChoice);
        // Built even when it is not shown, so commandAction can read its selection either way.
        this.modeChoice = new ChoiceGroup(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[76], (byte) DetailForm.constants[1], (byte) DetailForm.constants[42], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[45], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[17], (byte) DetailForm.constants[53], (byte) DetailForm.constants[1], (byte) DetailForm.constants[56], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[65], (byte) DetailForm.constants[1], (byte) DetailForm.constants[70], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[77], (byte) DetailForm.constants[1], (byte) DetailForm.constants[78], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[45], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[2], (byte) DetailForm.constants[15], (byte) DetailForm.constants[1], (byte) DetailForm.constants[79]}), DetailForm.constants[2], new String[]{TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[2], (byte) DetailForm.constants[25], (byte) DetailForm.constants[1], (byte) DetailForm.constants[79], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[68]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[2], (byte) DetailForm.constants[25], (byte) DetailForm.constants[1], (byte) DetailForm.constants[79], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[69]})}, null);
        // Slot 13 is 8, so with frameCount 8 or more the group is appended as item 2. This matches
        // itemStateChanged, where a level index of 4 or more (8 - 4) shows it.
        if (Scheduler.frameCount >= DetailForm.constants[13]) {
            this.append(this.modeChoice);
        }
        // Slot 7 is 4, the MIDP OK command type, and slot 1 gives it priority 0.
        this.saveCommand = new Command(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[80], (byte) DetailForm.constants[1], (byte) DetailForm.constants[26], (byte) DetailForm.constants[1], (byte) DetailForm.constants[81], (byte) DetailForm.constants[1], (byte) DetailForm.constants[82]}), DetailForm.constants[7], DetailForm.constants[1]);
        this.addCommand(this.saveCommand);
        // Second command, type 7 (MIDP EXIT) with priority 1. It is not stored, so commandAction
        // treats it, like any command other than saveCommand, as leaving without saving.
        this.addCommand(new Command(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[3], (byte) DetailForm.constants[1], (byte) DetailForm.constants[26], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[1], (byte) DetailForm.constants[82], (byte) DetailForm.constants[1], (byte) DetailForm.constants[83]}), DetailForm.constants[11], DetailForm.constants[2]));
        // Both listeners are set before the selections below change. Under MIDP, programmatic
        // setSelectedIndex calls do not notify an ItemStateListener, so they do not reach
        // itemStateChanged.
        this.setCommandListener(this);
        this.setItemStateListener(this);
        // autoEat true selects option 0 and false selects option 1. The flag argument, slot 2 !=
        // 0, is true, which an exclusive group needs in order to move its selection.
        this.toggleChoice.setSelectedIndex(Scheduler.autoEat ? DetailForm.constants[1] : DetailForm.constants[2], DetailForm.constants[2] != 0);
        // frameCount minus 4 is the option index: 4 selects option 0, 8 selects option 4, and 16
        // selects option 12.
        this.levelChoice.setSelectedIndex(Scheduler.frameCount - DetailForm.constants[7], DetailForm.constants[2] != 0);
        // minFrameCount 6 selects option 1; any other value, 5 included, selects option 0, so
        // saving without touching the group writes 5 for anything but 6.
        this.modeChoice.setSelectedIndex(Scheduler.minFrameCount == DetailForm.constants[10] ? DetailForm.constants[2] : DetailForm.constants[1], DetailForm.constants[2] != 0);
    }

    /**
     * Handles both commands. The save command copies the three selections into Scheduler and shows
     * a message; a completed save, or any other command, ends by showing GameCanvas.
     */
    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        // Reference comparison: only the stored saveCommand instance triggers a save.
        if (command == this.saveCommand) {
            // An exception thrown while writing the fields or showing the message lands in the
            // catch, before the switch to GameCanvas.
            try {
                // Option 0 selected means autoEat true, the same mapping the constructor uses in
                // reverse.
                Scheduler.autoEat = this.toggleChoice.isSelected(DetailForm.constants[1]);
                // Adds 4 back to the index; for example, index 4 becomes frameCount 8 and index 0
                // becomes 4.
                Scheduler.frameCount = this.levelChoice.getSelectedIndex() + DetailForm.constants[7];
                // Option 1 writes 6 and option 0 writes 5. The group is read whether or not it is
                // currently on the form, so a hidden group still saves its last selection.
                Scheduler.minFrameCount = (this.modeChoice.isSelected(DetailForm.constants[2]) ? DetailForm.constants[10] : DetailForm.constants[8]);
                // Called only after all three fields are written, so a failure in this call still
                // leaves them saved.
                MainCanvas.showMessage(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[85], (byte) DetailForm.constants[2], (byte) DetailForm.constants[86], (byte) DetailForm.constants[1], (byte) DetailForm.constants[29], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[1], (byte) DetailForm.constants[6], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[2], (byte) DetailForm.constants[15], (byte) DetailForm.constants[17], (byte) DetailForm.constants[19], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[87], (byte) DetailForm.constants[1], (byte) DetailForm.constants[6], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[87], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[1], (byte) DetailForm.constants[88], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[45]}));
            } catch (Exception ex) {
                // Shows an error Alert with no image and the default timeout. Setting an Alert
                // current returns the display, once the alert is dismissed, to the screen that was
                // current before, which is this form.
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[85], (byte) DetailForm.constants[17], (byte) DetailForm.constants[89], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9]}), TextCodec.bytesToChars(new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[3], (byte) DetailForm.constants[1], (byte) DetailForm.constants[91], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[83], (byte) DetailForm.constants[17], (byte) DetailForm.constants[89], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[64], (byte) DetailForm.constants[17], (byte) DetailForm.constants[92], (byte) DetailForm.constants[1], (byte) DetailForm.constants[93], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[94], (byte) DetailForm.constants[1], (byte) DetailForm.constants[26], (byte) DetailForm.constants[1], (byte) DetailForm.constants[95], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[96], (byte) DetailForm.constants[1], (byte) DetailForm.constants[97], (byte) DetailForm.constants[1], (byte) DetailForm.constants[93], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[64], (byte) DetailForm.constants[1], (byte) DetailForm.constants[82], (byte) DetailForm.constants[1], (byte) DetailForm.constants[98], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[83], (byte) DetailForm.constants[17], (byte) DetailForm.constants[100], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[1], (byte) DetailForm.constants[6], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[2], (byte) DetailForm.constants[15], (byte) DetailForm.constants[17], (byte) DetailForm.constants[19], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[44]}), null, AlertType.ERROR));
                // Returning skips the switch to GameCanvas, which would otherwise replace the
                // alert at once.
                return;
            }
        }
        // Reached after a successful save or for any command other than saveCommand.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.getInstance());
    }

    /**
     * Called by the implementation when the user changes an interactive item on this form.
     */
    @Override
    public final void itemStateChanged(final Item item) {
        // Changes to the toggle or mode group need no layout change, so only the level group is
        // handled.
        if (item == this.levelChoice) {
            // Index 4 or more corresponds to frameCount 8 or more, the same cut-off the
            // constructor uses.
            if (this.levelChoice.getSelectedIndex() >= DetailForm.constants[7]) {
                // A size below 3 means the mode group is not on the form yet. The check prevents
                // appending the same item twice, which MIDP rejects because an item may belong to
                // only one place.
                if (this.size() < DetailForm.constants[5]) {
                    // Lands at form index 2, after the toggle and level groups.
                    this.append(this.modeChoice);
                }
            } else if (this.size() >= DetailForm.constants[5] && this.get(DetailForm.constants[4]) == this.modeChoice) {
                // Removes form index 2 only after confirming it holds the mode group. For example,
                // moving from index 5 to index 2 drops the group, while moving between 0 and 3
                // changes nothing.
                this.delete(DetailForm.constants[4]);
            }
        }
    }

    /**
     * Supplies the title bytes for the super call. It is static because the constructor must pass
     * the title before the instance exists.
     */
    private static byte[] titleBytes() {
        // Each element is a table lookup narrowed to a byte, so the table must already be filled
        // when this runs.
        return new byte[]{(byte) DetailForm.constants[1], (byte) DetailForm.constants[3], (byte) DetailForm.constants[1], (byte) DetailForm.constants[6], (byte) DetailForm.constants[1], (byte) DetailForm.constants[9], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[2], (byte) DetailForm.constants[15], (byte) DetailForm.constants[17], (byte) DetailForm.constants[19], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[26], (byte) DetailForm.constants[1], (byte) DetailForm.constants[29], (byte) DetailForm.constants[1], (byte) DetailForm.constants[22], (byte) DetailForm.constants[1], (byte) DetailForm.constants[34], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[42], (byte) DetailForm.constants[1], (byte) DetailForm.constants[39], (byte) DetailForm.constants[1], (byte) DetailForm.constants[45], (byte) DetailForm.constants[1], (byte) DetailForm.constants[12], (byte) DetailForm.constants[1], (byte) DetailForm.constants[50], (byte) DetailForm.constants[17], (byte) DetailForm.constants[53], (byte) DetailForm.constants[1], (byte) DetailForm.constants[56]};
    }

    /**
     * Fills the table once at class load. Each slot is a constant int expression evaluated at
     * runtime, and slot 0 is set in the same statement that allocates the 110-element array.
     */
    private static void initConstants() {
        (DetailForm.constants = new int[110])[0] = (0x6A ^ 0x7F) << " ".length();
        // Slot 1 is 0 (1 & ~1). It serves as the first option index, the form item check base and
        // the save command's priority.
        DetailForm.constants[1] = " ".length() & ~" ".length();
        // Slot 2 is 1. It serves as the EXCLUSIVE choice type, the true flag for setSelectedIndex
        // and the index of each group's second option.
        DetailForm.constants[2] = " ".length();
        DetailForm.constants[3] = 0x2D ^ 0x6E;
        // Slot 4 is 2 (1 << 1), the form index that holds the mode group when it is present.
        DetailForm.constants[4] = " ".length() << " ".length();
        // Slot 5 is 3, the form size once the mode group has been appended.
        DetailForm.constants[5] = "   ".length();
        DetailForm.constants[6] = -(0x76 ^ 0x56);
        // Slot 7 is 4 (1 << 2). It is the offset between level index and frameCount, the level
        // index threshold and the OK command type.
        DetailForm.constants[7] = " ".length() << (" ".length() << " ".length());
        // Slot 8 is 5 (0x11 ^ 0x14), the minFrameCount written when option 0 of the mode group is
        // saved.
        DetailForm.constants[8] = 0x11 ^ 0x14;
        DetailForm.constants[9] = 0x6D ^ 0x4;
        // Slot 10 is 6 (3 << 1), the minFrameCount that maps to option 1 on load and on save.
        DetailForm.constants[10] = "   ".length() << " ".length();
        // Slot 11 is 7 (0x4 ^ 0x3), the command type given to the second command.
        DetailForm.constants[11] = 0x4 ^ 0x3;
        DetailForm.constants[12] = " ".length() << (0x2D ^ 0x28);
        // Slot 13 is 8 (1 << 3), the frameCount at or above which the constructor appends the mode
        // group.
        DetailForm.constants[13] = " ".length() << "   ".length();
        // Where the class reads the slots from here on, it only narrows them to bytes inside the
        // label arrays.
        DetailForm.constants[14] = 0x2C ^ 0x25;
        DetailForm.constants[15] = 0x7E ^ 0x6F;
        DetailForm.constants[16] = (0x61 ^ 0x64) << " ".length();
        DetailForm.constants[17] = (0xB0 ^ 0xBF) << " ".length();
        DetailForm.constants[18] = 0x38 ^ 0x33;
        DetailForm.constants[19] = -(0xCB ^ 0x82);
        DetailForm.constants[20] = "   ".length() << (" ".length() << " ".length());
        DetailForm.constants[21] = 0xB2 ^ 0xBF;
        DetailForm.constants[22] = (0x56 ^ 0x4B) << (" ".length() << " ".length());
        DetailForm.constants[23] = (0x88 ^ 0x8F) << " ".length();
        DetailForm.constants[24] = 0x9 ^ 0x6;
        DetailForm.constants[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        DetailForm.constants[26] = 0x4F ^ 0x2E;
        DetailForm.constants[27] = (0xC8 ^ 0xC1) << " ".length();
        DetailForm.constants[28] = 0x60 ^ 0x73;
        DetailForm.constants[29] = 0x24 ^ 0x51;
        DetailForm.constants[30] = (0xBE ^ 0xBB) << (" ".length() << " ".length());
        DetailForm.constants[31] = 0x51 ^ 0x44;
        DetailForm.constants[32] = (0x5 ^ 0xE) << " ".length();
        DetailForm.constants[33] = 0xB2 ^ 0xA5;
        DetailForm.constants[34] = 0xF5 ^ 0x9A;
        DetailForm.constants[35] = "   ".length() << "   ".length();
        DetailForm.constants[36] = 0xBB ^ 0xA2;
        DetailForm.constants[37] = (0xC8 ^ 0xC5) << " ".length();
        DetailForm.constants[38] = 0x53 ^ 0x48;
        DetailForm.constants[39] = (0x68 ^ 0x5F) << " ".length();
        DetailForm.constants[40] = (0x81 ^ 0x86) << (" ".length() << " ".length());
        DetailForm.constants[41] = 0x2C ^ 0x31;
        DetailForm.constants[42] = -(0x85 ^ 0x9B);
        DetailForm.constants[43] = 0x53 ^ 0x4C;
        DetailForm.constants[44] = 0x17 ^ 0x36;
        DetailForm.constants[45] = 0x60 ^ 0x7;
        DetailForm.constants[46] = (0x4E ^ 0x5F) << " ".length();
        DetailForm.constants[47] = 0x17 ^ 0x34;
        DetailForm.constants[48] = (0x68 ^ 0x61) << (" ".length() << " ".length());
        DetailForm.constants[49] = 0x4F ^ 0x6A;
        DetailForm.constants[50] = 0xD ^ 0x6E;
        DetailForm.constants[51] = (0x9B ^ 0x88) << " ".length();
        DetailForm.constants[52] = 0x66 ^ 0x41;
        DetailForm.constants[53] = -(0xD0 ^ 0x8B);
        DetailForm.constants[54] = (0x61 ^ 0x64) << "   ".length();
        DetailForm.constants[55] = 0x57 ^ 0x7E;
        DetailForm.constants[56] = (0xD ^ 0xA) << (" ".length() << (" ".length() << " ".length()));
        DetailForm.constants[57] = (0xC ^ 0x2D) << " ".length();
        DetailForm.constants[58] = -(0xF5 ^ 0xA6);
        DetailForm.constants[59] = 0xEF ^ 0xC0;
        DetailForm.constants[60] = (0x30 ^ 0x25) << (" ".length() << " ".length());
        DetailForm.constants[61] = -(0xE1 ^ 0xB0);
        DetailForm.constants[62] = 0xE7 ^ 0xA6;
        DetailForm.constants[63] = 0x8E ^ 0xC3;
        DetailForm.constants[64] = (0x2A ^ 0x25) << "   ".length();
        DetailForm.constants[65] = 0x52 ^ 0x79;
        DetailForm.constants[66] = (0x4A ^ 0x47) << (" ".length() << " ".length());
        DetailForm.constants[67] = 0x94 ^ 0xA1;
        DetailForm.constants[68] = (0x29 ^ 0x32) << " ".length();
        DetailForm.constants[69] = 0x89 ^ 0xBE;
        DetailForm.constants[70] = (0xB7 ^ 0xB0) << "   ".length();
        DetailForm.constants[71] = 0x79 ^ 0x40;
        DetailForm.constants[72] = 0x8A ^ 0xBB;
        DetailForm.constants[73] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        DetailForm.constants[74] = (0x1C ^ 0x5) << " ".length();
        DetailForm.constants[75] = 0x9 ^ 0x3A;
        DetailForm.constants[76] = (0x97 ^ 0xB0) << " ".length();
        DetailForm.constants[77] = (0x5B ^ 0x42) << (" ".length() << " ".length());
        DetailForm.constants[78] = -(0x83 ^ 0x84);
        DetailForm.constants[79] = -(0x98 ^ 0x87);
        DetailForm.constants[80] = 0xED ^ 0xBE;
        DetailForm.constants[81] = (0xFF ^ 0xC4) << " ".length();
        DetailForm.constants[82] = 0xCA ^ 0xAF;
        DetailForm.constants[83] = (0x9B ^ 0x80) << (" ".length() << " ".length());
        DetailForm.constants[84] = (0x47 ^ 0x4C) << (" ".length() << " ".length());
        DetailForm.constants[85] = (0x59 ^ 0x4A) << (" ".length() << " ".length());
        DetailForm.constants[86] = -(1 ^ 0x51);
        DetailForm.constants[87] = (0x48 ^ 0x45) << "   ".length();
        DetailForm.constants[88] = -(0x63 ^ 0x6F);
        DetailForm.constants[89] = -(0x17 ^ 0x3E);
        DetailForm.constants[90] = (0xAE ^ 0x8D) << " ".length();
        DetailForm.constants[91] = -(0x73 ^ 0x7E);
        DetailForm.constants[92] = -(0xD5 ^ 0x88);
        DetailForm.constants[93] = 0xD5 ^ 0xAC;
        DetailForm.constants[94] = (0x11 ^ 0x28) << " ".length();
        DetailForm.constants[95] = (0x40 ^ 0x57) << " ".length();
        DetailForm.constants[96] = (0x30 ^ 0x39) << "   ".length();
        DetailForm.constants[97] = -(0x2D ^ 0x30);
        DetailForm.constants[98] = 0xE6 ^ 0x8B;
        DetailForm.constants[99] = 2 ^ 0x2F;
        DetailForm.constants[100] = -(0x47 ^ 0x18);
        DetailForm.constants[101] = (0xAB ^ 0xB6) << " ".length();
        DetailForm.constants[102] = 0xB3 ^ 0x88;
        DetailForm.constants[103] = (0xAE ^ 0xA1) << (" ".length() << " ".length());
        DetailForm.constants[104] = 0x8E ^ 0xB3;
        DetailForm.constants[105] = (0xB ^ 0x14) << " ".length();
        DetailForm.constants[106] = 0x32 ^ 0xD;
        DetailForm.constants[107] = " ".length() << ("   ".length() << " ".length());
        DetailForm.constants[108] = (0x6C ^ 0x7D) << (" ".length() << " ".length());
        DetailForm.constants[109] = 0x3C ^ 0x79;
    }
}
