/*
 * Dispatches numeric menu and button ids to game actions and keeps a few options across restarts
 * through Limit. One shared MenuActions object is the listener handed to every Button made by
 * createItem, and each id used there matches a case label in onMessage. For example, case 93 opens
 * a seed prompt whose OK button carries 94, and case 95 offers buttons carrying 951 and 952.
 * Labels, messages and storage keys are byte tables turned into text by TextCodec.bytesToChars,
 * with every length, index and byte taken from the constants array. initConstants must fill that
 * array before anything reads it, and the static block then restores the saved mode, seed and
 * flags.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The class is final and holds all its data in static fields, so every caller shares one mode, one
 * seed and one set of flags. The class satisfies MessageListener only through onMessage. The
 * static helpers for sleeping, time, images and dialogs never touch the listener object.
 */
public final class MenuActions implements MessageListener {

    /**
     * Java runs field initializers and static blocks in source order, so this object exists before
     * the static block runs. The implicit constructor reads nothing, so it does not matter that
     * constants is still null at that moment. createItem and getInstance both return or pass this
     * same reference, and nothing in the class reassigns it.
     */
    private static MenuActions instance = new MenuActions();
    /**
     * loadImage and the case 99 menu label both read this byte, and case 98 flips it. Case 98 only
     * ever writes -1 or 1. The static block narrows whatever int Limit returns with a byte cast,
     * though, so a stored 255 would come back as -1. Any value other than -1 behaves like 1 in
     * every test in this class.
     */
    public static byte state;
    // Lookup table used to build indices, lengths and encoded characters
    private static int[] constants;

    static {
        // This call must come first. Every array length, index and stored byte below is read from
        // constants, and the array is null until initConstants returns.
        initConstants();
        // The index constants used in every table evaluate to 0, 1, 2 and upward in order:
        // constants[1] is 0, constants[2] is 1 and constants[4] is 2. Each table is therefore
        // filled slot by slot up to its length, here constants[0], which is 14. This table
        // matches, entry for entry, the key case 98 stores the mode under, so the mode chosen
        // there is the one read back here.
        byte[] bs = new byte[constants[0]];
        bs[constants[1]] = (byte) constants[1];
        bs[constants[2]] = (byte) constants[3];
        bs[constants[4]] = (byte) constants[1];
        bs[constants[5]] = (byte) constants[6];
        bs[constants[7]] = (byte) constants[1];
        bs[constants[8]] = (byte) constants[9];
        bs[constants[10]] = (byte) constants[1];
        bs[constants[11]] = (byte) constants[12];
        bs[constants[13]] = (byte) constants[1];
        bs[constants[14]] = (byte) constants[15];
        bs[constants[16]] = (byte) constants[1];
        bs[constants[17]] = (byte) constants[18];
        bs[constants[19]] = (byte) constants[1];
        bs[constants[20]] = (byte) constants[21];
        // Limit.loadInt receives the key as text, and the byte cast keeps only the low eight bits
        // of the returned int. loadSettings is called afterwards, so state already holds its
        // restored value when the settings forms load their own records.
        state = (byte) Limit.loadInt(TextCodec.bytesToChars(bs));
        // This runs last in the static block because it reads three more keys through the same
        // constants table and then hands off to the three forms.
        loadSettings();
    }

    /**
     * Reads back, under the keys cases 94, 951/952 and 961/962 store them with, the auto settings
     * that survive a restart (the seed, auto pickup, auto repair), and builds the settings forms
     * from their stored records. Runs once, when this class loads.
     */
    private static void loadSettings() {
        {
            // This fourteen-entry key is identical to the one case 94 passes to Limit.storeString,
            // so a seed saved there is the one found here after a restart.
            byte[] bs = new byte[constants[0]];
            bs[constants[1]] = (byte) constants[1];
            bs[constants[2]] = (byte) constants[32];
            bs[constants[4]] = (byte) constants[1];
            bs[constants[5]] = (byte) constants[73];
            bs[constants[7]] = (byte) constants[1];
            bs[constants[8]] = (byte) constants[88];
            bs[constants[10]] = (byte) constants[1];
            bs[constants[11]] = (byte) constants[6];
            bs[constants[13]] = (byte) constants[1];
            bs[constants[14]] = (byte) constants[72];
            bs[constants[16]] = (byte) constants[1];
            bs[constants[17]] = (byte) constants[72];
            bs[constants[19]] = (byte) constants[1];
            bs[constants[20]] = (byte) constants[31];
            // Limit.loadString may give null when nothing has been stored under the key. The null
            // test on the next line covers that case before any parsing, so a missing record
            // simply keeps the default seed.
            String stored = Limit.loadString(TextCodec.bytesToChars(bs));
            try {
                // Only a positive number replaces Scheduler.seedValue. For example, a stored "42"
                // sets 42, while "0", "-7" or text that is not a number leave the seed as it was.
                // The string is parsed twice, once for the test and once for the assignment. A bad
                // string already throws inside the test, so the assignment is never reached with
                // unparsable text.
                if (stored != null && Long.parseLong(stored) > 0L) {
                    Scheduler.seedValue = Long.parseLong(stored);
                }
            } catch (NumberFormatException numberFormatException) {
                // keep the default seed
            }
        }
        {
            // This table has sixteen entries (constants[26] is 16) and matches, slot for slot, the
            // key cases 951 and 952 store the auto pickup flag under. The flag is rebuilt from
            // whatever int those cases last wrote.
            byte[] bs = new byte[constants[26]];
            bs[constants[1]] = (byte) constants[1];
            bs[constants[2]] = (byte) constants[75];
            bs[constants[4]] = (byte) constants[1];
            bs[constants[5]] = (byte) constants[9];
            bs[constants[7]] = (byte) constants[1];
            bs[constants[8]] = (byte) constants[136];
            bs[constants[10]] = (byte) constants[1];
            bs[constants[11]] = (byte) constants[72];
            bs[constants[13]] = (byte) constants[1];
            bs[constants[14]] = (byte) constants[156];
            bs[constants[16]] = (byte) constants[1];
            bs[constants[17]] = (byte) constants[29];
            bs[constants[19]] = (byte) constants[1];
            bs[constants[20]] = (byte) constants[72];
            bs[constants[0]] = (byte) constants[1];
            bs[constants[33]] = (byte) constants[73];
            // 1 is on; -1 (stored off, or nothing stored) is off.
            Scheduler.autoPickup = Limit.loadInt(TextCodec.bytesToChars(bs)) == constants[2];
        }
        {
            // This fourteen-entry key is identical to the one cases 961 and 962 use. As with
            // pickup, the flag is on only when the stored int equals constants[2], which is 1.
            byte[] bs = new byte[constants[0]];
            bs[constants[1]] = (byte) constants[1];
            bs[constants[2]] = (byte) constants[27];
            bs[constants[4]] = (byte) constants[1];
            bs[constants[5]] = (byte) constants[72];
            bs[constants[7]] = (byte) constants[1];
            bs[constants[8]] = (byte) constants[6];
            bs[constants[10]] = (byte) constants[1];
            bs[constants[11]] = (byte) constants[156];
            bs[constants[13]] = (byte) constants[1];
            bs[constants[14]] = (byte) constants[29];
            bs[constants[16]] = (byte) constants[1];
            bs[constants[17]] = (byte) constants[72];
            bs[constants[19]] = (byte) constants[1];
            bs[constants[20]] = (byte) constants[73];
            // Any stored value other than 1 leaves autoRepair false. That includes the -1 written
            // by case 962 and any unexpected number.
            Scheduler.autoRepair = Limit.loadInt(TextCodec.bytesToChars(bs)) == constants[2];
        }
        // The three forms restore their own stored values in this fixed order. They run after the
        // seed and both Scheduler flags have been set, and after the static block has loaded
        // state.
        SettingsForm.loadSettings();
        ResetCounterForm.loadSettings();
        InfoDialog.loadSettings();
    }

    /**
     * Returns the single listener object created at class load. Code outside this class can use it
     * to build Buttons that report to the same dispatcher as createItem's.
     */
    public static MenuActions getInstance() {
        return instance;
    }

    /**
     * Blocks the calling thread for l2 milliseconds. An interrupt ends the wait early, and the
     * InterruptedException is caught and not rethrown, so the method returns normally. A caller
     * therefore cannot tell a full sleep from a shortened one. Thread.sleep rejects a negative l2
     * with IllegalArgumentException, which is not caught here, so callers must pass zero or more.
     */
    public static void sleep(long l2) {
        try {
            Thread.sleep(l2);
            return;
        }
        catch (InterruptedException interruptedException) {
            return;
        }
    }

    /**
     * Returns wall-clock milliseconds from System.currentTimeMillis. The device clock can be
     * changed between calls, so the difference between two results is not guaranteed to grow
     * steadily.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns null instead of throwing when the image cannot be created, so callers must check the
     * result before drawing it. In the -1 mode, and for any path without the marker, the requested
     * path is used unchanged.
     */
    public static Image loadImage(String string) {
        // Outside state -1, matching paths are rebuilt around ScreenConfig.scale
        if (state != constants[22]) {
            // This builds the eight-entry marker searched for inside the requested path.
            // String.indexOf returns -1, the same value as constants[22], when the marker is
            // absent, so only paths that contain it enter the rewrite below.
            byte[] bs = new byte[constants[13]];
            bs[constants[1]] = (byte) constants[1];
            bs[constants[2]] = (byte) constants[23];
            bs[constants[4]] = (byte) constants[1];
            bs[constants[5]] = (byte) constants[3];
            bs[constants[7]] = (byte) constants[1];
            bs[constants[8]] = (byte) constants[24];
            bs[constants[10]] = (byte) constants[1];
            bs[constants[11]] = (byte) constants[23];
            if (string.indexOf(TextCodec.bytesToChars(bs)) != constants[22]) {
                // When the marker is found, the whole requested path is discarded, not just the
                // marker. The new path is the four-entry prefix, then ScaledGraphics.scale turned
                // into text by StringBuilder.append, then the sixteen-entry suffix. Every matching
                // request therefore loads the same file for the current scale, whatever else the
                // original path contained.
                byte[] bs1 = new byte[constants[7]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[23];
                bs1[constants[4]] = (byte) constants[1];
                bs1[constants[5]] = (byte) constants[25];
                StringBuilder builder = new StringBuilder(TextCodec.bytesToChars(bs1)).append(ScaledGraphics.scale);
                byte[] bs2 = new byte[constants[26]];
                bs2[constants[1]] = (byte) constants[1];
                bs2[constants[2]] = (byte) constants[23];
                bs2[constants[4]] = (byte) constants[1];
                bs2[constants[5]] = (byte) constants[27];
                bs2[constants[7]] = (byte) constants[1];
                bs2[constants[8]] = (byte) constants[28];
                bs2[constants[10]] = (byte) constants[1];
                bs2[constants[11]] = (byte) constants[29];
                bs2[constants[13]] = (byte) constants[1];
                bs2[constants[14]] = (byte) constants[30];
                bs2[constants[16]] = (byte) constants[1];
                bs2[constants[17]] = (byte) constants[31];
                bs2[constants[19]] = (byte) constants[1];
                bs2[constants[20]] = (byte) constants[32];
                bs2[constants[0]] = (byte) constants[1];
                bs2[constants[33]] = (byte) constants[24];
                string = builder.append(TextCodec.bytesToChars(bs2)).toString();
            }
        }
        try {
            // Image.createImage(String) loads a resource packaged with the application. Any
            // exception it throws, such as IOException for a path that does not exist, is caught
            // and turned into a null result.
            return Image.createImage(string);
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Fills the shared message box with a single button in the middle of setContent's three button
     * slots and makes it the active dialog. MainCanvas.messageBox is one shared object, so calling
     * this while another message is showing replaces that message's text and buttons.
     */
    public static void pushScreen(String string, Button item) {
        MainCanvas.messageBox.setContent(string, null, item, null);
        MainCanvas.activeDialog = MainCanvas.messageBox;
    }

    /**
     * The two-button form puts item in the first slot and item2 in the third, leaving the middle
     * slot null. Case 875 uses it for all of its result and error dialogs, swapping which id goes
     * in which slot depending on the outcome.
     */
    public static void pushDialog(String string, Button item, Button item2) {
        MainCanvas.messageBox.setContent(string, item, null, item2);
        MainCanvas.activeDialog = MainCanvas.messageBox;
    }

    /**
     * Every button built here is given the shared instance and the id n2, with null as the fourth
     * Button argument. The case labels in onMessage line up with these ids; for example, case 95
     * passes 951 and 952 and cases 951 and 952 handle them. Buttons that need a payload, such as
     * the OK button from case 874, call the Button constructor directly instead.
     */
    public static Button createItem(String string, int n2) {
        return new Button(string, instance, n2, null);
    }

    @Override
    public final void onMessage(int n2, Object object) {
        switch (n2) {
            case 1: {
                // Case 1 builds a forty-six-entry text (constants[30] is 46) and shows it through
                // MainCanvas.showMessage. No other state changes.
                byte[] bs = new byte[constants[30]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[34];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[35];
                bs[constants[7]] = (byte) constants[36];
                bs[constants[8]] = (byte) constants[37];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[12];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[38];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[32];
                bs[constants[19]] = (byte) constants[2];
                bs[constants[20]] = (byte) constants[5];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[32];
                bs[constants[26]] = (byte) constants[1];
                bs[constants[39]] = (byte) constants[24];
                bs[constants[40]] = (byte) constants[1];
                bs[constants[41]] = (byte) constants[38];
                bs[constants[42]] = (byte) constants[2];
                bs[constants[43]] = (byte) constants[39];
                bs[constants[44]] = (byte) constants[1];
                bs[constants[45]] = (byte) constants[9];
                bs[constants[46]] = (byte) constants[1];
                bs[constants[47]] = (byte) constants[32];
                bs[constants[48]] = (byte) constants[1];
                bs[constants[49]] = (byte) constants[24];
                bs[constants[50]] = (byte) constants[1];
                bs[constants[51]] = (byte) constants[38];
                bs[constants[36]] = (byte) constants[1];
                bs[constants[52]] = (byte) constants[3];
                bs[constants[38]] = (byte) constants[36];
                bs[constants[53]] = (byte) constants[54];
                bs[constants[55]] = (byte) constants[1];
                bs[constants[56]] = (byte) constants[38];
                bs[constants[57]] = (byte) constants[1];
                bs[constants[58]] = (byte) constants[15];
                bs[constants[59]] = (byte) constants[1];
                bs[constants[60]] = (byte) constants[35];
                bs[constants[61]] = (byte) constants[1];
                bs[constants[62]] = (byte) constants[28];
                bs[constants[63]] = (byte) constants[1];
                bs[constants[64]] = (byte) constants[65];
                bs[constants[66]] = (byte) constants[1];
                bs[constants[67]] = (byte) constants[53];
                MainCanvas.showMessage(TextCodec.bytesToChars(bs));
                return;
            }
            case 2:
                // Case 2 makes the shared SettingsForm instance the current screen. Cases 3, 4 and
                // 6 instead build a new dialog or form object on every press.
                Display.getDisplay(GameMidlet.instance).setCurrent(SettingsForm.getInstance());
                return;
            case 3:
                new InfoDialog().show();
                return;
            case 4:
                // Case 4 makes a fresh DetailForm the current Displayable, replacing whatever
                // screen the Display was showing.
                Display.getDisplay(GameMidlet.instance).setCurrent(new DetailForm());
                return;
            case 6:
                new ListDialog().show();
                return;
            case 8:
                // Case 8 constructs a SellForm only to pass its form field to the static
                // showScreen.
                SellForm.showScreen(new SellForm().form);
                return;
            case 93: {
                // Case 93 opens the seed prompt. Its title is a fifty-eight-entry table
                // (constants[68] is 58). Its OK button is built with this object as listener and
                // carries constants[87], which is 94, so confirming the prompt runs case 94.
                InputDialog inputPanel = MainCanvas.inputPanel;
                byte[] bs = new byte[constants[68]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[69];
                bs[constants[4]] = (byte) constants[36];
                bs[constants[5]] = (byte) constants[70];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[12];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[38];
                bs[constants[13]] = (byte) constants[2];
                bs[constants[14]] = (byte) constants[39];
                bs[constants[16]] = (byte) constants[36];
                bs[constants[17]] = (byte) constants[71];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[38];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[32];
                bs[constants[26]] = (byte) constants[1];
                bs[constants[39]] = (byte) constants[72];
                bs[constants[40]] = (byte) constants[1];
                bs[constants[41]] = (byte) constants[25];
                bs[constants[42]] = (byte) constants[1];
                bs[constants[43]] = (byte) constants[29];
                bs[constants[44]] = (byte) constants[1];
                bs[constants[45]] = (byte) constants[38];
                bs[constants[46]] = (byte) constants[1];
                bs[constants[47]] = (byte) constants[73];
                bs[constants[48]] = (byte) constants[1];
                bs[constants[49]] = (byte) constants[9];
                bs[constants[50]] = (byte) constants[1];
                bs[constants[51]] = (byte) constants[31];
                bs[constants[36]] = (byte) constants[1];
                bs[constants[52]] = (byte) constants[38];
                bs[constants[38]] = (byte) constants[1];
                bs[constants[53]] = (byte) constants[61];
                bs[constants[55]] = (byte) constants[1];
                bs[constants[56]] = (byte) constants[73];
                bs[constants[57]] = (byte) constants[1];
                bs[constants[58]] = (byte) constants[74];
                bs[constants[59]] = (byte) constants[1];
                bs[constants[60]] = (byte) constants[6];
                bs[constants[61]] = (byte) constants[1];
                bs[constants[62]] = (byte) constants[6];
                bs[constants[63]] = (byte) constants[1];
                bs[constants[64]] = (byte) constants[74];
                bs[constants[66]] = (byte) constants[1];
                bs[constants[67]] = (byte) constants[75];
                bs[constants[30]] = (byte) constants[1];
                bs[constants[23]] = (byte) constants[72];
                bs[constants[76]] = (byte) constants[1];
                bs[constants[77]] = (byte) constants[12];
                bs[constants[78]] = (byte) constants[1];
                bs[constants[79]] = (byte) constants[28];
                bs[constants[80]] = (byte) constants[1];
                bs[constants[81]] = (byte) constants[32];
                bs[constants[82]] = (byte) constants[1];
                bs[constants[83]] = (byte) constants[27];
                bs[constants[84]] = (byte) constants[1];
                bs[constants[85]] = (byte) constants[62];
                String s = TextCodec.bytesToChars(bs);
                byte[] bs1 = new byte[constants[10]];
                bs1[constants[1]] = (byte) constants[2];
                bs1[constants[2]] = (byte) constants[26];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[86];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                // The last argument is constants[2], which is 1, whereas case 874 passes 0 for its
                // prompt. What that flag changes is handled inside InputDialog.
                inputPanel.setText(s, new Button(TextCodec.bytesToChars(bs1), this, constants[87], null), constants[2]);
                // The field is prefilled with the current seed. Pressing OK without editing makes
                // case 94 reparse that same value and store it again.
                MainCanvas.inputPanel.panel.setText(String.valueOf(Scheduler.seedValue));
                return;
            }
            case 94: {
                // Case 94 starts from the current seed, so a failed parse leaves seedValue
                // unchanged.
                long seed = Scheduler.seedValue;
                try {
                    // The prompt text is read exactly as typed, with no trim. Long.parseLong
                    // rejects surrounding spaces, so " 42" throws and the old seed is kept.
                    seed = Long.parseLong(MainCanvas.inputPanel.panel.getText());
                }
                catch (NumberFormatException numberFormatException) {
                    // keep the previous seed
                }
                // Zero and negative seeds are neither applied nor saved; for example, typing 0
                // leaves both seedValue and the stored record as they were. A positive value is
                // written with storeString under the same fourteen-entry key loadSettings reads,
                // so it is used again after a restart.
                if (seed > 0L) {
                    Scheduler.seedValue = seed;
                    byte[] bs = new byte[constants[0]];
                    bs[constants[1]] = (byte) constants[1];
                    bs[constants[2]] = (byte) constants[32];
                    bs[constants[4]] = (byte) constants[1];
                    bs[constants[5]] = (byte) constants[73];
                    bs[constants[7]] = (byte) constants[1];
                    bs[constants[8]] = (byte) constants[88];
                    bs[constants[10]] = (byte) constants[1];
                    bs[constants[11]] = (byte) constants[6];
                    bs[constants[13]] = (byte) constants[1];
                    bs[constants[14]] = (byte) constants[72];
                    bs[constants[16]] = (byte) constants[1];
                    bs[constants[17]] = (byte) constants[72];
                    bs[constants[19]] = (byte) constants[1];
                    bs[constants[20]] = (byte) constants[31];
                    Limit.storeString(TextCodec.bytesToChars(bs), String.valueOf(Scheduler.seedValue));
                }
                // The panels are cleared in every outcome, including an ignored or unparsable
                // entry, so the prompt always closes after OK.
                MainCanvas.clearPanels();
                return;
            }
            case 95: {
                // Case 95 replaces the menu with two choices for auto pickup. The first label is
                // the same table case 99 appends when a setting is on, and its button sends
                // constants[90], that is 86 + 374 - 2 + 493 = 951. The second label is the text
                // case 99 shows for off, and its button sends constants[92], that is (0xde ^ 0xa9)
                // << 3 = 119 × 8 = 952.
                SyncVector items = new SyncVector();
                byte[] bs = new byte[constants[10]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[18];
                bs[constants[4]] = (byte) constants[36];
                bs[constants[5]] = (byte) constants[89];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[29];
                items.addElement(createItem(TextCodec.bytesToChars(bs), constants[90]));
                byte[] bs1 = new byte[constants[10]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[69];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[91];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                items.addElement(createItem(TextCodec.bytesToChars(bs1), constants[92]));
                MainCanvas.menu.setItems(items);
                return;
            }
            case 96: {
                // Case 96 mirrors case 95 for auto repair, using the same two labels. Its ids are
                // constants[93], which is 961, and constants[94]. Because + and - bind tighter
                // than <<, constants[94] is (292 + 330 - 539 + 398) << 1 = 481 × 2 = 962.
                SyncVector items = new SyncVector();
                byte[] bs = new byte[constants[10]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[18];
                bs[constants[4]] = (byte) constants[36];
                bs[constants[5]] = (byte) constants[89];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[29];
                items.addElement(createItem(TextCodec.bytesToChars(bs), constants[93]));
                byte[] bs1 = new byte[constants[10]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[69];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[91];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                items.addElement(createItem(TextCodec.bytesToChars(bs1), constants[94]));
                MainCanvas.menu.setItems(items);
                return;
            }
            case 97: {
                // In case 97, the boolean returned by Languages.refresh only chooses which message
                // is shown. In both outcomes the network client is shut down, the screens are
                // rebuilt and the panels are cleared before the message is put up.
                boolean updated = Languages.refresh();
                NetworkClient.getInstance().shutdown();
                MainCanvas.initScreens();
                MainCanvas.clearPanels();
                String s;
                if (updated) {
                    // Both messages are built directly as char arrays through (char) casts rather
                    // than through TextCodec. The message has nine characters when refreshed and
                    // thirty-eight otherwise (constants[59] is 38).
                    char[] cs = new char[constants[14]];
                    cs[constants[1]] = (char) constants[95];
                    cs[constants[2]] = (char) constants[31];
                    cs[constants[4]] = (char) constants[27];
                    cs[constants[5]] = (char) constants[9];
                    cs[constants[7]] = (char) constants[29];
                    cs[constants[8]] = (char) constants[72];
                    cs[constants[10]] = (char) constants[38];
                    cs[constants[11]] = (char) constants[96];
                    cs[constants[13]] = (char) constants[97];
                    s = new String(cs);
                } else {
                    char[] cs = new char[constants[59]];
                    cs[constants[1]] = (char) constants[72];
                    cs[constants[2]] = (char) constants[98];
                    cs[constants[4]] = (char) constants[98];
                    cs[constants[5]] = (char) constants[28];
                    cs[constants[7]] = (char) constants[98];
                    cs[constants[8]] = (char) constants[38];
                    cs[constants[10]] = (char) constants[53];
                    cs[constants[11]] = (char) constants[53];
                    cs[constants[13]] = (char) constants[38];
                    cs[constants[14]] = (char) constants[99];
                    cs[constants[16]] = (char) constants[100];
                    cs[constants[17]] = (char) constants[74];
                    cs[constants[19]] = (char) constants[38];
                    cs[constants[20]] = (char) constants[101];
                    cs[constants[0]] = (char) constants[102];
                    cs[constants[33]] = (char) constants[32];
                    cs[constants[26]] = (char) constants[24];
                    cs[constants[39]] = (char) constants[38];
                    cs[constants[40]] = (char) constants[97];
                    cs[constants[41]] = (char) constants[74];
                    cs[constants[42]] = (char) constants[103];
                    cs[constants[43]] = (char) constants[73];
                    cs[constants[44]] = (char) constants[38];
                    cs[constants[45]] = (char) constants[69];
                    cs[constants[46]] = (char) constants[98];
                    cs[constants[47]] = (char) constants[9];
                    cs[constants[48]] = (char) constants[38];
                    cs[constants[49]] = (char) constants[101];
                    cs[constants[50]] = (char) constants[104];
                    cs[constants[51]] = (char) constants[74];
                    cs[constants[36]] = (char) constants[38];
                    cs[constants[52]] = (char) constants[97];
                    cs[constants[38]] = (char) constants[105];
                    cs[constants[53]] = (char) constants[29];
                    cs[constants[55]] = (char) constants[38];
                    cs[constants[56]] = (char) constants[106];
                    cs[constants[57]] = (char) constants[107];
                    cs[constants[58]] = (char) constants[74];
                    s = new String(cs);
                }
                // constants[108] is (71 + 1314 - 788 + 3844) << 1 = 4441 × 2 = 8882. It is passed
                // to showInfo unchanged, together with a null last argument.
                MainCanvas.showInfo(s, constants[108], null);
                return;
            }
            case 98: {
                // Toggles between the two modes and restarts the game screen
                if (state != constants[22]) {
                    state = (byte) constants[22];
                    // A fresh seventeen-slot array (constants[39] is 17) is filled at slots 0–4,
                    // 6–9, 11, 12 and 14–16. Slots 5, 10 and 13 keep Java's default value 0. Slots
                    // 3 and 4 receive the same value, and so do slots 11 and 12.
                    int[] values = new int[constants[39]];
                    values[constants[1]] = constants[109];
                    values[constants[2]] = constants[110];
                    values[constants[4]] = constants[111];
                    values[constants[5]] = constants[112];
                    values[constants[7]] = constants[112];
                    values[constants[10]] = constants[113];
                    values[constants[11]] = constants[114];
                    values[constants[13]] = constants[115];
                    values[constants[14]] = constants[116];
                    values[constants[17]] = constants[117];
                    values[constants[19]] = constants[117];
                    values[constants[0]] = constants[118];
                    values[constants[33]] = constants[119];
                    values[constants[26]] = constants[120];
                    // The array is replaced rather than edited, so any code still holding the old
                    // reference keeps the old counts. The swap happens before MainCanvas.instance
                    // is rebuilt and before the stage is chosen.
                    GameConfig.cellCounts = values;
                    MainCanvas.instance = new MainCanvas();
                    // In mode -1 the stage number comes from TileMap.extraCount. Back in mode 1 it
                    // is fixed at constants[8], which is 0x70 ^ 0x75 = 5.
                    MainCanvas.setStage(TileMap.extraCount);
                } else {
                    state = (byte) constants[2];
                    // Returning to mode 1 sets all seventeen counts to zero by allocating a new
                    // array, which Java fills with zeros.
                    GameConfig.cellCounts = new int[constants[39]];
                    MainCanvas.instance = new MainCanvas();
                    MainCanvas.setStage(constants[8]);
                }
                // This is the same fourteen-entry key the static block reads. The new mode is
                // saved only after the canvas has been rebuilt, and storeInt receives the byte
                // widened back to an int, either -1 or 1.
                byte[] bs = new byte[constants[0]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[3];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[6];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[9];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[12];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[15];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[18];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[21];
                Limit.storeInt(TextCodec.bytesToChars(bs), state);
                return;
            }
            case 99: {
                // Case 99 rebuilds the main menu with nine entries in this order: ids 8, 1100091,
                // 19875, 2, 6, 4, 98, 95 and 96. The last three are labelled with their current
                // setting. The first id is constants[13], which is 1 << 3 = 8 and opens the case 8
                // sell screen.
                SyncVector items = new SyncVector();
                byte[] bs = new byte[constants[38]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[34];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[121];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[74];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[38];
                bs[constants[13]] = (byte) constants[2];
                bs[constants[14]] = (byte) constants[39];
                bs[constants[16]] = (byte) constants[36];
                bs[constants[17]] = (byte) constants[86];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[29];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[38];
                bs[constants[26]] = (byte) constants[1];
                bs[constants[39]] = (byte) constants[9];
                bs[constants[40]] = (byte) constants[1];
                bs[constants[41]] = (byte) constants[100];
                bs[constants[42]] = (byte) constants[1];
                bs[constants[43]] = (byte) constants[29];
                bs[constants[44]] = (byte) constants[1];
                bs[constants[45]] = (byte) constants[28];
                bs[constants[46]] = (byte) constants[1];
                bs[constants[47]] = (byte) constants[38];
                bs[constants[48]] = (byte) constants[1];
                bs[constants[49]] = (byte) constants[3];
                bs[constants[50]] = (byte) constants[1];
                bs[constants[51]] = (byte) constants[65];
                bs[constants[36]] = (byte) constants[1];
                bs[constants[52]] = (byte) constants[32];
                items.addElement(createItem(TextCodec.bytesToChars(bs), constants[13]));
                byte[] bs1 = new byte[constants[46]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[122];
                bs1[constants[4]] = (byte) constants[1];
                bs1[constants[5]] = (byte) constants[30];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[75];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[38];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[74];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[29];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[72];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[73];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[38];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[3];
                bs1[constants[42]] = (byte) constants[1];
                bs1[constants[43]] = (byte) constants[65];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[32];
                // This entry and the next use Button's two-argument constructor instead of
                // createItem, so this object is not passed to them here. Their ids, constants[123]
                // = 1100091 and constants[125] = 19875, have no case label in onMessage.
                items.addElement(new Button(TextCodec.bytesToChars(bs1), constants[123]));
                byte[] bs2 = new byte[constants[36]];
                bs2[constants[1]] = (byte) constants[1];
                bs2[constants[2]] = (byte) constants[122];
                bs2[constants[4]] = (byte) constants[1];
                bs2[constants[5]] = (byte) constants[30];
                bs2[constants[7]] = (byte) constants[1];
                bs2[constants[8]] = (byte) constants[75];
                bs2[constants[10]] = (byte) constants[1];
                bs2[constants[11]] = (byte) constants[38];
                bs2[constants[13]] = (byte) constants[1];
                bs2[constants[14]] = (byte) constants[9];
                bs2[constants[16]] = (byte) constants[1];
                bs2[constants[17]] = (byte) constants[12];
                bs2[constants[19]] = (byte) constants[1];
                bs2[constants[20]] = (byte) constants[12];
                bs2[constants[0]] = (byte) constants[1];
                bs2[constants[33]] = (byte) constants[38];
                bs2[constants[26]] = (byte) constants[1];
                bs2[constants[39]] = (byte) constants[32];
                bs2[constants[40]] = (byte) constants[1];
                bs2[constants[41]] = (byte) constants[35];
                bs2[constants[42]] = (byte) constants[36];
                bs2[constants[43]] = (byte) constants[89];
                bs2[constants[44]] = (byte) constants[1];
                bs2[constants[45]] = (byte) constants[32];
                bs2[constants[46]] = (byte) constants[1];
                bs2[constants[47]] = (byte) constants[38];
                bs2[constants[48]] = (byte) constants[2];
                bs2[constants[49]] = (byte) constants[39];
                bs2[constants[50]] = (byte) constants[36];
                bs2[constants[51]] = (byte) constants[124];
                items.addElement(new Button(TextCodec.bytesToChars(bs2), constants[125]));
                byte[] bs3 = new byte[constants[36]];
                bs3[constants[1]] = (byte) constants[1];
                bs3[constants[2]] = (byte) constants[34];
                bs3[constants[4]] = (byte) constants[1];
                bs3[constants[5]] = (byte) constants[121];
                bs3[constants[7]] = (byte) constants[1];
                bs3[constants[8]] = (byte) constants[74];
                bs3[constants[10]] = (byte) constants[1];
                bs3[constants[11]] = (byte) constants[38];
                bs3[constants[13]] = (byte) constants[2];
                bs3[constants[14]] = (byte) constants[39];
                bs3[constants[16]] = (byte) constants[36];
                bs3[constants[17]] = (byte) constants[86];
                bs3[constants[19]] = (byte) constants[1];
                bs3[constants[20]] = (byte) constants[29];
                bs3[constants[0]] = (byte) constants[1];
                bs3[constants[33]] = (byte) constants[38];
                bs3[constants[26]] = (byte) constants[1];
                bs3[constants[39]] = (byte) constants[126];
                bs3[constants[40]] = (byte) constants[1];
                bs3[constants[41]] = (byte) constants[100];
                bs3[constants[42]] = (byte) constants[1];
                bs3[constants[43]] = (byte) constants[29];
                bs3[constants[44]] = (byte) constants[1];
                bs3[constants[45]] = (byte) constants[28];
                bs3[constants[46]] = (byte) constants[1];
                bs3[constants[47]] = (byte) constants[38];
                bs3[constants[48]] = (byte) constants[1];
                bs3[constants[49]] = (byte) constants[122];
                bs3[constants[50]] = (byte) constants[1];
                bs3[constants[51]] = (byte) constants[99];
                // constants[4] is 2, so this entry opens the settings form in case 2. The next two
                // entries send constants[10] = 6 and constants[7] = 4, for case 6 and case 4.
                items.addElement(createItem(TextCodec.bytesToChars(bs3), constants[4]));
                byte[] bs4 = new byte[constants[46]];
                bs4[constants[1]] = (byte) constants[1];
                bs4[constants[2]] = (byte) constants[34];
                bs4[constants[4]] = (byte) constants[1];
                bs4[constants[5]] = (byte) constants[121];
                bs4[constants[7]] = (byte) constants[1];
                bs4[constants[8]] = (byte) constants[74];
                bs4[constants[10]] = (byte) constants[1];
                bs4[constants[11]] = (byte) constants[38];
                bs4[constants[13]] = (byte) constants[2];
                bs4[constants[14]] = (byte) constants[39];
                bs4[constants[16]] = (byte) constants[36];
                bs4[constants[17]] = (byte) constants[86];
                bs4[constants[19]] = (byte) constants[1];
                bs4[constants[20]] = (byte) constants[29];
                bs4[constants[0]] = (byte) constants[1];
                bs4[constants[33]] = (byte) constants[38];
                bs4[constants[26]] = (byte) constants[1];
                bs4[constants[39]] = (byte) constants[106];
                bs4[constants[40]] = (byte) constants[1];
                bs4[constants[41]] = (byte) constants[69];
                bs4[constants[42]] = (byte) constants[1];
                bs4[constants[43]] = (byte) constants[21];
                bs4[constants[44]] = (byte) constants[1];
                bs4[constants[45]] = (byte) constants[69];
                items.addElement(createItem(TextCodec.bytesToChars(bs4), constants[10]));
                byte[] bs5 = new byte[constants[44]];
                bs5[constants[1]] = (byte) constants[1];
                bs5[constants[2]] = (byte) constants[126];
                bs5[constants[4]] = (byte) constants[1];
                bs5[constants[5]] = (byte) constants[100];
                bs5[constants[7]] = (byte) constants[1];
                bs5[constants[8]] = (byte) constants[29];
                bs5[constants[10]] = (byte) constants[1];
                bs5[constants[11]] = (byte) constants[28];
                bs5[constants[13]] = (byte) constants[1];
                bs5[constants[14]] = (byte) constants[38];
                bs5[constants[16]] = (byte) constants[2];
                bs5[constants[17]] = (byte) constants[39];
                bs5[constants[19]] = (byte) constants[36];
                bs5[constants[20]] = (byte) constants[89];
                bs5[constants[0]] = (byte) constants[1];
                bs5[constants[33]] = (byte) constants[31];
                bs5[constants[26]] = (byte) constants[1];
                bs5[constants[39]] = (byte) constants[38];
                bs5[constants[40]] = (byte) constants[2];
                bs5[constants[41]] = (byte) constants[39];
                bs5[constants[42]] = (byte) constants[36];
                bs5[constants[43]] = (byte) constants[124];
                items.addElement(createItem(TextCodec.bytesToChars(bs5), constants[7]));
                byte[] bs6 = new byte[constants[46]];
                bs6[constants[1]] = (byte) constants[1];
                bs6[constants[2]] = (byte) constants[34];
                bs6[constants[4]] = (byte) constants[1];
                bs6[constants[5]] = (byte) constants[35];
                bs6[constants[7]] = (byte) constants[36];
                bs6[constants[8]] = (byte) constants[127];
                bs6[constants[10]] = (byte) constants[1];
                bs6[constants[11]] = (byte) constants[38];
                bs6[constants[13]] = (byte) constants[2];
                bs6[constants[14]] = (byte) constants[39];
                bs6[constants[16]] = (byte) constants[36];
                bs6[constants[17]] = (byte) constants[71];
                bs6[constants[19]] = (byte) constants[1];
                bs6[constants[20]] = (byte) constants[38];
                bs6[constants[0]] = (byte) constants[2];
                bs6[constants[33]] = (byte) constants[39];
                bs6[constants[26]] = (byte) constants[1];
                bs6[constants[39]] = (byte) constants[128];
                bs6[constants[40]] = (byte) constants[1];
                bs6[constants[41]] = (byte) constants[73];
                bs6[constants[42]] = (byte) constants[1];
                bs6[constants[43]] = (byte) constants[68];
                bs6[constants[44]] = (byte) constants[1];
                bs6[constants[45]] = (byte) constants[38];
                // The mode entry's label is a fixed prefix plus one of the two status texts used
                // by the case 95 and case 96 menus. When state is not -1 the first text is used;
                // in mode -1 the second is used. The entry's id, constants[3] = (0x45 ^ 0x74) << 1
                // = 49 × 2 = 98, runs the toggle in case 98.
                StringBuilder builder = new StringBuilder(TextCodec.bytesToChars(bs6));
                String s;
                if (state != constants[22]) {
                    byte[] bs7 = new byte[constants[10]];
                    bs7[constants[1]] = (byte) constants[1];
                    bs7[constants[2]] = (byte) constants[18];
                    bs7[constants[4]] = (byte) constants[36];
                    bs7[constants[5]] = (byte) constants[89];
                    bs7[constants[7]] = (byte) constants[1];
                    bs7[constants[8]] = (byte) constants[29];
                    s = TextCodec.bytesToChars(bs7);
                } else {
                    byte[] bs7 = new byte[constants[10]];
                    bs7[constants[1]] = (byte) constants[1];
                    bs7[constants[2]] = (byte) constants[69];
                    bs7[constants[4]] = (byte) constants[36];
                    bs7[constants[5]] = (byte) constants[91];
                    bs7[constants[7]] = (byte) constants[1];
                    bs7[constants[8]] = (byte) constants[29];
                    s = TextCodec.bytesToChars(bs7);
                }
                items.addElement(createItem(builder.append(s).toString(), constants[3]));
                byte[] bs7 = new byte[constants[48]];
                bs7[constants[1]] = (byte) constants[1];
                bs7[constants[2]] = (byte) constants[126];
                bs7[constants[4]] = (byte) constants[1];
                bs7[constants[5]] = (byte) constants[100];
                bs7[constants[7]] = (byte) constants[1];
                bs7[constants[8]] = (byte) constants[29];
                bs7[constants[10]] = (byte) constants[1];
                bs7[constants[11]] = (byte) constants[28];
                bs7[constants[13]] = (byte) constants[1];
                bs7[constants[14]] = (byte) constants[38];
                bs7[constants[16]] = (byte) constants[1];
                bs7[constants[17]] = (byte) constants[12];
                bs7[constants[19]] = (byte) constants[36];
                bs7[constants[20]] = (byte) constants[129];
                bs7[constants[0]] = (byte) constants[1];
                bs7[constants[33]] = (byte) constants[29];
                bs7[constants[26]] = (byte) constants[1];
                bs7[constants[39]] = (byte) constants[38];
                bs7[constants[40]] = (byte) constants[2];
                bs7[constants[41]] = (byte) constants[39];
                bs7[constants[42]] = (byte) constants[36];
                bs7[constants[43]] = (byte) constants[124];
                bs7[constants[44]] = (byte) constants[1];
                bs7[constants[45]] = (byte) constants[68];
                bs7[constants[46]] = (byte) constants[1];
                bs7[constants[47]] = (byte) constants[38];
                // The auto pickup entry follows the same prefix-plus-status pattern, reading
                // Scheduler.autoPickup. The label reflects the flag only at the moment the menu is
                // built, and cases 951 and 952 do not rebuild it.
                StringBuilder builder1 = new StringBuilder(TextCodec.bytesToChars(bs7));
                String s1;
                if (Scheduler.autoPickup) {
                    byte[] bs8 = new byte[constants[10]];
                    bs8[constants[1]] = (byte) constants[1];
                    bs8[constants[2]] = (byte) constants[18];
                    bs8[constants[4]] = (byte) constants[36];
                    bs8[constants[5]] = (byte) constants[89];
                    bs8[constants[7]] = (byte) constants[1];
                    bs8[constants[8]] = (byte) constants[29];
                    s1 = TextCodec.bytesToChars(bs8);
                } else {
                    byte[] bs8 = new byte[constants[10]];
                    bs8[constants[1]] = (byte) constants[1];
                    bs8[constants[2]] = (byte) constants[69];
                    bs8[constants[4]] = (byte) constants[36];
                    bs8[constants[5]] = (byte) constants[91];
                    bs8[constants[7]] = (byte) constants[1];
                    bs8[constants[8]] = (byte) constants[29];
                    s1 = TextCodec.bytesToChars(bs8);
                }
                // constants[130] is 0x11 ^ 0x4e = 0x5f = 95, so choosing this entry opens the case
                // 95 on/off menu.
                items.addElement(createItem(builder1.append(s1).toString(), constants[130]));
                byte[] bs8 = new byte[constants[48]];
                bs8[constants[1]] = (byte) constants[1];
                bs8[constants[2]] = (byte) constants[126];
                bs8[constants[4]] = (byte) constants[1];
                bs8[constants[5]] = (byte) constants[100];
                bs8[constants[7]] = (byte) constants[1];
                bs8[constants[8]] = (byte) constants[29];
                bs8[constants[10]] = (byte) constants[1];
                bs8[constants[11]] = (byte) constants[28];
                bs8[constants[13]] = (byte) constants[1];
                bs8[constants[14]] = (byte) constants[38];
                bs8[constants[16]] = (byte) constants[1];
                bs8[constants[17]] = (byte) constants[6];
                bs8[constants[19]] = (byte) constants[36];
                bs8[constants[20]] = (byte) constants[131];
                bs8[constants[0]] = (byte) constants[1];
                bs8[constants[33]] = (byte) constants[12];
                bs8[constants[26]] = (byte) constants[1];
                bs8[constants[39]] = (byte) constants[38];
                bs8[constants[40]] = (byte) constants[2];
                bs8[constants[41]] = (byte) constants[39];
                bs8[constants[42]] = (byte) constants[36];
                bs8[constants[43]] = (byte) constants[124];
                bs8[constants[44]] = (byte) constants[1];
                bs8[constants[45]] = (byte) constants[68];
                bs8[constants[46]] = (byte) constants[1];
                bs8[constants[47]] = (byte) constants[38];
                // The auto repair entry is built like the pickup entry, from Scheduler.autoRepair.
                // Its id, constants[132], is 3 << (0x73 ^ 0x76) = 3 << 5 = 96, which opens the
                // case 96 menu.
                StringBuilder builder2 = new StringBuilder(TextCodec.bytesToChars(bs8));
                String s2;
                if (Scheduler.autoRepair) {
                    byte[] bs9 = new byte[constants[10]];
                    bs9[constants[1]] = (byte) constants[1];
                    bs9[constants[2]] = (byte) constants[18];
                    bs9[constants[4]] = (byte) constants[36];
                    bs9[constants[5]] = (byte) constants[89];
                    bs9[constants[7]] = (byte) constants[1];
                    bs9[constants[8]] = (byte) constants[29];
                    s2 = TextCodec.bytesToChars(bs9);
                } else {
                    byte[] bs9 = new byte[constants[10]];
                    bs9[constants[1]] = (byte) constants[1];
                    bs9[constants[2]] = (byte) constants[69];
                    bs9[constants[4]] = (byte) constants[36];
                    bs9[constants[5]] = (byte) constants[91];
                    bs9[constants[7]] = (byte) constants[1];
                    bs9[constants[8]] = (byte) constants[29];
                    s2 = TextCodec.bytesToChars(bs9);
                }
                items.addElement(createItem(builder2.append(s2).toString(), constants[132]));
                MainCanvas.menu.setItems(items);
                return;
            }
            case 100:
                // Case 100 closes the panels, stops the network client and pauses the canvas
                // before leaving. String.valueOf on an Object yields "null" for a null payload, so
                // openUrl always receives a non-null string. notifyDestroyed then tells the
                // platform the MIDlet has ended, and this method still returns normally
                // afterwards.
                MainCanvas.clearPanels();
                NetworkClient.getInstance().shutdown();
                MainCanvas.instance.setPaused();
                GameMidlet.openUrl(String.valueOf(object));
                GameMidlet.instance.notifyDestroyed();
                return;
            case 101: {
                // Case 101 clears the active dialog, then checks a twenty-two-entry key
                // (constants[44] is 22). Any nonzero stored int, positive or negative, enters the
                // block below.
                MainCanvas.activeDialog = null;
                byte[] bs = new byte[constants[44]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[74];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[32];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[27];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[101];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[9];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[32];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[24];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[100];
                bs[constants[26]] = (byte) constants[1];
                bs[constants[39]] = (byte) constants[9];
                bs[constants[40]] = (byte) constants[1];
                bs[constants[41]] = (byte) constants[24];
                bs[constants[42]] = (byte) constants[1];
                bs[constants[43]] = (byte) constants[72];
                if (Limit.loadInt(TextCodec.bytesToChars(bs)) != 0) {
                    // Inside the block, Texts.index is set to 0 and the same key is written with
                    // constants[1], which is 0. Only then do Texts.initStrings and
                    // Limit.resetStores run.
                    Texts.index = constants[1];
                    byte[] bs1 = new byte[constants[44]];
                    bs1[constants[1]] = (byte) constants[1];
                    bs1[constants[2]] = (byte) constants[74];
                    bs1[constants[4]] = (byte) constants[1];
                    bs1[constants[5]] = (byte) constants[32];
                    bs1[constants[7]] = (byte) constants[1];
                    bs1[constants[8]] = (byte) constants[27];
                    bs1[constants[10]] = (byte) constants[1];
                    bs1[constants[11]] = (byte) constants[101];
                    bs1[constants[13]] = (byte) constants[1];
                    bs1[constants[14]] = (byte) constants[9];
                    bs1[constants[16]] = (byte) constants[1];
                    bs1[constants[17]] = (byte) constants[32];
                    bs1[constants[19]] = (byte) constants[1];
                    bs1[constants[20]] = (byte) constants[24];
                    bs1[constants[0]] = (byte) constants[1];
                    bs1[constants[33]] = (byte) constants[100];
                    bs1[constants[26]] = (byte) constants[1];
                    bs1[constants[39]] = (byte) constants[9];
                    bs1[constants[40]] = (byte) constants[1];
                    bs1[constants[41]] = (byte) constants[24];
                    bs1[constants[42]] = (byte) constants[1];
                    bs1[constants[43]] = (byte) constants[72];
                    Limit.storeInt(TextCodec.bytesToChars(bs1), constants[1]);
                    Texts.initStrings();
                    Limit.resetStores();
                }
                // These two calls run whether or not the reset block ran, so every press of 101
                // rebuilds the screens and resets the HUD.
                MainCanvas.initScreens();
                MainCanvas.hud.reset();
                return;
            }
            case 874:
                // Case 874 needs an item in the selected inventory slot. With an empty slot the
                // case breaks out and shows nothing.
                if (Actor.getPlayer().inventory[GameScreen.selectedSlot] != null) {
                    // lastSegment looks up the target stored for this item type's id. The prefill
                    // further down treats a null result as meaning no target exists yet.
                    ItemEntry target = TargetList.lastSegment(Actor.getPlayer().inventory[GameScreen.selectedSlot].type.id);
                    InputDialog inputPanel = MainCanvas.inputPanel;
                    // The prompt title is an eighteen-entry prefix (constants[40] is 18) followed
                    // by the item type's name.
                    byte[] bs = new byte[constants[40]];
                    bs[constants[1]] = (byte) constants[2];
                    bs[constants[2]] = (byte) constants[26];
                    bs[constants[4]] = (byte) constants[36];
                    bs[constants[5]] = (byte) constants[86];
                    bs[constants[7]] = (byte) constants[1];
                    bs[constants[8]] = (byte) constants[29];
                    bs[constants[10]] = (byte) constants[1];
                    bs[constants[11]] = (byte) constants[38];
                    bs[constants[13]] = (byte) constants[1];
                    bs[constants[14]] = (byte) constants[24];
                    bs[constants[16]] = (byte) constants[1];
                    bs[constants[17]] = (byte) constants[74];
                    bs[constants[19]] = (byte) constants[1];
                    bs[constants[20]] = (byte) constants[65];
                    bs[constants[0]] = (byte) constants[1];
                    bs[constants[33]] = (byte) constants[68];
                    bs[constants[26]] = (byte) constants[1];
                    bs[constants[39]] = (byte) constants[38];
                    String s = new StringBuilder(TextCodec.bytesToChars(bs)).append(Actor.getPlayer().inventory[GameScreen.selectedSlot].type.name).toString();
                    byte[] bs1 = new byte[constants[10]];
                    bs1[constants[1]] = (byte) constants[2];
                    bs1[constants[2]] = (byte) constants[26];
                    bs1[constants[4]] = (byte) constants[36];
                    bs1[constants[5]] = (byte) constants[86];
                    bs1[constants[7]] = (byte) constants[1];
                    bs1[constants[8]] = (byte) constants[29];
                    // The OK button carries constants[133], which is 357 + 284 - 79 + 313 = 875,
                    // and gets the item type as its fourth argument. Case 875 casts its object
                    // argument to ItemType, so this payload is the one that case expects. The last
                    // setText argument here is 0, whereas case 93 passes 1.
                    inputPanel.setText(s, new Button(TextCodec.bytesToChars(bs1), this, constants[133], Actor.getPlayer().inventory[GameScreen.selectedSlot].type), constants[1]);
                    TextInputField field = MainCanvas.inputPanel.panel;
                    String s1;
                    // An existing target is shown as its name, then the two-entry separator, then
                    // its count. For example, a target named A with count 12 prefills A, the
                    // separator and 12. The separator table is the same one case 875 splits on, so
                    // the prefilled text parses back unchanged. String.valueOf turns a null name
                    // into "null". With no target, the field is set to an empty string.
                    if (target != null) {
                        StringBuilder builder = new StringBuilder(String.valueOf(target.name));
                        byte[] bs2 = new byte[constants[4]];
                        bs2[constants[1]] = (byte) constants[1];
                        bs2[constants[2]] = (byte) constants[38];
                        s1 = builder.append(TextCodec.bytesToChars(bs2)).append(target.count).toString();
                    } else {
                        s1 = "";
                    }
                    field.setText(s1);
                    return;
                }
                break;
            case 875: {
                // Case 875 closes the prompt first, and every path below then opens a new
                // two-button dialog. The typed text is trimmed at both ends before splitting,
                // which case 94 does not do.
                MainCanvas.clearPanels();
                String s = MainCanvas.inputPanel.panel.getText().trim();
                byte[] bs = new byte[constants[4]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[38];
                String[] parts;
                // Only input that splits into exactly two parts (constants[4] is 2), a name and a
                // count, is accepted. Any other part count skips to the longer message after this
                // block. The third argument passed to GameUtil.split is 0.
                if ((parts = GameUtil.split(s, TextCodec.bytesToChars(bs), 0)).length == constants[4]) {
                    try {
                        // The count is parsed before anything is stored, so a non-number jumps to
                        // the catch and the target list stays untouched. Math.abs turns a typed
                        // -50 into 50. The parts are not trimmed one by one, and Integer.parseInt
                        // rejects surrounding spaces, so a space next to the separator makes the
                        // parse fail.
                        int count = Math.abs(Integer.parseInt(parts[constants[2]]));
                        // object must be an ItemType, as supplied by the OK button case 874
                        // builds. The catch below only covers NumberFormatException.
                        ItemType info = (ItemType) object;
                        // The entry is stored under the typed name, parts[0], and also records the
                        // item type and the positive count. saveTargets is called right after the
                        // put, so the stored list includes the new entry before the dialog
                        // appears.
                        TargetList.targets.put(parts[constants[1]], new ItemEntry(info, count, parts[constants[1]]));
                        TargetList.saveTargets();
                        byte[] bs1 = new byte[constants[63]];
                        bs1[constants[1]] = (byte) constants[1];
                        bs1[constants[2]] = (byte) constants[18];
                        bs1[constants[4]] = (byte) constants[36];
                        bs1[constants[5]] = (byte) constants[134];
                        bs1[constants[7]] = (byte) constants[1];
                        bs1[constants[8]] = (byte) constants[32];
                        bs1[constants[10]] = (byte) constants[1];
                        bs1[constants[11]] = (byte) constants[38];
                        bs1[constants[13]] = (byte) constants[1];
                        bs1[constants[14]] = (byte) constants[12];
                        bs1[constants[16]] = (byte) constants[1];
                        bs1[constants[17]] = (byte) constants[135];
                        bs1[constants[19]] = (byte) constants[1];
                        bs1[constants[20]] = (byte) constants[38];
                        bs1[constants[0]] = (byte) constants[1];
                        bs1[constants[33]] = (byte) constants[12];
                        bs1[constants[26]] = (byte) constants[1];
                        bs1[constants[39]] = (byte) constants[35];
                        bs1[constants[40]] = (byte) constants[36];
                        bs1[constants[41]] = (byte) constants[91];
                        bs1[constants[42]] = (byte) constants[1];
                        bs1[constants[43]] = (byte) constants[12];
                        bs1[constants[44]] = (byte) constants[1];
                        bs1[constants[45]] = (byte) constants[38];
                        bs1[constants[46]] = (byte) constants[1];
                        bs1[constants[47]] = (byte) constants[73];
                        bs1[constants[48]] = (byte) constants[1];
                        bs1[constants[49]] = (byte) constants[100];
                        bs1[constants[50]] = (byte) constants[36];
                        bs1[constants[51]] = (byte) constants[70];
                        bs1[constants[36]] = (byte) constants[1];
                        bs1[constants[52]] = (byte) constants[32];
                        bs1[constants[38]] = (byte) constants[1];
                        bs1[constants[53]] = (byte) constants[38];
                        bs1[constants[55]] = (byte) constants[1];
                        bs1[constants[56]] = (byte) constants[3];
                        bs1[constants[57]] = (byte) constants[1];
                        bs1[constants[58]] = (byte) constants[65];
                        bs1[constants[59]] = (byte) constants[1];
                        bs1[constants[60]] = (byte) constants[32];
                        bs1[constants[61]] = (byte) constants[1];
                        bs1[constants[62]] = (byte) constants[38];
                        // The success message is built from a prefix, the item name, a middle
                        // piece, the count passed through GameUtil.groupDigits and an eight-entry
                        // tail.
                        StringBuilder builder = new StringBuilder(TextCodec.bytesToChars(bs1)).append(info.name);
                        byte[] bs2 = new byte[constants[40]];
                        bs2[constants[1]] = (byte) constants[1];
                        bs2[constants[2]] = (byte) constants[38];
                        bs2[constants[4]] = (byte) constants[1];
                        bs2[constants[5]] = (byte) constants[136];
                        bs2[constants[7]] = (byte) constants[36];
                        bs2[constants[8]] = (byte) constants[137];
                        bs2[constants[10]] = (byte) constants[1];
                        bs2[constants[11]] = (byte) constants[74];
                        bs2[constants[13]] = (byte) constants[1];
                        bs2[constants[14]] = (byte) constants[38];
                        bs2[constants[16]] = (byte) constants[1];
                        bs2[constants[17]] = (byte) constants[24];
                        bs2[constants[19]] = (byte) constants[1];
                        bs2[constants[20]] = (byte) constants[74];
                        bs2[constants[0]] = (byte) constants[1];
                        bs2[constants[33]] = (byte) constants[65];
                        bs2[constants[26]] = (byte) constants[1];
                        bs2[constants[39]] = (byte) constants[38];
                        StringBuilder builder1 = builder.append(TextCodec.bytesToChars(bs2))
                                .append(GameUtil.groupDigits(String.valueOf(count)));
                        byte[] bs3 = new byte[constants[13]];
                        bs3[constants[1]] = (byte) constants[1];
                        bs3[constants[2]] = (byte) constants[38];
                        bs3[constants[4]] = (byte) constants[1];
                        bs3[constants[5]] = (byte) constants[25];
                        bs3[constants[7]] = (byte) constants[1];
                        bs3[constants[8]] = (byte) constants[100];
                        bs3[constants[10]] = (byte) constants[1];
                        bs3[constants[11]] = (byte) constants[138];
                        String s1 = builder1.append(TextCodec.bytesToChars(bs3)).toString();
                        byte[] bs4 = new byte[constants[19]];
                        bs4[constants[1]] = (byte) constants[2];
                        bs4[constants[2]] = (byte) constants[26];
                        bs4[constants[4]] = (byte) constants[36];
                        bs4[constants[5]] = (byte) constants[124];
                        bs4[constants[7]] = (byte) constants[1];
                        bs4[constants[8]] = (byte) constants[32];
                        bs4[constants[10]] = (byte) constants[1];
                        bs4[constants[11]] = (byte) constants[24];
                        bs4[constants[13]] = (byte) constants[1];
                        bs4[constants[14]] = (byte) constants[38];
                        bs4[constants[16]] = (byte) constants[1];
                        bs4[constants[17]] = (byte) constants[139];
                        // The success dialog's first slot is constants[140], which is 77 + 274 -
                        // -399 + 249 = 999 and only clears the panels. Its third slot is
                        // constants[141], which is (302 + 280 - 189 + 44) << 1 = 437 × 2 = 874 and
                        // reopens the prompt for the selected slot.
                        Button item = createItem(TextCodec.bytesToChars(bs4), constants[140]);
                        byte[] bs5 = new byte[constants[0]];
                        bs5[constants[1]] = (byte) constants[2];
                        bs5[constants[2]] = (byte) constants[26];
                        bs5[constants[4]] = (byte) constants[36];
                        bs5[constants[5]] = (byte) constants[86];
                        bs5[constants[7]] = (byte) constants[1];
                        bs5[constants[8]] = (byte) constants[29];
                        bs5[constants[10]] = (byte) constants[1];
                        bs5[constants[11]] = (byte) constants[38];
                        bs5[constants[13]] = (byte) constants[1];
                        bs5[constants[14]] = (byte) constants[6];
                        bs5[constants[16]] = (byte) constants[36];
                        bs5[constants[17]] = (byte) constants[134];
                        bs5[constants[19]] = (byte) constants[1];
                        bs5[constants[20]] = (byte) constants[74];
                        pushDialog(s1, item, createItem(TextCodec.bytesToChars(bs5), constants[141]));
                        return;
                    } catch (NumberFormatException numberFormatException) {
                        // On a parse failure, a sixty-entry message (constants[142] is 60) is
                        // shown with the two buttons in swapped slots compared with success: 874
                        // first and 999 third. Its 874 label is the same table the success dialog
                        // uses.
                        byte[] bs1 = new byte[constants[142]];
                        bs1[constants[1]] = (byte) constants[1];
                        bs1[constants[2]] = (byte) constants[21];
                        bs1[constants[4]] = (byte) constants[1];
                        bs1[constants[5]] = (byte) constants[74];
                        bs1[constants[7]] = (byte) constants[1];
                        bs1[constants[8]] = (byte) constants[65];
                        bs1[constants[10]] = (byte) constants[1];
                        bs1[constants[11]] = (byte) constants[38];
                        bs1[constants[13]] = (byte) constants[1];
                        bs1[constants[14]] = (byte) constants[3];
                        bs1[constants[16]] = (byte) constants[1];
                        bs1[constants[17]] = (byte) constants[65];
                        bs1[constants[19]] = (byte) constants[1];
                        bs1[constants[20]] = (byte) constants[32];
                        bs1[constants[0]] = (byte) constants[1];
                        bs1[constants[33]] = (byte) constants[38];
                        bs1[constants[26]] = (byte) constants[1];
                        bs1[constants[39]] = (byte) constants[31];
                        bs1[constants[40]] = (byte) constants[1];
                        bs1[constants[41]] = (byte) constants[35];
                        bs1[constants[42]] = (byte) constants[36];
                        bs1[constants[43]] = (byte) constants[143];
                        bs1[constants[44]] = (byte) constants[1];
                        bs1[constants[45]] = (byte) constants[74];
                        bs1[constants[46]] = (byte) constants[1];
                        bs1[constants[47]] = (byte) constants[38];
                        bs1[constants[48]] = (byte) constants[1];
                        bs1[constants[49]] = (byte) constants[6];
                        bs1[constants[50]] = (byte) constants[1];
                        bs1[constants[51]] = (byte) constants[121];
                        bs1[constants[36]] = (byte) constants[1];
                        bs1[constants[52]] = (byte) constants[38];
                        bs1[constants[38]] = (byte) constants[1];
                        bs1[constants[53]] = (byte) constants[73];
                        bs1[constants[55]] = (byte) constants[36];
                        bs1[constants[56]] = (byte) constants[71];
                        bs1[constants[57]] = (byte) constants[1];
                        bs1[constants[58]] = (byte) constants[29];
                        bs1[constants[59]] = (byte) constants[1];
                        bs1[constants[60]] = (byte) constants[38];
                        bs1[constants[61]] = (byte) constants[1];
                        bs1[constants[62]] = (byte) constants[75];
                        bs1[constants[63]] = (byte) constants[36];
                        bs1[constants[64]] = (byte) constants[70];
                        bs1[constants[66]] = (byte) constants[1];
                        bs1[constants[67]] = (byte) constants[38];
                        bs1[constants[30]] = (byte) constants[1];
                        bs1[constants[23]] = (byte) constants[32];
                        bs1[constants[76]] = (byte) constants[1];
                        bs1[constants[77]] = (byte) constants[24];
                        bs1[constants[78]] = (byte) constants[1];
                        bs1[constants[79]] = (byte) constants[100];
                        bs1[constants[80]] = (byte) constants[1];
                        bs1[constants[81]] = (byte) constants[144];
                        bs1[constants[82]] = (byte) constants[1];
                        bs1[constants[83]] = (byte) constants[128];
                        bs1[constants[84]] = (byte) constants[1];
                        bs1[constants[85]] = (byte) constants[32];
                        bs1[constants[68]] = (byte) constants[1];
                        bs1[constants[145]] = (byte) constants[53];
                        String s1 = TextCodec.bytesToChars(bs1);
                        byte[] bs2 = new byte[constants[0]];
                        bs2[constants[1]] = (byte) constants[2];
                        bs2[constants[2]] = (byte) constants[26];
                        bs2[constants[4]] = (byte) constants[36];
                        bs2[constants[5]] = (byte) constants[86];
                        bs2[constants[7]] = (byte) constants[1];
                        bs2[constants[8]] = (byte) constants[29];
                        bs2[constants[10]] = (byte) constants[1];
                        bs2[constants[11]] = (byte) constants[38];
                        bs2[constants[13]] = (byte) constants[1];
                        bs2[constants[14]] = (byte) constants[6];
                        bs2[constants[16]] = (byte) constants[36];
                        bs2[constants[17]] = (byte) constants[134];
                        bs2[constants[19]] = (byte) constants[1];
                        bs2[constants[20]] = (byte) constants[74];
                        Button item = createItem(TextCodec.bytesToChars(bs2), constants[141]);
                        byte[] bs3 = new byte[constants[19]];
                        bs3[constants[1]] = (byte) constants[1];
                        bs3[constants[2]] = (byte) constants[146];
                        bs3[constants[4]] = (byte) constants[36];
                        bs3[constants[5]] = (byte) constants[147];
                        bs3[constants[7]] = (byte) constants[1];
                        bs3[constants[8]] = (byte) constants[144];
                        bs3[constants[10]] = (byte) constants[1];
                        bs3[constants[11]] = (byte) constants[38];
                        bs3[constants[13]] = (byte) constants[1];
                        bs3[constants[14]] = (byte) constants[3];
                        bs3[constants[16]] = (byte) constants[36];
                        bs3[constants[17]] = (byte) constants[148];
                        pushDialog(s1, item, createItem(TextCodec.bytesToChars(bs3), constants[140]));
                        return;
                    }
                }
                // This is reached only when the split did not give exactly two parts. It shows an
                // eighty-four-entry message (constants[69] is 84) with the same 874 and 999
                // buttons in the same slot order as the parse-failure dialog.
                byte[] bs1 = new byte[constants[69]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[34];
                bs1[constants[4]] = (byte) constants[1];
                bs1[constants[5]] = (byte) constants[149];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[38];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[31];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[35];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[65];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[31];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[38];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[75];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[9];
                bs1[constants[42]] = (byte) constants[1];
                bs1[constants[43]] = (byte) constants[74];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[53];
                bs1[constants[46]] = (byte) constants[1];
                bs1[constants[47]] = (byte) constants[16];
                bs1[constants[48]] = (byte) constants[1];
                bs1[constants[49]] = (byte) constants[34];
                bs1[constants[50]] = (byte) constants[1];
                bs1[constants[51]] = (byte) constants[149];
                bs1[constants[36]] = (byte) constants[1];
                bs1[constants[52]] = (byte) constants[38];
                bs1[constants[38]] = (byte) constants[1];
                bs1[constants[53]] = (byte) constants[31];
                bs1[constants[55]] = (byte) constants[1];
                bs1[constants[56]] = (byte) constants[35];
                bs1[constants[57]] = (byte) constants[1];
                bs1[constants[58]] = (byte) constants[65];
                bs1[constants[59]] = (byte) constants[1];
                bs1[constants[60]] = (byte) constants[31];
                bs1[constants[61]] = (byte) constants[1];
                bs1[constants[62]] = (byte) constants[38];
                bs1[constants[63]] = (byte) constants[2];
                bs1[constants[64]] = (byte) constants[39];
                bs1[constants[66]] = (byte) constants[1];
                bs1[constants[67]] = (byte) constants[149];
                bs1[constants[30]] = (byte) constants[1];
                bs1[constants[23]] = (byte) constants[32];
                bs1[constants[76]] = (byte) constants[1];
                bs1[constants[77]] = (byte) constants[24];
                bs1[constants[78]] = (byte) constants[1];
                bs1[constants[79]] = (byte) constants[68];
                bs1[constants[80]] = (byte) constants[1];
                bs1[constants[81]] = (byte) constants[38];
                bs1[constants[82]] = (byte) constants[1];
                bs1[constants[83]] = (byte) constants[60];
                bs1[constants[84]] = (byte) constants[1];
                bs1[constants[85]] = (byte) constants[60];
                bs1[constants[68]] = (byte) constants[1];
                bs1[constants[145]] = (byte) constants[73];
                bs1[constants[142]] = (byte) constants[1];
                bs1[constants[150]] = (byte) constants[151];
                bs1[constants[152]] = (byte) constants[1];
                bs1[constants[138]] = (byte) constants[136];
                bs1[constants[153]] = (byte) constants[1];
                bs1[constants[126]] = (byte) constants[31];
                bs1[constants[18]] = (byte) constants[1];
                bs1[constants[34]] = (byte) constants[38];
                bs1[constants[122]] = (byte) constants[1];
                bs1[constants[154]] = (byte) constants[24];
                bs1[constants[155]] = (byte) constants[1];
                bs1[constants[21]] = (byte) constants[74];
                bs1[constants[146]] = (byte) constants[1];
                bs1[constants[156]] = (byte) constants[65];
                bs1[constants[157]] = (byte) constants[1];
                bs1[constants[97]] = (byte) constants[3];
                bs1[constants[101]] = (byte) constants[1];
                bs1[constants[158]] = (byte) constants[65];
                bs1[constants[106]] = (byte) constants[1];
                bs1[constants[96]] = (byte) constants[32];
                bs1[constants[159]] = (byte) constants[1];
                bs1[constants[160]] = (byte) constants[60];
                bs1[constants[161]] = (byte) constants[1];
                bs1[constants[88]] = (byte) constants[60];
                String s1 = TextCodec.bytesToChars(bs1);
                byte[] bs2 = new byte[constants[0]];
                bs2[constants[1]] = (byte) constants[2];
                bs2[constants[2]] = (byte) constants[26];
                bs2[constants[4]] = (byte) constants[36];
                bs2[constants[5]] = (byte) constants[86];
                bs2[constants[7]] = (byte) constants[1];
                bs2[constants[8]] = (byte) constants[29];
                bs2[constants[10]] = (byte) constants[1];
                bs2[constants[11]] = (byte) constants[38];
                bs2[constants[13]] = (byte) constants[1];
                bs2[constants[14]] = (byte) constants[6];
                bs2[constants[16]] = (byte) constants[36];
                bs2[constants[17]] = (byte) constants[134];
                bs2[constants[19]] = (byte) constants[1];
                bs2[constants[20]] = (byte) constants[74];
                Button item = createItem(TextCodec.bytesToChars(bs2), constants[141]);
                byte[] bs3 = new byte[constants[19]];
                bs3[constants[1]] = (byte) constants[1];
                bs3[constants[2]] = (byte) constants[146];
                bs3[constants[4]] = (byte) constants[36];
                bs3[constants[5]] = (byte) constants[147];
                bs3[constants[7]] = (byte) constants[1];
                bs3[constants[8]] = (byte) constants[144];
                bs3[constants[10]] = (byte) constants[1];
                bs3[constants[11]] = (byte) constants[38];
                bs3[constants[13]] = (byte) constants[1];
                bs3[constants[14]] = (byte) constants[3];
                bs3[constants[16]] = (byte) constants[36];
                bs3[constants[17]] = (byte) constants[148];
                pushDialog(s1, item, createItem(TextCodec.bytesToChars(bs3), constants[140]));
                return;
            }
            case 876: {
                ItemEntry target;
                // Case 876 reads the selected slot without the null check case 874 makes, so it
                // must only be reached while that slot holds an item. The target is removed by its
                // stored name and the list is then saved. When there is no target, nothing is
                // written.
                if ((target = TargetList.lastSegment(Actor.getPlayer().inventory[GameScreen.selectedSlot].type.id)) != null) {
                    TargetList.targets.remove(target.name);
                    TargetList.saveTargets();
                    return;
                }
                break;
            }
            case 877:
                // Case 877 removes every target at once, saves the empty list, closes the panels
                // and refreshes the game screen.
                TargetList.targets.clear();
                TargetList.saveTargets();
                MainCanvas.clearPanels();
                GameScreen.getInstance().refresh();
                return;
            case 878:
                // Case 878 does the same for History: all entries are removed, the empty history
                // is saved and the screen is refreshed. It ends with break rather than return,
                // which has the same effect because nothing follows the switch.
                History.entries.removeAllElements();
                History.save();
                MainCanvas.clearPanels();
                GameScreen.getInstance().refresh();
                break;
            case 951: {
                // constants[2] != 0 is simply true, since constants[2] is 1. The flag is then
                // stored as 1 under the sixteen-entry key loadSettings reads, where 1 is the only
                // value read as on.
                Scheduler.autoPickup = constants[2] != 0;
                byte[] bs = new byte[constants[26]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[75];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[9];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[136];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[72];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[156];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[29];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[72];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[73];
                Limit.storeInt(TextCodec.bytesToChars(bs), constants[2]);
                byte[] bs1 = new byte[constants[36]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[18];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[89];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[38];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[9];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[100];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[29];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[28];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[38];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[12];
                bs1[constants[42]] = (byte) constants[36];
                bs1[constants[43]] = (byte) constants[129];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[29];
                bs1[constants[46]] = (byte) constants[1];
                bs1[constants[47]] = (byte) constants[38];
                bs1[constants[48]] = (byte) constants[2];
                bs1[constants[49]] = (byte) constants[39];
                bs1[constants[50]] = (byte) constants[36];
                bs1[constants[51]] = (byte) constants[124];
                // A thirty-entry confirmation (constants[36] is 30) is shown through
                // GameScreen.showPanel. Nothing here rebuilds the case 99 menu, so its status
                // suffix changes only when case 99 runs again.
                GameScreen.showPanel(TextCodec.bytesToChars(bs1));
                return;
            }
            case 952: {
                // constants[1] is 0, so this sets the flag to false. The value stored is
                // constants[22], which is -1 and which loadSettings reads as off.
                Scheduler.autoPickup = constants[1] != 0;
                byte[] bs = new byte[constants[26]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[75];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[9];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[136];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[72];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[156];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[29];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[72];
                bs[constants[0]] = (byte) constants[1];
                bs[constants[33]] = (byte) constants[73];
                Limit.storeInt(TextCodec.bytesToChars(bs), constants[22]);
                byte[] bs1 = new byte[constants[36]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[69];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[91];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[38];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[9];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[100];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[29];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[28];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[38];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[12];
                bs1[constants[42]] = (byte) constants[36];
                bs1[constants[43]] = (byte) constants[129];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[29];
                bs1[constants[46]] = (byte) constants[1];
                bs1[constants[47]] = (byte) constants[38];
                bs1[constants[48]] = (byte) constants[2];
                bs1[constants[49]] = (byte) constants[39];
                bs1[constants[50]] = (byte) constants[36];
                bs1[constants[51]] = (byte) constants[124];
                GameScreen.showPanel(TextCodec.bytesToChars(bs1));
                return;
            }
            case 961: {
                // This is the auto repair counterpart of case 951. It sets the flag true, stores 1
                // under the fourteen-entry key loadSettings checks, and shows a thirty-entry
                // confirmation.
                Scheduler.autoRepair = constants[2] != 0;
                byte[] bs = new byte[constants[0]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[27];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[72];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[6];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[156];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[29];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[72];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[73];
                Limit.storeInt(TextCodec.bytesToChars(bs), constants[2]);
                byte[] bs1 = new byte[constants[36]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[18];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[89];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[38];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[9];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[100];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[29];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[28];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[38];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[6];
                bs1[constants[42]] = (byte) constants[36];
                bs1[constants[43]] = (byte) constants[131];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[12];
                bs1[constants[46]] = (byte) constants[1];
                bs1[constants[47]] = (byte) constants[38];
                bs1[constants[48]] = (byte) constants[2];
                bs1[constants[49]] = (byte) constants[39];
                bs1[constants[50]] = (byte) constants[36];
                bs1[constants[51]] = (byte) constants[124];
                GameScreen.showPanel(TextCodec.bytesToChars(bs1));
                return;
            }
            case 962: {
                // This is the auto repair counterpart of case 952. It sets the flag false and
                // stores -1, which loadSettings reads back as off after a restart.
                Scheduler.autoRepair = constants[1] != 0;
                byte[] bs = new byte[constants[0]];
                bs[constants[1]] = (byte) constants[1];
                bs[constants[2]] = (byte) constants[27];
                bs[constants[4]] = (byte) constants[1];
                bs[constants[5]] = (byte) constants[72];
                bs[constants[7]] = (byte) constants[1];
                bs[constants[8]] = (byte) constants[6];
                bs[constants[10]] = (byte) constants[1];
                bs[constants[11]] = (byte) constants[156];
                bs[constants[13]] = (byte) constants[1];
                bs[constants[14]] = (byte) constants[29];
                bs[constants[16]] = (byte) constants[1];
                bs[constants[17]] = (byte) constants[72];
                bs[constants[19]] = (byte) constants[1];
                bs[constants[20]] = (byte) constants[73];
                Limit.storeInt(TextCodec.bytesToChars(bs), constants[22]);
                byte[] bs1 = new byte[constants[36]];
                bs1[constants[1]] = (byte) constants[1];
                bs1[constants[2]] = (byte) constants[69];
                bs1[constants[4]] = (byte) constants[36];
                bs1[constants[5]] = (byte) constants[91];
                bs1[constants[7]] = (byte) constants[1];
                bs1[constants[8]] = (byte) constants[29];
                bs1[constants[10]] = (byte) constants[1];
                bs1[constants[11]] = (byte) constants[38];
                bs1[constants[13]] = (byte) constants[1];
                bs1[constants[14]] = (byte) constants[9];
                bs1[constants[16]] = (byte) constants[1];
                bs1[constants[17]] = (byte) constants[100];
                bs1[constants[19]] = (byte) constants[1];
                bs1[constants[20]] = (byte) constants[29];
                bs1[constants[0]] = (byte) constants[1];
                bs1[constants[33]] = (byte) constants[28];
                bs1[constants[26]] = (byte) constants[1];
                bs1[constants[39]] = (byte) constants[38];
                bs1[constants[40]] = (byte) constants[1];
                bs1[constants[41]] = (byte) constants[6];
                bs1[constants[42]] = (byte) constants[36];
                bs1[constants[43]] = (byte) constants[131];
                bs1[constants[44]] = (byte) constants[1];
                bs1[constants[45]] = (byte) constants[12];
                bs1[constants[46]] = (byte) constants[1];
                bs1[constants[47]] = (byte) constants[38];
                bs1[constants[48]] = (byte) constants[2];
                bs1[constants[49]] = (byte) constants[39];
                bs1[constants[50]] = (byte) constants[36];
                bs1[constants[51]] = (byte) constants[124];
                GameScreen.showPanel(TextCodec.bytesToChars(bs1));
                return;
            }
            case 999:
                // Case 999 only closes the panels. Every dialog opened by case 875 offers it as
                // the dismiss button.
                MainCanvas.clearPanels();
                break;
            // Any id without a case label is ignored. That includes 1100091 and 19875 from the
            // case 99 menu, should they ever arrive here.
            default:
                break;
        }
    }

    private static void initConstants() {
        // Fills all 162 slots, 0 through 161, with one assignment each. Every value is plain int
        // arithmetic: " ".length() is 1, "   ".length() is 3 and ^ is bitwise XOR. << binds more
        // loosely than + and - but more tightly than &.
        constants = new int[162];
        // (0x5f ^ 0x58) is 7, and shifting it left once gives 14, the length of each
        // fourteen-entry key table.
        constants[0] = (0x5f ^ 0x58) << " ".length();
        // Because << binds tighter than &, this is (5 << 1) & ~(5 << 1) = 10 & ~10 = 0. The result
        // serves as index 0 and as the off or zero value in cases 952, 962 and 101.
        constants[1] = (0xac ^ 0xa9) << " ".length() & ~((0xb0 ^ 0xb5) << " ".length());
        // 1 serves as index 1, as the on value for stored flags, and as the final setText argument
        // in case 93.
        constants[2] = " ".length();
        // (0x45 ^ 0x74) is 0x31, or 49, and doubled it gives 98. That is case 99's id for the mode
        // entry.
        constants[3] = (0x45 ^ 0x74) << " ".length();
        constants[4] = " ".length() << " ".length();
        constants[5] = "   ".length();
        constants[6] = (0xaf ^ 0xb4) << (" ".length() << " ".length());
        constants[7] = " ".length() << (" ".length() << " ".length());
        // 0x70 ^ 0x75 is 5. It serves as index 5 and as the stage case 98 sets when returning to
        // mode 1.
        constants[8] = 0x70 ^ 0x75;
        constants[9] = 5 ^ 0x64;
        constants[10] = "   ".length() << " ".length();
        constants[11] = 0x86 ^ 0x81;
        constants[12] = 0x3f ^ 0x5c;
        constants[13] = " ".length() << "   ".length();
        constants[14] = 0x73 ^ 0x7a;
        constants[15] = 0x73 ^ 0x18;
        constants[16] = (0x7f ^ 0x7a) << " ".length();
        constants[17] = 0x16 ^ 0x1d;
        constants[18] = (0x54 ^ 0x75) << " ".length();
        constants[19] = "   ".length() << (" ".length() << " ".length());
        constants[20] = 0x78 ^ 0x75;
        constants[21] = 0x87 ^ 0xc0;
        // Unary minus applied to " ".length() gives -1. It is the value indexOf returns for a
        // miss, the mode value case 98 toggles to, and the off value stored by cases 952 and 962.
        constants[22] = -" ".length();
        constants[23] = 0x6d ^ 0x42;
        constants[24] = 0x20 ^ 0x47;
        constants[25] = (0xcb ^ 0xc4) << "   ".length();
        // Shifts nest from the right: 1 << (1 << (1 << 1)) = 1 << (1 << 2) = 1 << 4 = 16.
        constants[26] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[27] = (0x43 ^ 0x5a) << (" ".length() << " ".length());
        constants[28] = 0xfa ^ 0x95;
        constants[29] = (0x52 ^ 0x4f) << (" ".length() << " ".length());
        constants[30] = (0x7a ^ 0x6d) << " ".length();
        constants[31] = (0x7e ^ 0x79) << (" ".length() << (" ".length() << " ".length()));
        constants[32] = (0x25 ^ 0x12) << " ".length();
        constants[33] = 0x3e ^ 0x31;
        constants[34] = 0x21 ^ 0x62;
        constants[35] = (0x60 ^ 0x6d) << "   ".length();
        constants[36] = (0x46 ^ 0x49) << " ".length();
        constants[37] = -(0x52 ^ 0x45);
        // 0x82 ^ 0x87 is 5, so this is 1 << 5 = 32.
        constants[38] = " ".length() << (0x82 ^ 0x87);
        // 0x7d ^ 0x6c is 0x11, or 17, the size of GameConfig.cellCounts in case 98.
        constants[39] = 0x7d ^ 0x6c;
        constants[40] = (0xe ^ 7) << " ".length();
        constants[41] = 0x59 ^ 0x4a;
        constants[42] = (6 ^ 3) << (" ".length() << " ".length());
        constants[43] = 0xd3 ^ 0xc6;
        constants[44] = (0x88 ^ 0x83) << " ".length();
        constants[45] = 0x36 ^ 0x21;
        constants[46] = "   ".length() << "   ".length();
        constants[47] = 0x4c ^ 0x55;
        constants[48] = (0x71 ^ 0x7c) << " ".length();
        constants[49] = 0x3b ^ 0x20;
        constants[50] = (0x42 ^ 0x45) << (" ".length() << " ".length());
        constants[51] = 0x51 ^ 0x4c;
        constants[52] = 0x7e ^ 0x61;
        constants[53] = 0x85 ^ 0xa4;
        constants[54] = -(0x4b ^ 0x7e);
        constants[55] = (0x3a ^ 0x2b) << " ".length();
        constants[56] = 0x3d ^ 0x1e;
        constants[57] = (0x6d ^ 0x64) << (" ".length() << " ".length());
        constants[58] = 0xac ^ 0x89;
        // 0x13 ^ 0 is 0x13, or 19, and doubled it gives 38, the length of case 97's not-updated
        // message.
        constants[59] = (0x13 ^ 0) << " ".length();
        constants[60] = 0x6d ^ 0x4a;
        constants[61] = (0x7e ^ 0x7b) << "   ".length();
        constants[62] = 0x55 ^ 0x7c;
        constants[63] = (0x79 ^ 0x6c) << " ".length();
        constants[64] = 0x9c ^ 0xb7;
        constants[65] = -(0xb0 ^ 0xaf);
        constants[66] = (0x50 ^ 0x5b) << (" ".length() << " ".length());
        constants[67] = 0x9c ^ 0xb1;
        // (0xda ^ 0xc7) is 0x1d, or 29, and doubled it gives 58, the length of case 93's title
        // table.
        constants[68] = (0xda ^ 0xc7) << " ".length();
        // (0x92 ^ 0x87) is 0x15, or 21, and shifted left by two it gives 84, the length of case
        // 875's wrong-format message.
        constants[69] = (0x92 ^ 0x87) << (" ".length() << " ".length());
        constants[70] = -(0x70 ^ 0x5f);
        constants[71] = -(0x9b ^ 0xbc);
        constants[72] = 0x3d ^ 0x58;
        constants[73] = 0x38 ^ 0x55;
        constants[74] = 0xf9 ^ 0x90;
        constants[75] = 0xb4 ^ 0xc7;
        constants[76] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[77] = 0x45 ^ 0x74;
        constants[78] = (0xf ^ 0x16) << " ".length();
        constants[79] = 0x63 ^ 0x50;
        constants[80] = (0x35 ^ 0x38) << (" ".length() << " ".length());
        constants[81] = 0x6e ^ 0x5b;
        constants[82] = (0xab ^ 0xb0) << " ".length();
        constants[83] = 0x2f ^ 0x18;
        constants[84] = (0x25 ^ 0x22) << "   ".length();
        constants[85] = 0xd ^ 0x34;
        constants[86] = -(0xcf ^ 0x86);
        // (0xa9 ^ 0x86) is 0x2f, or 47, and doubled it gives 94, the OK id of case 93's seed
        // prompt.
        constants[87] = (0xa9 ^ 0x86) << " ".length();
        constants[88] = 0x17 ^ 0x44;
        constants[89] = -(0xf ^ 0x5c);
        // Only additions and subtractions here: 86 + 374 - 2 + 493 = 951, the id of case 95's
        // first button.
        constants[90] = 86 + 374 - 2 + 493;
        constants[91] = -(0x7e ^ 0x2f);
        // (0xde ^ 0xa9) is 0x77, or 119, and 119 × 8 = 952.
        constants[92] = (0xde ^ 0xa9) << "   ".length();
        // - -37 subtracts a negative, which adds 37: 331 + 177 + 37 + 416 = 961.
        constants[93] = 331 + 177 - -37 + 416;
        // + and - bind tighter than <<, so the sum 481 is shifted once, giving 962.
        constants[94] = 292 + 330 - 539 + 398 << " ".length();
        constants[95] = 7 ^ 0x52;
        constants[96] = 0x4c ^ 3;
        constants[97] = 0xf3 ^ 0xb8;
        constants[98] = (6 ^ 0x3f) << " ".length();
        constants[99] = (0x71 ^ 0x5a) << " ".length();
        constants[100] = 0x6f ^ 0x1a;
        constants[101] = (0xa9 ^ 0xba) << (" ".length() << " ".length());
        constants[102] = (0x41 ^ 0x38) << " ".length();
        constants[103] = 2055 + 1886 - 172 + 4106;
        constants[104] = 6725 + 1753 - 6418 + 5781;
        constants[105] = 267 + 7590 - 4413 + 4427;
        constants[106] = (0x61 ^ 0x46) << " ".length();
        constants[107] = 2561 + 1021 - -3559 + 748;
        // The sum comes first, then the shift: (71 + 1314 - 788 + 3844) << 1 = 4441 × 2 = 8882,
        // the third argument case 97 passes to showInfo.
        constants[108] = 71 + 1314 - 788 + 3844 << " ".length();
        // Slots 109 to 120 hold case 98's cellCounts entries. Each is a sum, sometimes shifted
        // afterwards, and none is ever narrowed to a byte.
        constants[109] = 1464216 + 1857043 - 1826879 + 1312779 << " ".length();
        constants[110] = 376728 + 380394 - 661310 + 498139 << "   ".length();
        constants[111] = 34176 + 23188 - 11130 + 19559 << (" ".length() << (" ".length() << " ".length()));
        constants[112] = 1585719 + 623233 - 465576 + 338405;
        constants[113] = 1086928 + 1117488 - 1141953 + 255200 << "   ".length();
        constants[114] = 1090705 + 285933 - 1368552 + 1255245 << " ".length();
        constants[115] = 137190 + 122853 - 95203 + 24345 << "   ".length();
        constants[116] = 1758232 + 3180333 - 4781025 + 4032651 << (" ".length() << " ".length());
        constants[117] = 437910 + 557235 - 677551 + 325051 << " ".length();
        constants[118] = 1972562 + 2237084 - 1446786 + 2119241;
        constants[119] = 866413 + 604801 - 119288 + 157455 << " ".length();
        constants[120] = 23796 + 987565 - 569891 + 646691 << (" ".length() << " ".length());
        constants[121] = -(0x19 ^ 0x39);
        constants[122] = (0x68 ^ 0x79) << (" ".length() << " ".length());
        // The sum is 1100091, the id of the first two-argument Button in case 99's menu.
        constants[123] = 498961 + 900916 - 669170 + 369384;
        constants[124] = -(0x4f ^ 0x62);
        // The sum is 19875, the id of the second two-argument Button in case 99's menu.
        constants[125] = 18037 + 14879 - 21318 + 8277;
        constants[126] = 0x6d ^ 0x2c;
        constants[127] = -(0x36 ^ 0x77);
        constants[128] = -(0x69 ^ 0x7f);
        constants[129] = -(0xc9 ^ 0x92);
        // 0x11 ^ 0x4e is 0x5f, or 95, the id case 99 gives its auto pickup entry.
        constants[130] = 0x11 ^ 0x4e;
        constants[131] = -(0x19 ^ 0x2a);
        // 0x73 ^ 0x76 is 5, so this is 3 << 5 = 96, case 99's id for the auto repair entry.
        constants[132] = "   ".length() << (0x73 ^ 0x76);
        // 357 + 284 - 79 + 313 = 875, the OK id case 874 gives its prompt.
        constants[133] = 357 + 284 - 79 + 313;
        constants[134] = -(0x4b ^ 0x14);
        constants[135] = -(0x47 ^ 0x4a);
        constants[136] = (0x9e ^ 0xa5) << " ".length();
        constants[137] = -(0x42 ^ 0x67);
        constants[138] = 0xa ^ 0x35;
        constants[139] = -"   ".length();
        // 77 + 274 - -399 + 249 = 999, the dismiss id used in every case 875 dialog.
        constants[140] = 77 + 274 - -399 + 249;
        // (302 + 280 - 189 + 44) << 1 = 437 × 2 = 874, the id that reopens the target prompt from
        // case 875's dialogs.
        constants[141] = 302 + 280 - 189 + 44 << " ".length();
        constants[142] = (0x70 ^ 0x7f) << (" ".length() << " ".length());
        constants[143] = -(0x9e ^ 0xc3);
        constants[144] = 0x38 ^ 0x41;
        constants[145] = 0x4c ^ 0x77;
        constants[146] = (0xb1 ^ 0xb8) << "   ".length();
        constants[147] = -(0x31 ^ 0x28);
        constants[148] = -(0x14 ^ 0x25);
        constants[149] = -(0x4b ^ 0x4d);
        constants[150] = 0x5a ^ 0x67;
        constants[151] = -(0xbe ^ 0xa3);
        constants[152] = (0x6b ^ 0x74) << " ".length();
        constants[153] = " ".length() << ("   ".length() << " ".length());
        constants[154] = 0x6f ^ 0x2a;
        constants[155] = (0x38 ^ 0x1b) << " ".length();
        constants[156] = 0x47 ^ 0xe;
        constants[157] = (0x16 ^ 0x33) << " ".length();
        constants[158] = 0x37 ^ 0x7a;
        constants[159] = (0x55 ^ 0x50) << (" ".length() << (" ".length() << " ".length()));
        constants[160] = 0xe6 ^ 0xb7;
        // The last slot filled is (0x72 ^ 0x5b) << 1 = 0x29 << 1 = 82, one of the indices of case
        // 875's eighty-four-entry message.
        constants[161] = (0x72 ^ 0x5b) << " ".length();
    }

}
