// Main menu screen with language selection and activation options
public final class MainMenuScreen extends BaseScreen implements MessageListener {

    /**
     * Width and height of the menu box. activate chooses one of two size pairs, and the second
     * pair applies to narrow or short screens. paint, handleInput and the logo position all work
     * from these values, so activate must set them before the first paint.
     */
    private int menuWidth;
    private int menuHeight;
    /**
     * Top-left corner of the menu box, computed in activate from the screen size and the box size.
     * paint lays out rows relative to menuY, and handleInput tests pointer positions against the
     * same origin.
     */
    private int menuX;
    private int menuY;

    /**
     * Highlighted row of this screen's own list. It starts at the no-selection value held in
     * constants13[30], and reset and handleInput test against that same value before they look up
     * any command button. It is separate from MainCanvas.menu.selectedIndex, which follows the
     * language selection.
     */
    private int selectedIndex = constants13[30];

    /**
     * Row labels, rebuilt on every activate. The array length sets how many rows paint draws and
     * the wrap bounds in handleInput. The label order must match the commandTable row used for the
     * same layout, because selectedIndex indexes both.
     */
    private static String[] menuItems;

    /**
     * Active code and address, read from storage when the class loads and replaced when onMessage
     * promotes a pending pair. The static block forces both to non-null, because paint, reset and
     * handleInput call equals on them directly.
     */
    public static String activationCode;
    public static String activationUrl;
    /**
     * Code and address waiting to become active. A non-empty pendingCode alone switches activate
     * to the five-row layout. Both onMessage branches that promote the pair reset it to empty
     * afterwards.
     */
    public static String pendingCode = "";
    public static String pendingUrl = "";

    /**
     * Command buttons shared by all instances. activate builds them only while primaryCommand is
     * still null, so later activations reuse the first set and its labels.
     */
    private static Button primaryCommand;
    private static Button secondaryCommand;
    private static Button tertiaryCommand;
    private static Button backCommand;
    private static Button exitCommand;

    /**
     * Command buttons indexed by menu row. Row constants13[1] holds four buttons for the layout
     * with no code, and row constants13[2] holds five for the layout with one. Each row's order
     * follows the labels activate stores in menuItems.
     */
    private static Button[][] commandTable;

    private static int unusedCounter;

    /**
     * Trial countdown state. reset counts down only while trialActive is set and expiryTime is
     * positive, and stores whole seconds in secondsLeft. paint shows the countdown only while
     * secondsLeft is above zero.
     */
    public boolean trialActive;
    public long expiryTime;
    private long secondsLeft;

    /**
     * Table of every index, size, colour, coordinate, key byte and command id used in this class.
     * It is filled by initConstants13 during class initialisation, before the static block or any
     * instance reads it.
     */
    private static int[] constants13;

    // Load the stored activation code and URL
    static {
        // Must run first: every key array below, and the selectedIndex field initialiser, read
        // constants13, which stays null until this call fills it.
        initConstants13();
        // The storage key for the active code is built byte by byte and turned into a String by
        // TextCodec.decode. Both promoting branches of onMessage rebuild this exact byte layout
        // when they write the code, so reads and writes reach one entry.
        byte[] key1 = new byte[MainMenuScreen.constants13[0]];
        key1[MainMenuScreen.constants13[1]] = (byte) MainMenuScreen.constants13[1];
        key1[MainMenuScreen.constants13[2]] = (byte) MainMenuScreen.constants13[3];
        key1[MainMenuScreen.constants13[4]] = (byte) MainMenuScreen.constants13[1];
        key1[MainMenuScreen.constants13[5]] = (byte) MainMenuScreen.constants13[6];
        key1[MainMenuScreen.constants13[7]] = (byte) MainMenuScreen.constants13[1];
        key1[MainMenuScreen.constants13[8]] = (byte) MainMenuScreen.constants13[6];
        // Limit.loadString may give null when nothing has been stored yet; that case is handled
        // after both loads.
        activationCode = Limit.loadString(TextCodec.decode(key1));
        // Second key, with its own byte layout, addresses the stored address. onMessage writes the
        // address through an identical array.
        byte[] key2 = new byte[MainMenuScreen.constants13[9]];
        key2[MainMenuScreen.constants13[1]] = (byte) MainMenuScreen.constants13[1];
        key2[MainMenuScreen.constants13[2]] = (byte) MainMenuScreen.constants13[10];
        key2[MainMenuScreen.constants13[4]] = (byte) MainMenuScreen.constants13[1];
        key2[MainMenuScreen.constants13[5]] = (byte) MainMenuScreen.constants13[3];
        key2[MainMenuScreen.constants13[7]] = (byte) MainMenuScreen.constants13[1];
        key2[MainMenuScreen.constants13[8]] = (byte) MainMenuScreen.constants13[11];
        key2[MainMenuScreen.constants13[0]] = (byte) MainMenuScreen.constants13[1];
        key2[MainMenuScreen.constants13[12]] = (byte) MainMenuScreen.constants13[11];
        activationUrl = Limit.loadString(TextCodec.decode(key2));
        // Null becomes the empty string, so the empty string is the single 'no code' value that
        // the rest of the class tests with equals.
        if (activationCode == null) {
            activationCode = "";
        }
        if (activationUrl == null) {
            activationUrl = "";
        }
    }

    // Map saved language code to menu index
    public static void initLayout() {
        // Defaults before the stored setting is checked: the language selection takes the first
        // value of Languages.indexes, and the shown name is looked up by that value.
        MainCanvas.menu.selectedIndex = Languages.indexes[constants13[1]];
        GameMidlet.emptyText = Languages.names[MainCanvas.menu.selectedIndex];
        // Key for the saved language setting. initLayout, the language-list case of onMessage and
        // the language-switch branch all build this same byte layout, so they share one stored
        // entry.
        byte[] key = new byte[constants13[13]];
        key[constants13[1]] = (byte) constants13[1];
        key[constants13[2]] = (byte) constants13[14];
        key[constants13[4]] = (byte) constants13[1];
        key[constants13[5]] = (byte) constants13[15];
        key[constants13[7]] = (byte) constants13[1];
        key[constants13[8]] = (byte) constants13[16];
        key[constants13[0]] = (byte) constants13[1];
        key[constants13[12]] = (byte) constants13[17];
        key[constants13[9]] = (byte) constants13[1];
        key[constants13[18]] = (byte) constants13[19];
        key[constants13[20]] = (byte) constants13[1];
        key[constants13[21]] = (byte) constants13[22];
        key[constants13[23]] = (byte) constants13[1];
        key[constants13[24]] = (byte) constants13[25];
        key[constants13[26]] = (byte) constants13[1];
        key[constants13[27]] = (byte) constants13[19];
        key[constants13[28]] = (byte) constants13[1];
        key[constants13[29]] = (byte) constants13[22];
        // A missing or unknown stored value is not special-cased; it simply matches no table value
        // below, and the defaults stay.
        int savedValue = Limit.loadInt(TextCodec.decode(key));
        // Linear search for the stored value among the table values. On the first match the menu
        // index takes the table value, the name is taken by position i, and the method returns.
        // Example: with indexes {2, 0, 1} and a stored 0, the match is at i = 1, so selectedIndex
        // becomes 0 and the name becomes names[1].
        for (int i = constants13[1]; i < Languages.indexes.length; i++) {
            if (savedValue == Languages.indexes[i]) {
                MainCanvas.menu.selectedIndex = Languages.indexes[i];
                GameMidlet.emptyText = Languages.names[i];
                return;
            }
        }
    }

    /**
     * Starts with no trial and a hidden countdown. When MenuActions.state differs from the
     * no-selection value in constants13[30], GameConfig.cellCounts is replaced by a fresh
     * zero-filled array. initLayout then sets the language selection, so MainCanvas.menu must
     * already exist.
     */
    public MainMenuScreen() {
        this.trialActive = constants13[1] != 0;
        this.expiryTime = 0L;
        // -1 keeps the countdown hidden, since paint draws it only for values above zero.
        this.secondsLeft = -1L;
        if (MenuActions.state != constants13[30]) {
            GameConfig.cellCounts = new int[constants13[29]];
        }
        initLayout();
    }

    // Sets up menu layout, soft keys, and activation state
    @Override
    public final void activate() {
        // Key for a stored integer that switches music; it is built the same way as the other
        // storage keys.
        byte[] musicKey = new byte[constants13[31]];
        musicKey[constants13[1]] = (byte) constants13[1];
        musicKey[constants13[2]] = (byte) constants13[14];
        musicKey[constants13[4]] = (byte) constants13[1];
        musicKey[constants13[5]] = (byte) constants13[11];
        musicKey[constants13[7]] = (byte) constants13[1];
        musicKey[constants13[8]] = (byte) constants13[32];
        musicKey[constants13[0]] = (byte) constants13[1];
        musicKey[constants13[12]] = (byte) constants13[14];
        musicKey[constants13[9]] = (byte) constants13[1];
        musicKey[constants13[18]] = (byte) constants13[19];
        musicKey[constants13[20]] = (byte) constants13[1];
        musicKey[constants13[21]] = (byte) constants13[33];
        musicKey[constants13[23]] = (byte) constants13[1];
        musicKey[constants13[24]] = (byte) constants13[16];
        musicKey[constants13[26]] = (byte) constants13[1];
        musicKey[constants13[27]] = (byte) constants13[34];
        musicKey[constants13[28]] = (byte) constants13[1];
        musicKey[constants13[29]] = (byte) constants13[35];
        musicKey[constants13[13]] = (byte) constants13[1];
        musicKey[constants13[36]] = (byte) constants13[19];
        musicKey[constants13[37]] = (byte) constants13[1];
        musicKey[constants13[38]] = (byte) constants13[39];
        // A stored zero turns music on, and any other stored value turns it off.
        if (Limit.loadInt(TextCodec.decode(musicKey)) == 0) {
            MainCanvas.musicEnabled = constants13[2] != 0; // true
        } else {
            MainCanvas.musicEnabled = constants13[1] != 0; // false
        }
        // The game view takes the full canvas height before the base class activates.
        GameScreen.height = MainCanvas.screenHeight;
        // At stage constants13[4] the canvas moves to stage constants13[1]. Otherwise the stage
        // becomes the TileMap.extraCount value left by the previous activation, because that value
        // is re-rolled only after this point.
        if (MainCanvas.stage == constants13[4]) {
            MainCanvas.setStage(constants13[1]);
        } else {
            MainCanvas.setStage(TileMap.extraCount);
        }
        // The base activate runs after the stage change and before the cached image is dropped and
        // the layout is computed.
        super.activate();
        // Drops any cached game image; the null check only avoids writing a field that is already
        // null.
        if (GameScreen.cache != null) {
            GameScreen.cache = null;
        }
        // Rolls the value the next activation uses as its stage. The clock modulo 9 lies in 0..8;
        // for example, 1234567 ms gives 1234567 % 9 = 1.
        TileMap.extraCount = (byte) (System.currentTimeMillis() % 9L);
        byte b = TileMap.extraCount;
        // Two results of the roll, constants13[8] and constants13[0], are replaced by
        // constants13[7].
        if (b == constants13[8] || b == constants13[0]) {
            TileMap.extraCount = (byte) constants13[7];
        }
        // Re-enables the background view and restarts its scroll at constants13[16], the same
        // start value reset wraps back to.
        GameScreen.setEnabled(constants13[2] != 0); // true
        GameScreen.scrollX = constants13[16];
        // Default box size. The second pair replaces it when the screen width equals
        // constants13[42] or the height is at most constants13[43].
        this.menuWidth = constants13[40];
        this.menuHeight = constants13[41];
        if (MainCanvas.screenWidth == constants13[42] || MainCanvas.screenHeight <= constants13[43]) {
            this.menuWidth = constants13[44];
            this.menuHeight = constants13[45];
        }
        // Screen size and box size are each divided by constants13[4] and then subtracted, so the
        // origin moves with both the screen and the box dimensions.
        this.menuX = MainCanvas.screenWidth / constants13[4] - this.menuWidth / constants13[4];
        this.menuY = MainCanvas.screenHeight / constants13[4] - this.menuHeight / constants13[4];
        // Screens no taller than constants13[46] lift the box by a further constants13[20] pixels.
        if (MainCanvas.screenHeight <= constants13[46]) {
            this.menuY -= constants13[20];
        }
        // Soft keys are rebuilt on every activation and report to MainCanvas.mainHandler, not to
        // this screen. Their labels come from Texts each time, so changed texts appear on the next
        // activate.
        rightKey = new Button(Texts.rightKeyLabel, MainCanvas.mainHandler, constants13[47], null);
        leftKey = new Button(Texts.leftKeyLabel, MainCanvas.mainHandler, constants13[48], null);
        // Selection restarts on each activation. Touch mode highlights nothing until a tap, while
        // key-driven devices start on the first row so the centre soft key has a target.
        this.selectedIndex = constants13[30];
        if (!MainCanvas.touchMode) {
            this.selectedIndex = constants13[1];
        }
        // Only touch screens at least constants13[49] wide move the right soft key; other screens
        // keep the x the Button was built with.
        if (MainCanvas.touchMode && MainCanvas.screenWidth >= constants13[49]) {
            rightKey.x = (MainCanvas.screenWidth / constants13[4]) + constants13[50];
        }
        // Built once per class load. Touch mode gives empty labels because the row itself is
        // tapped; otherwise each button carries the select label. That choice is fixed at the
        // first activation.
        if (primaryCommand == null) {
            primaryCommand = new Button(MainCanvas.touchMode ? "" : Texts.selectLabel, this, constants13[51], null);
            secondaryCommand = new Button(MainCanvas.touchMode ? "" : Texts.selectLabel, this, constants13[52], null);
            backCommand = new Button(MainCanvas.touchMode ? "" : Texts.selectLabel, this, constants13[53], null);
            tertiaryCommand = new Button(MainCanvas.touchMode ? "" : Texts.selectLabel, this, constants13[54], null);
            exitCommand = new Button(MainCanvas.touchMode ? "" : Texts.selectLabel, this, constants13[55], null);
            // The second row starts with tertiaryCommand, followed by the same buttons as the
            // first row, matching the activation label that leads the five-entry menu.
            Button[][] table = new Button[constants13[4]][];
            int i = constants13[1];
            Button[] row1 = new Button[constants13[7]];
            row1[constants13[1]] = primaryCommand;
            row1[constants13[2]] = secondaryCommand;
            row1[constants13[4]] = backCommand;
            row1[constants13[5]] = exitCommand;
            table[i] = row1;
            int i2 = constants13[2];
            Button[] row2 = new Button[constants13[8]];
            row2[constants13[1]] = tertiaryCommand;
            row2[constants13[2]] = primaryCommand;
            row2[constants13[4]] = secondaryCommand;
            row2[constants13[5]] = backCommand;
            row2[constants13[7]] = exitCommand;
            table[i2] = row2;
            commandTable = table;
        }
        // Five rows appear when a stored code exists or a pending one waits. The label order must
        // stay aligned with commandTable and with the positions paint treats specially: the
        // activation row first and the language row carrying the current language key.
        if (activationCode != null && !activationCode.equals("") || !pendingCode.equals("")) {
            String[] items5 = new String[constants13[8]];
            items5[constants13[1]] = Texts.activationLabel;
            items5[constants13[2]] = Texts.connectLabel;
            items5[constants13[4]] = Texts.playLabel;
            items5[constants13[5]] = Texts.languageLabel;
            items5[constants13[7]] = Texts.updateLabel;
            menuItems = items5;
        } else {
            String[] items4 = new String[constants13[7]];
            items4[constants13[1]] = Texts.connectLabel;
            items4[constants13[2]] = Texts.playLabel;
            items4[constants13[4]] = Texts.languageLabel;
            items4[constants13[5]] = Texts.updateLabel;
            menuItems = items4;
        }
        // Runs initLayout again so the language selection reflects anything stored since
        // construction.
        initLayout();
        // Key for a stored token string. On first run nothing is stored, so a string of random
        // digits is written under an identically built key. Later activations find it and leave it
        // unchanged.
        byte[] key = new byte[constants13[23]];
        key[constants13[1]] = (byte) constants13[1];
        key[constants13[2]] = (byte) constants13[22];
        key[constants13[4]] = (byte) constants13[1];
        key[constants13[5]] = (byte) constants13[3];
        key[constants13[7]] = (byte) constants13[1];
        key[constants13[8]] = (byte) constants13[15];
        key[constants13[0]] = (byte) constants13[1];
        key[constants13[12]] = (byte) constants13[16];
        key[constants13[9]] = (byte) constants13[1];
        key[constants13[18]] = (byte) constants13[56];
        key[constants13[20]] = (byte) constants13[1];
        key[constants13[21]] = (byte) constants13[33];
        // A null result means no token exists yet; any stored string, even an empty one, is kept.
        String savedToken = Limit.loadString(TextCodec.decode(key));
        if (savedToken == null) {
            byte[] data = new byte[constants13[23]];
            data[constants13[1]] = (byte) constants13[1];
            data[constants13[2]] = (byte) constants13[22];
            data[constants13[4]] = (byte) constants13[1];
            data[constants13[5]] = (byte) constants13[3];
            data[constants13[7]] = (byte) constants13[1];
            data[constants13[8]] = (byte) constants13[15];
            data[constants13[0]] = (byte) constants13[1];
            data[constants13[12]] = (byte) constants13[16];
            data[constants13[9]] = (byte) constants13[1];
            data[constants13[18]] = (byte) constants13[56];
            data[constants13[20]] = (byte) constants13[1];
            data[constants13[21]] = (byte) constants13[33];
            Limit.storeString(TextCodec.decode(data), randomDigits());
        }
    }

    /**
     * Draws one frame in a fixed order: clear with colour constants13[1], the scene, the logo, one
     * box per menuItems entry, the optional countdown, the soft keys, and finally the base class,
     * whose drawing lands on top.
     */
    @Override
    public final void paint(ScaledGraphics graphics) {
        graphics.setColor(constants13[1]);
        graphics.fillRect(constants13[1], constants13[1], MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.paintScene(graphics);
        // The logo is drawn only once LoginScreen has loaded it. Its position is derived from
        // MainCanvas.cellWidth, menuY and the logo's own size, so it follows the menu box.
        if (LoginScreen.logo != null) graphics.drawImage(LoginScreen.logo, MainCanvas.cellWidth - (LoginScreen.logo.getWidth() / constants13[4]), this.menuY + constants13[20] - (LoginScreen.logo.getHeight() / constants13[4]), constants13[1]);
        // A language selection still at the no-selection value is moved to the first entry, so the
        // Languages.keys lookups below never index with it.
        if (MainCanvas.menu.selectedIndex == constants13[30]) {
            MainCanvas.menu.selectedIndex = constants13[1];
        }
        // Rows start constants13[57] below menuY, are constants13[58] apart and are
        // constants13[59] tall. For row i the top is i1 + constants13[58] * i; for example, row 2
        // sits two pitches below row 0.
        int i1 = this.menuY + constants13[57];
        // Every row gets an accent fill and a frame.
        for (int i = constants13[1]; i < menuItems.length; i++) {
            graphics.setColor(UiPainter.accentColor);
            graphics.fillRect(this.menuX + constants13[20], i1 + (constants13[58] * i), this.menuWidth - constants13[37], constants13[59]);
            UiPainter.drawPanelBox(this.menuX + constants13[20], i1 + (constants13[58] * i), this.menuWidth - constants13[37], constants13[59], graphics);
            // The highlighted row is filled again with the shadow colour and framed again,
            // covering its accent fill.
            if (i == this.selectedIndex) {
                graphics.setColor(UiPainter.shadowColor);
                graphics.fillRect(this.menuX + constants13[20], i1 + (constants13[58] * i), this.menuWidth - constants13[37], constants13[59]);
                UiPainter.drawPanelBox(this.menuX + constants13[20], i1 + (constants13[58] * i), this.menuWidth - constants13[37], constants13[59], graphics);
            }
            if (i < menuItems.length) {
                // Layout with a code: row 0 shows the activation label plus a suffix, row
                // constants13[5] appends the current language key, and every other row prints its
                // label alone. These positions match the five-entry order built in activate.
                if ((!activationCode.equals("") || !pendingCode.equals(""))) {
                    if (i == 0) {
                        BitmapFont font = BitmapFont.kindF;
                        String prefixLabel = menuItems[i];
                        StringBuilder sb = new StringBuilder(String.valueOf(prefixLabel));
                        // A pending code is shown in full after a decoded lead text.
                        if (!pendingCode.equals("")) {
                            byte[] key = new byte[constants13[7]];
                            key[constants13[1]] = (byte) constants13[1];
                            key[constants13[2]] = (byte) constants13[60];
                            key[constants13[4]] = (byte) constants13[1];
                            key[constants13[5]] = (byte) constants13[61];
                            prefixLabel = new StringBuilder(TextCodec.decode(key)).append(pendingCode).toString();
                        } else {
                            String activation = activationCode;
                            byte[] prefixKey = new byte[constants13[23]];
                            prefixKey[constants13[1]] = (byte) constants13[1];
                            prefixKey[constants13[2]] = (byte) constants13[39];
                            prefixKey[constants13[4]] = (byte) constants13[1];
                            prefixKey[constants13[5]] = (byte) constants13[33];
                            prefixKey[constants13[7]] = (byte) constants13[1];
                            prefixKey[constants13[8]] = (byte) constants13[10];
                            prefixKey[constants13[0]] = (byte) constants13[1];
                            prefixKey[constants13[12]] = (byte) constants13[34];
                            prefixKey[constants13[9]] = (byte) constants13[1];
                            prefixKey[constants13[18]] = (byte) constants13[11];
                            prefixKey[constants13[20]] = (byte) constants13[1];
                            prefixKey[constants13[21]] = (byte) constants13[22];
                            // An active code that starts with the prefix isActivated tests for
                            // adds nothing. Any other active code is replaced by a fixed decoded
                            // string rather than shown as itself.
                            if (activation.startsWith(TextCodec.decode(prefixKey))) {
                                prefixLabel = "";
                            } else {
                                byte[] maskKey = new byte[constants13[13]];
                                maskKey[constants13[1]] = (byte) constants13[1];
                                maskKey[constants13[2]] = (byte) constants13[60];
                                maskKey[constants13[4]] = (byte) constants13[1];
                                maskKey[constants13[5]] = (byte) constants13[61];
                                maskKey[constants13[7]] = (byte) constants13[1];
                                maskKey[constants13[8]] = (byte) constants13[62];
                                maskKey[constants13[0]] = (byte) constants13[1];
                                maskKey[constants13[12]] = (byte) constants13[62];
                                maskKey[constants13[9]] = (byte) constants13[1];
                                maskKey[constants13[18]] = (byte) constants13[62];
                                maskKey[constants13[20]] = (byte) constants13[1];
                                maskKey[constants13[21]] = (byte) constants13[62];
                                maskKey[constants13[23]] = (byte) constants13[1];
                                maskKey[constants13[24]] = (byte) constants13[62];
                                maskKey[constants13[26]] = (byte) constants13[1];
                                maskKey[constants13[27]] = (byte) constants13[62];
                                maskKey[constants13[28]] = (byte) constants13[1];
                                maskKey[constants13[29]] = (byte) constants13[62];
                                prefixLabel = TextCodec.decode(maskKey);
                            }
                        }
                        // sb already holds the row label, so the drawn text is the label followed
                        // by the chosen suffix. It is positioned at menuX plus menuWidth divided
                        // by constants13[4], constants13[9] below the row top.
                        font.drawGlyphs(graphics, sb.append(prefixLabel).toString(), this.menuX + (this.menuWidth / constants13[4]), i1 + (constants13[58] * i) + constants13[9], constants13[4]);
                    } else if (i == constants13[5]) {
                        String prefixLabel2 = menuItems[i];
                        BitmapFont.kindF.drawGlyphs(graphics, new StringBuilder(String.valueOf(prefixLabel2)).append(Languages.keys[MainCanvas.menu.selectedIndex]).toString(), this.menuX + (this.menuWidth / constants13[4]), i1 + (constants13[58] * i) + constants13[9], constants13[4]);
                    } else {
                        BitmapFont.kindF.drawGlyphs(graphics, menuItems[i], this.menuX + (this.menuWidth / constants13[4]), i1 + (constants13[58] * i) + constants13[9], constants13[4]);
                    }
                } else if (i == constants13[4]) {
                    BitmapFont.kindF.drawGlyphs(graphics, new StringBuilder(String.valueOf(menuItems[i])).append(Languages.keys[MainCanvas.menu.selectedIndex]).toString(), this.menuX + (this.menuWidth / constants13[4]), i1 + (constants13[58] * i) + constants13[9], constants13[4]);
                } else {
                    BitmapFont.kindF.drawGlyphs(graphics, menuItems[i], this.menuX + (this.menuWidth / constants13[4]), i1 + (constants13[58] * i) + constants13[9], constants13[4]);
                }
            }
        }
        // The countdown line appears only while reset has left secondsLeft positive. It shows a
        // decoded lead text, the whole seconds and a decoded tail, drawn with kindK and shadowed
        // by kindL at (constants13[8], constants13[8]).
        if (this.secondsLeft > 0) {
            BitmapFont kindK = BitmapFont.kindK;
            byte[] key = new byte[constants13[63]];
            key[constants13[1]] = (byte) constants13[2];
            key[constants13[2]] = (byte) constants13[28];
            key[constants13[4]] = (byte) constants13[2];
            key[constants13[5]] = (byte) constants13[5];
            key[constants13[7]] = (byte) constants13[1];
            key[constants13[8]] = (byte) constants13[15];
            key[constants13[0]] = (byte) constants13[1];
            key[constants13[12]] = (byte) constants13[64];
            key[constants13[9]] = (byte) constants13[1];
            key[constants13[18]] = (byte) constants13[61];
            key[constants13[20]] = (byte) constants13[1];
            key[constants13[21]] = (byte) constants13[15];
            key[constants13[23]] = (byte) constants13[1];
            key[constants13[24]] = (byte) constants13[65];
            key[constants13[26]] = (byte) constants13[66];
            key[constants13[27]] = (byte) constants13[67];
            key[constants13[28]] = (byte) constants13[1];
            key[constants13[29]] = (byte) constants13[10];
            key[constants13[13]] = (byte) constants13[1];
            key[constants13[36]] = (byte) constants13[61];
            key[constants13[37]] = (byte) constants13[1];
            key[constants13[38]] = (byte) constants13[68];
            key[constants13[31]] = (byte) constants13[66];
            key[constants13[69]] = (byte) constants13[70];
            key[constants13[71]] = (byte) constants13[1];
            key[constants13[72]] = (byte) constants13[14];
            key[constants13[73]] = (byte) constants13[1];
            key[constants13[74]] = (byte) constants13[61];
            key[constants13[59]] = (byte) constants13[1];
            key[constants13[75]] = (byte) constants13[11];
            key[constants13[66]] = (byte) constants13[1];
            key[constants13[76]] = (byte) constants13[3];
            key[constants13[61]] = (byte) constants13[1];
            key[constants13[77]] = (byte) constants13[34];
            key[constants13[78]] = (byte) constants13[1];
            key[constants13[58]] = (byte) constants13[60];
            key[constants13[79]] = (byte) constants13[1];
            key[constants13[80]] = (byte) constants13[61];
            // secondsLeft is appended as a plain long, so 15 remaining seconds appear as the
            // characters 15 between lead and tail.
            StringBuilder sb2 = new StringBuilder(TextCodec.decode(key)).append(this.secondsLeft);
            byte[] data = new byte[constants13[4]];
            data[constants13[1]] = (byte) constants13[1];
            data[constants13[2]] = (byte) constants13[11];
            kindK.drawGlyphsShadowed(graphics, sb2.append(TextCodec.decode(data)).toString(), constants13[8], constants13[8], constants13[1], BitmapFont.kindL);
        }
        // Soft keys are hidden while a dialog is open, leaving that area to the dialog's own
        // buttons.
        if (MainCanvas.activeDialog == null) {
            UiPainter.drawSoftKeys(graphics, leftKey, centerKey, rightKey);
        }
        // The base class paints last, so anything it draws lies above the menu.
        super.paint(graphics);
    }

    /**
     * Per-call update: sets the centre soft key for the highlighted row, advances the background
     * scroll and runs the trial countdown, then hands over to the base reset.
     */
    @Override
    public final void reset() {
        // The centre key follows the highlight only when selectedIndex is a valid position in the
        // commandTable row for the current layout. With nothing highlighted, centerKey keeps its
        // earlier value.
        if ((activationCode.equals("") && pendingCode.equals(""))) {
            if (this.selectedIndex > constants13[30] && this.selectedIndex < commandTable[constants13[1]].length) {
                centerKey = commandTable[constants13[1]][this.selectedIndex];
            }
        } else if (this.selectedIndex > constants13[30] && this.selectedIndex < commandTable[constants13[2]].length) {
            centerKey = commandTable[constants13[2]][this.selectedIndex];
        }

        // The background scrolls by constants13[2] per call. Once it passes constants13[5] screen
        // widths plus the start value, it jumps back to that start value, so the scroll loops.
        GameScreen.scrollX += constants13[2];
        if (GameScreen.scrollX > (MainCanvas.screenWidth * constants13[5]) + constants13[16]) {
            GameScreen.scrollX = constants13[16];
        }

        // The countdown runs to 31 seconds after expiryTime, in whole seconds through integer
        // division. Example: expiryTime 10000 and a clock of 25500 give (10000 + 31000 - 25500) /
        // 1000 = 15. At zero or below, the trial ends and the countdown hides.
        if (this.trialActive && this.expiryTime > 0) {
            this.secondsLeft = ((this.expiryTime + 31000) - System.currentTimeMillis()) / 1000;
            if (this.secondsLeft <= 0) {
                this.trialActive = constants13[1] != 0; // false
                this.expiryTime = 0;
                this.secondsLeft = -1;
                // When the trial ends, the network client instance is fetched and ensureRunning is
                // called to have it running again.
                NetworkClient.getInstance();
                NetworkClient.ensureRunning();
            }
        }

        super.reset();
    }

    /**
     * Moves the highlight with keys, lets the pointer pick and fire a row, then passes input to
     * the base class. Keys at constants13[4] or constants13[7] move up, keys at constants13[9] or
     * constants13[0] move down, and up wins if both are pressed.
     */
    @Override
    public final void handleInput() {
        // Moving up from the top wraps to the last row: with four rows, index 0 becomes -1 and
        // then 3.
        if (MainCanvas.keyPressed[constants13[4]] || MainCanvas.keyPressed[constants13[7]]) {
            this.selectedIndex -= constants13[2];
            if (this.selectedIndex < 0) {
                this.selectedIndex = menuItems.length - constants13[2];
            }
        } else if (MainCanvas.keyPressed[constants13[9]] || MainCanvas.keyPressed[constants13[0]]) {
            this.selectedIndex += constants13[2];
            if (this.selectedIndex > menuItems.length - constants13[2]) {
                this.selectedIndex = constants13[1];
            }
        }
        // Pointer hits are tested against a band starting constants13[81] below menuY and inset
        // constants13[20] from menuX.
        if (MainCanvas.pointerActive && MainCanvas.isPointerInside(this.menuX + constants13[20], this.menuY + constants13[81], this.menuWidth - constants13[20], constants13[40])) {
            if (MainCanvas.dragged) {
                // A drag picks the row by integer division of the pointer's offset into the band
                // by the row pitch constants13[58]; for example, an offset of 2.5 pitches gives
                // row 2.
                this.selectedIndex = (MainCanvas.pointerY - (this.menuY + constants13[81])) / constants13[58];
            }
            // Any pointer activity inside the band fires the button for the current row, using the
            // same layout-dependent commandTable row as reset. Positions outside that row's
            // length, or no selection, fire nothing.
            if ((activationCode.equals("") && pendingCode.equals(""))) {
                if (this.selectedIndex > constants13[30] && this.selectedIndex < commandTable[constants13[1]].length) {
                    commandTable[constants13[1]][this.selectedIndex].fire();
                }
            } else if (this.selectedIndex > constants13[30] && this.selectedIndex < commandTable[constants13[2]].length) {
                commandTable[constants13[2]][this.selectedIndex].fire();
            }
        }
        // clearInput follows the base class's handling, so each press is acted on only once.
        super.handleInput();
        MainCanvas.clearInput();
    }

    /**
     * Stores nothing itself. When the network client is not connected it asks MainCanvas to report
     * status, and in every case it shows the default message. The request branches of onMessage
     * call it before sending.
     */
    private void savePrefs() {
        if (!NetworkClient.getInstance().connected) {
            MainCanvas.reportStatus();
        }
        MainCanvas.showDefaultMessage();
    }

    /**
     * Returns true when activationCode starts with a decoded prefix or is empty, and false when it
     * is null or holds any other text. Because an empty code also counts, onMessage pairs this
     * test with a non-empty check when it needs a prefixed code. paint builds the prefix key with
     * the same bytes.
     */
    public static boolean isActivated() {
        if (activationCode != null) {
            String activation = activationCode;
            byte[] prefixKey = new byte[constants13[23]];
            prefixKey[constants13[1]] = (byte) constants13[1];
            prefixKey[constants13[2]] = (byte) constants13[39];
            prefixKey[constants13[4]] = (byte) constants13[1];
            prefixKey[constants13[5]] = (byte) constants13[33];
            prefixKey[constants13[7]] = (byte) constants13[1];
            prefixKey[constants13[8]] = (byte) constants13[10];
            prefixKey[constants13[0]] = (byte) constants13[1];
            prefixKey[constants13[12]] = (byte) constants13[34];
            prefixKey[constants13[9]] = (byte) constants13[1];
            prefixKey[constants13[18]] = (byte) constants13[11];
            prefixKey[constants13[20]] = (byte) constants13[1];
            prefixKey[constants13[21]] = (byte) constants13[22];
            if (activation.startsWith(TextCodec.decode(prefixKey)) || activationCode.equals("")) {
                return constants13[2] != 0;
            }
        }
        return constants13[1] != 0;
    }

    /**
     * Joins one Integer.toString result of GameUtil.randomRange(constants13[1], constants13[18])
     * per loop pass, counting from constants13[1] up to but not including constants13[23].
     * activate stores the result as the first token. Each part is one digit only if randomRange
     * stays within single-digit values.
     */
    public static String randomDigits() {
        String digits = "";
        for (int i = constants13[1]; i < constants13[23]; i++) {
            String randomDigit = Integer.toString(GameUtil.randomRange(constants13[1], constants13[18]));
            digits = new StringBuilder(String.valueOf(digits)).append(randomDigit).toString();
        }
        return digits;
    }

    // Handles menu and dialog commands
    @Override
    public final void onMessage(int commandId, Object source) {
        // Dispatches command ids sent to this screen by its buttons and dialogs. Language entries
        // created in case 1002 send ids from constants13[91] upward, and the default branch maps
        // those back to table positions. Unknown ids do nothing.
        switch (commandId) {
            // A prefixed code (isActivated together with a non-empty code) first raises a warning
            // dialog. Its activation button sends constants13[82] back here, and cancel sends
            // constants13[83] to the main handler.
            case 1000:
                if (isActivated() && !activationCode.equals("")) {
                    MainCanvas.showDialog(Texts.warningTitle,
                            new Button(Texts.activationLabel, this, constants13[82], null),
                            new Button(Texts.cancelLabel, MainCanvas.mainHandler, constants13[83], null));
                    break;
                }
                // Without that confirmation a request goes out carrying three fixed decoded
                // strings; case 10001 sends exactly the same three.
                savePrefs();
                PacketSender network = PacketSender.getInstance();
                byte[] key2 = new byte[constants13[7]];
                key2[constants13[1]] = (byte) constants13[1];
                key2[constants13[2]] = (byte) constants13[81];
                key2[constants13[4]] = (byte) constants13[1];
                key2[constants13[5]] = (byte) constants13[84];
                String requestCode = TextCodec.decode(key2);
                byte[] key3 = new byte[constants13[20]];
                key3[constants13[1]] = (byte) constants13[1];
                key3[constants13[2]] = (byte) constants13[84];
                key3[constants13[4]] = (byte) constants13[1];
                key3[constants13[5]] = (byte) constants13[57];
                key3[constants13[7]] = (byte) constants13[1];
                key3[constants13[8]] = (byte) constants13[85];
                key3[constants13[0]] = (byte) constants13[1];
                key3[constants13[12]] = (byte) constants13[86];
                key3[constants13[9]] = (byte) constants13[1];
                key3[constants13[18]] = (byte) constants13[87];
                String requestUrl = TextCodec.decode(key3);
                byte[] key4 = new byte[constants13[20]];
                key4[constants13[1]] = (byte) constants13[1];
                key4[constants13[2]] = (byte) constants13[57];
                key4[constants13[4]] = (byte) constants13[1];
                key4[constants13[5]] = (byte) constants13[88];
                key4[constants13[7]] = (byte) constants13[1];
                key4[constants13[8]] = (byte) constants13[86];
                key4[constants13[0]] = (byte) constants13[1];
                key4[constants13[12]] = (byte) constants13[88];
                key4[constants13[9]] = (byte) constants13[1];
                key4[constants13[18]] = (byte) constants13[89];
                network.sendAccountCreate(requestCode, requestUrl, TextCodec.decode(key4));
                break;

            // A prefixed code with nothing pending asks for confirmation first, and continue sends
            // constants13[90] back here. In every other state the play screen opens at once.
            case 1001:
                if (isActivated() && !activationCode.equals("") && pendingCode.equals("")) {
                    MainCanvas.showDialog(Texts.warningTitle,
                            new Button(Texts.continueLabel, this, constants13[90], null),
                            new Button(Texts.cancelLabel, MainCanvas.mainHandler, constants13[83], null));
                    break;
                }
                MainCanvas.playScreen.activate();
                break;

            // Build the language list and restore the saved selection
            case 1002:
                // One button per table entry, labelled with the key of the language at that table
                // value and sending i + constants13[91]. For example, the third entry (i = 2)
                // sends constants13[91] + 2, which the default branch maps back to position 2.
                SyncVector items = new SyncVector();
                for (int i = constants13[1]; i < Languages.indexes.length; i++) {
                    items.addElement(new Button(Languages.keys[Languages.indexes[i]], this, i + constants13[91], null));
                }
                MainCanvas.menu.setItems(items);
                byte[] key = new byte[constants13[13]];
                key[constants13[1]] = (byte) constants13[1];
                key[constants13[2]] = (byte) constants13[14];
                key[constants13[4]] = (byte) constants13[1];
                key[constants13[5]] = (byte) constants13[15];
                key[constants13[7]] = (byte) constants13[1];
                key[constants13[8]] = (byte) constants13[16];
                key[constants13[0]] = (byte) constants13[1];
                key[constants13[12]] = (byte) constants13[17];
                key[constants13[9]] = (byte) constants13[1];
                key[constants13[18]] = (byte) constants13[19];
                key[constants13[20]] = (byte) constants13[1];
                key[constants13[21]] = (byte) constants13[22];
                key[constants13[23]] = (byte) constants13[1];
                key[constants13[24]] = (byte) constants13[25];
                key[constants13[26]] = (byte) constants13[1];
                key[constants13[27]] = (byte) constants13[19];
                key[constants13[28]] = (byte) constants13[1];
                key[constants13[29]] = (byte) constants13[22];
                // A stored language moves the menu highlight only on key-driven devices; touch
                // mode keeps the menu's current selection. The same key is rebuilt for the read
                // that supplies the value.
                if (Limit.loadInt(TextCodec.decode(key)) != constants13[30] && !MainCanvas.touchMode) {
                    HorizontalMenu menu = MainCanvas.menu;
                    byte[] key02 = new byte[constants13[13]];
                    key02[constants13[1]] = (byte) constants13[1];
                    key02[constants13[2]] = (byte) constants13[14];
                    key02[constants13[4]] = (byte) constants13[1];
                    key02[constants13[5]] = (byte) constants13[15];
                    key02[constants13[7]] = (byte) constants13[1];
                    key02[constants13[8]] = (byte) constants13[16];
                    key02[constants13[0]] = (byte) constants13[1];
                    key02[constants13[12]] = (byte) constants13[17];
                    key02[constants13[9]] = (byte) constants13[1];
                    key02[constants13[18]] = (byte) constants13[19];
                    key02[constants13[20]] = (byte) constants13[1];
                    key02[constants13[21]] = (byte) constants13[22];
                    key02[constants13[23]] = (byte) constants13[1];
                    key02[constants13[24]] = (byte) constants13[25];
                    key02[constants13[26]] = (byte) constants13[1];
                    key02[constants13[27]] = (byte) constants13[19];
                    key02[constants13[28]] = (byte) constants13[1];
                    key02[constants13[29]] = (byte) constants13[22];
                    // The stored table value becomes the menu index directly, the same value the
                    // language-switch branch writes.
                    menu.selectedIndex = Limit.loadInt(TextCodec.decode(key02));
                }
                break;

            // Store a pending code/url, then send the request
            case 1003:
                // A pending pair is promoted first: it becomes the active code and address and
                // pending is cleared. Both values are then written under the keys the static block
                // reads, so the next launch loads them.
                savePrefs();
                if (!pendingCode.equals("")) {
                    activationCode = pendingCode;
                    activationUrl = pendingUrl;
                    pendingCode = "";
                    pendingUrl = "";
                    byte[] k1 = new byte[constants13[0]];
                    k1[constants13[1]] = (byte) constants13[1];
                    k1[constants13[2]] = (byte) constants13[3];
                    k1[constants13[4]] = (byte) constants13[1];
                    k1[constants13[5]] = (byte) constants13[6];
                    k1[constants13[7]] = (byte) constants13[1];
                    k1[constants13[8]] = (byte) constants13[6];
                    // Storage writes follow the in-memory swap, so the stored values are always
                    // the ones now active.
                    Limit.storeString(TextCodec.decode(k1), activationCode);
                    byte[] k2 = new byte[constants13[9]];
                    k2[constants13[1]] = (byte) constants13[1];
                    k2[constants13[2]] = (byte) constants13[10];
                    k2[constants13[4]] = (byte) constants13[1];
                    k2[constants13[5]] = (byte) constants13[3];
                    k2[constants13[7]] = (byte) constants13[1];
                    k2[constants13[8]] = (byte) constants13[11];
                    k2[constants13[0]] = (byte) constants13[1];
                    k2[constants13[12]] = (byte) constants13[11];
                    Limit.storeString(TextCodec.decode(k2), activationUrl);
                }
                // The request carries the now-active code and address, with the same third decoded
                // string the other request branches use.
                PacketSender network2 = PacketSender.getInstance();
                String code = activationCode;
                String url = activationUrl;
                byte[] k3 = new byte[constants13[20]];
                k3[constants13[1]] = (byte) constants13[1];
                k3[constants13[2]] = (byte) constants13[57];
                k3[constants13[4]] = (byte) constants13[1];
                k3[constants13[5]] = (byte) constants13[88];
                k3[constants13[7]] = (byte) constants13[1];
                k3[constants13[8]] = (byte) constants13[86];
                k3[constants13[0]] = (byte) constants13[1];
                k3[constants13[12]] = (byte) constants13[88];
                k3[constants13[9]] = (byte) constants13[1];
                k3[constants13[18]] = (byte) constants13[89];
                network2.sendAccountCreate(code, url, TextCodec.decode(k3));
                break;

            // Send the request, then store a pending code/url
            case 10001:
                // Sends the same three fixed strings as case 1000 first. Only afterwards is a
                // pending pair promoted and stored as in case 1003, so this request does not carry
                // the promoted values.
                savePrefs();
                PacketSender network3 = PacketSender.getInstance();
                byte[] k7 = new byte[constants13[7]];
                k7[constants13[1]] = (byte) constants13[1];
                k7[constants13[2]] = (byte) constants13[81];
                k7[constants13[4]] = (byte) constants13[1];
                k7[constants13[5]] = (byte) constants13[84];
                String requestCode2 = TextCodec.decode(k7);
                byte[] k8 = new byte[constants13[20]];
                k8[constants13[1]] = (byte) constants13[1];
                k8[constants13[2]] = (byte) constants13[84];
                k8[constants13[4]] = (byte) constants13[1];
                k8[constants13[5]] = (byte) constants13[57];
                k8[constants13[7]] = (byte) constants13[1];
                k8[constants13[8]] = (byte) constants13[85];
                k8[constants13[0]] = (byte) constants13[1];
                k8[constants13[12]] = (byte) constants13[86];
                k8[constants13[9]] = (byte) constants13[1];
                k8[constants13[18]] = (byte) constants13[87];
                String requestUrl2 = TextCodec.decode(k8);
                byte[] k9 = new byte[constants13[20]];
                k9[constants13[1]] = (byte) constants13[1];
                k9[constants13[2]] = (byte) constants13[57];
                k9[constants13[4]] = (byte) constants13[1];
                k9[constants13[5]] = (byte) constants13[88];
                k9[constants13[7]] = (byte) constants13[1];
                k9[constants13[8]] = (byte) constants13[86];
                k9[constants13[0]] = (byte) constants13[1];
                k9[constants13[12]] = (byte) constants13[88];
                k9[constants13[9]] = (byte) constants13[1];
                k9[constants13[18]] = (byte) constants13[89];
                network3.sendAccountCreate(requestCode2, requestUrl2, TextCodec.decode(k9));
                // With nothing pending, the active code and address are left untouched.
                if (!pendingCode.equals("")) {
                    activationCode = pendingCode;
                    activationUrl = pendingUrl;
                    pendingCode = "";
                    pendingUrl = "";
                    byte[] k5 = new byte[constants13[0]];
                    k5[constants13[1]] = (byte) constants13[1];
                    k5[constants13[2]] = (byte) constants13[3];
                    k5[constants13[4]] = (byte) constants13[1];
                    k5[constants13[5]] = (byte) constants13[6];
                    k5[constants13[7]] = (byte) constants13[1];
                    k5[constants13[8]] = (byte) constants13[6];
                    Limit.storeString(TextCodec.decode(k5), activationCode);
                    byte[] k6 = new byte[constants13[9]];
                    k6[constants13[1]] = (byte) constants13[1];
                    k6[constants13[2]] = (byte) constants13[10];
                    k6[constants13[4]] = (byte) constants13[1];
                    k6[constants13[5]] = (byte) constants13[3];
                    k6[constants13[7]] = (byte) constants13[1];
                    k6[constants13[8]] = (byte) constants13[11];
                    k6[constants13[0]] = (byte) constants13[1];
                    k6[constants13[12]] = (byte) constants13[11];
                    Limit.storeString(TextCodec.decode(k6), activationUrl);
                    break;
                }
                break;

            // Close the dialog and go to the play screen
            case 10004:
                // Clears the dialog before switching, so paint draws soft keys again when the menu
                // returns.
                MainCanvas.activeDialog = null;
                MainCanvas.playScreen.activate();
                break;

            // Reload translations and report the result
            case 20100:
                // Languages.refresh reports whether translations changed. The network client is
                // then shut down, and screens and panels are rebuilt before the result is shown.
                boolean translationsUpdated = Languages.refresh();
                NetworkClient.getInstance().shutdown();
                MainCanvas.initScreens();
                MainCanvas.clearPanels();
                String message;
                if (translationsUpdated) {
                    // Both messages are assembled from constants13 char codes rather than from
                    // Texts. showInfo receives constants13[83] as the command for its button.
                    char[] msgChars = new char[constants13[18]];
                    msgChars[constants13[1]] = (char) constants13[92];
                    msgChars[constants13[2]] = (char) constants13[10];
                    msgChars[constants13[4]] = (char) constants13[16];
                    msgChars[constants13[5]] = (char) constants13[3];
                    msgChars[constants13[7]] = (char) constants13[39];
                    msgChars[constants13[8]] = (char) constants13[19];
                    msgChars[constants13[0]] = (char) constants13[61];
                    msgChars[constants13[12]] = (char) constants13[93];
                    msgChars[constants13[9]] = (char) constants13[32];
                    message = new String(msgChars);
                } else {
                    char[] msgChars2 = new char[constants13[63]];
                    msgChars2[constants13[1]] = (char) constants13[19];
                    msgChars2[constants13[2]] = (char) constants13[22];
                    msgChars2[constants13[4]] = (char) constants13[22];
                    msgChars2[constants13[5]] = (char) constants13[56];
                    msgChars2[constants13[7]] = (char) constants13[22];
                    msgChars2[constants13[8]] = (char) constants13[61];
                    msgChars2[constants13[0]] = (char) constants13[77];
                    msgChars2[constants13[12]] = (char) constants13[77];
                    msgChars2[constants13[9]] = (char) constants13[61];
                    msgChars2[constants13[18]] = (char) constants13[94];
                    msgChars2[constants13[20]] = (char) constants13[34];
                    msgChars2[constants13[21]] = (char) constants13[14];
                    msgChars2[constants13[23]] = (char) constants13[61];
                    msgChars2[constants13[24]] = (char) constants13[95];
                    msgChars2[constants13[26]] = (char) constants13[96];
                    msgChars2[constants13[27]] = (char) constants13[15];
                    msgChars2[constants13[28]] = (char) constants13[64];
                    msgChars2[constants13[29]] = (char) constants13[61];
                    msgChars2[constants13[13]] = (char) constants13[32];
                    msgChars2[constants13[36]] = (char) constants13[14];
                    msgChars2[constants13[37]] = (char) constants13[97];
                    msgChars2[constants13[38]] = (char) constants13[33];
                    msgChars2[constants13[31]] = (char) constants13[61];
                    msgChars2[constants13[69]] = (char) constants13[98];
                    msgChars2[constants13[71]] = (char) constants13[22];
                    msgChars2[constants13[72]] = (char) constants13[3];
                    msgChars2[constants13[73]] = (char) constants13[61];
                    msgChars2[constants13[74]] = (char) constants13[95];
                    msgChars2[constants13[59]] = (char) constants13[99];
                    msgChars2[constants13[75]] = (char) constants13[14];
                    msgChars2[constants13[66]] = (char) constants13[61];
                    msgChars2[constants13[76]] = (char) constants13[32];
                    msgChars2[constants13[61]] = (char) constants13[100];
                    msgChars2[constants13[77]] = (char) constants13[39];
                    msgChars2[constants13[78]] = (char) constants13[61];
                    msgChars2[constants13[58]] = (char) constants13[101];
                    msgChars2[constants13[79]] = (char) constants13[102];
                    msgChars2[constants13[80]] = (char) constants13[14];
                    message = new String(msgChars2);
                }
                MainCanvas.showInfo(message, constants13[83], null);
                break;

            // Ignored
            case 100041:
                break;

            // Language selected from menu -> switch language
            default:
                // Only ids from constants13[91] up to, but not including, constants13[91] plus the
                // table length count as language choices; any other id falls through with no
                // effect.
                if (commandId >= constants13[91] && commandId < constants13[91] + Languages.indexes.length) {
                    // langIndex is a table value, and it is then used as a position into names,
                    // codes and levels, and stored as it is. The table must map positions
                    // consistently for these lookups to stay in range.
                    int langIndex = Languages.indexes[commandId - constants13[91]];
                    // Closes the language menu, then sets the name, code and level from the chosen
                    // table value.
                    MainCanvas.menu.active = constants13[1] != 0; // false
                    GameMidlet.emptyText = Languages.names[langIndex];
                    GameMidlet.count = Languages.codes[langIndex];
                    GameMidlet.flagH = Languages.levels[langIndex];
                    byte[] languageKey = new byte[constants13[13]];
                    languageKey[constants13[1]] = (byte) constants13[1];
                    languageKey[constants13[2]] = (byte) constants13[14];
                    languageKey[constants13[4]] = (byte) constants13[1];
                    languageKey[constants13[5]] = (byte) constants13[15];
                    languageKey[constants13[7]] = (byte) constants13[1];
                    languageKey[constants13[8]] = (byte) constants13[16];
                    languageKey[constants13[0]] = (byte) constants13[1];
                    languageKey[constants13[12]] = (byte) constants13[17];
                    languageKey[constants13[9]] = (byte) constants13[1];
                    languageKey[constants13[18]] = (byte) constants13[19];
                    languageKey[constants13[20]] = (byte) constants13[1];
                    languageKey[constants13[21]] = (byte) constants13[22];
                    languageKey[constants13[23]] = (byte) constants13[1];
                    languageKey[constants13[24]] = (byte) constants13[25];
                    languageKey[constants13[26]] = (byte) constants13[1];
                    languageKey[constants13[27]] = (byte) constants13[19];
                    languageKey[constants13[28]] = (byte) constants13[1];
                    languageKey[constants13[29]] = (byte) constants13[22];
                    // The table value is stored under the key initLayout and case 1002 read, so
                    // the choice survives restarts.
                    Limit.storeInt(TextCodec.decode(languageKey), langIndex);
                    break;
                }
                break;
        }
    }

    /**
     * Fills the 103-entry table every other member reads. Each entry is an independent int
     * expression. Entries used as key bytes, command ids or array sizes must keep their values, or
     * stored settings and dispatched ids stop matching, and entries used as array sizes must stay
     * non-negative.
     */
    private static void initConstants13() {
        // The length must cover the highest index read anywhere in the class, constants13[102].
        constants13 = new int[103];
        constants13[0] = "   ".length() << " ".length();
        constants13[1] = (0xF7 ^ 0x96) & ~(0xA ^ 0x6B);
        constants13[2] = " ".length();
        constants13[3] = 0x39 ^ 0x58;
        constants13[4] = " ".length() << " ".length();
        constants13[5] = "   ".length();
        constants13[6] = 0xEB ^ 0x88;
        constants13[7] = " ".length() << (" ".length() << " ".length());
        constants13[8] = 0xAA ^ 0xAF;
        constants13[9] = " ".length() << "   ".length();
        constants13[10] = (1 ^ 6) << (" ".length() << (" ".length() << " ".length()));
        constants13[11] = 0x67 ^ 0x14;
        constants13[12] = 0xC7 ^ 0xC0;
        constants13[13] = (0x5E ^ 0x57) << " ".length();
        constants13[14] = 0xD4 ^ 0xBD;
        constants13[15] = (0x62 ^ 0x55) << " ".length();
        constants13[16] = (0x87 ^ 0x9E) << (" ".length() << " ".length());
        constants13[17] = 0x4C ^ 0x1F;
        constants13[18] = 0x7B ^ 0x72;
        constants13[19] = 0x34 ^ 0x51;
        constants13[20] = (0x39 ^ 0x3C) << " ".length();
        constants13[21] = 0xB3 ^ 0xB8;
        constants13[22] = (0xB1 ^ 0x88) << " ".length();
        constants13[23] = "   ".length() << (" ".length() << " ".length());
        constants13[24] = 0x16 ^ 0x1B;
        constants13[25] = (0x83 ^ 0xB8) << " ".length();
        constants13[26] = (0x9C ^ 0x9B) << " ".length();
        constants13[27] = 0xD ^ 2;
        constants13[28] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants13[29] = 0x7C ^ 0x6D;
        constants13[30] = -" ".length();
        constants13[31] = (0xAF ^ 0xA4) << " ".length();
        constants13[32] = 0x8F ^ 0xC4;
        constants13[33] = 0x1C ^ 0x71;
        constants13[34] = 0xF ^ 0x7A;
        constants13[35] = 0xD6 ^ 0xAF;
        constants13[36] = 0x26 ^ 0x35;
        constants13[37] = (0xAC ^ 0xA9) << (" ".length() << " ".length());
        constants13[38] = 0xD4 ^ 0xC1;
        constants13[39] = (0x54 ^ 0x49) << (" ".length() << " ".length());
        constants13[40] = (0x73 ^ 0x26) << " ".length();
        constants13[41] = 64 + 95 - 127 + 143;
        constants13[42] = " ".length() << (0x40 ^ 0x47);
        constants13[43] = (0x9F ^ 0x92) << (" ".length() << (" ".length() << " ".length()));
        constants13[44] = (0xAD ^ 0x92) << " ".length();
        constants13[45] = (0xAC ^ 0xA9) << (0xAA ^ 0xAF);
        constants13[46] = (2 ^ 0x7F) << " ".length();
        constants13[47] = 3733 + 2858 - 1882 + 4176;
        constants13[48] = 1701 + 3999 - 5053 + 3796 << " ".length();
        constants13[49] = (0x56 ^ 0x53) << ("   ".length() << " ".length());
        constants13[50] = (0x99 ^ 0x92) << "   ".length();
        constants13[51] = (0xEF ^ 0x92) << "   ".length();
        constants13[52] = 761 + 756 - 636 + 120;
        constants13[53] = 189 + 61 - -63 + 188 << " ".length();
        constants13[54] = 803 + 833 - 885 + 252;
        constants13[55] = 674 + 2908 - 914 + 2357 << (" ".length() << " ".length());
        constants13[56] = 0x45 ^ 0x2A;
        constants13[57] = (0x95 ^ 0x8C) << " ".length();
        constants13[58] = 0x24 ^ 7;
        constants13[59] = (0xA3 ^ 0xA4) << (" ".length() << " ".length());
        constants13[60] = (0xD9 ^ 0xC4) << " ".length();
        constants13[61] = " ".length() << (0xA7 ^ 0xA2);
        constants13[62] = (0x55 ^ 0x40) << " ".length();
        constants13[63] = (0xD7 ^ 0xC4) << " ".length();
        constants13[64] = 0xF4 ^ 0x93;
        constants13[65] = (7 ^ 0xA) << "   ".length();
        constants13[66] = (0x82 ^ 0x8D) << " ".length();
        constants13[67] = -(0x92 ^ 0xC1);
        constants13[68] = (0x1E ^ 5) << (" ".length() << " ".length());
        constants13[69] = 0x20 ^ 0x37;
        constants13[70] = -(0x41 ^ 0x1E);
        constants13[71] = "   ".length() << "   ".length();
        constants13[72] = 0 ^ 0x19;
        constants13[73] = (0x46 ^ 0x4B) << " ".length();
        constants13[74] = 0x9C ^ 0x87;
        constants13[75] = 0x42 ^ 0x5F;
        constants13[76] = 0x2B ^ 0x34;
        constants13[77] = 0x45 ^ 0x64;
        constants13[78] = (0xD2 ^ 0xC3) << " ".length();
        constants13[79] = (0x9C ^ 0x95) << (" ".length() << " ".length());
        constants13[80] = 0x49 ^ 0x6C;
        constants13[81] = 0xB4 ^ 0x99;
        constants13[82] = 337 + 2099 - -4815 + 2750;
        constants13[83] = 2822 + 4364 - 3219 + 474 << " ".length();
        constants13[84] = 0x40 ^ 0x71;
        constants13[85] = 0xA0 ^ 0x93;
        constants13[86] = (0xB0 ^ 0xBD) << (" ".length() << " ".length());
        constants13[87] = 0xB8 ^ 0x8D;
        constants13[88] = (0x19 ^ 0xE) << " ".length();
        constants13[89] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants13[90] = 1048 + 622 - 642 + 1473 << (" ".length() << " ".length());
        constants13[91] = 520 + 569 - 840 + 376 << (0x18 ^ 0x1D);
        constants13[92] = 0x36 ^ 0x63;
        constants13[93] = 0x46 ^ 9;
        constants13[94] = (0x7B ^ 0x50) << " ".length();
        constants13[95] = (0x53 ^ 0x40) << (" ".length() << " ".length());
        constants13[96] = (0x6F ^ 0x16) << " ".length();
        constants13[97] = 6647 + 5790 - 8605 + 4043;
        constants13[98] = (0x63 ^ 0x76) << (" ".length() << " ".length());
        constants13[99] = 2508 + 935 - -2887 + 1511;
        constants13[100] = 6209 + 6820 - 7159 + 2001;
        constants13[101] = (0xB7 ^ 0x90) << " ".length();
        constants13[102] = 520 + 6710 - 2471 + 3130;
    }
}
