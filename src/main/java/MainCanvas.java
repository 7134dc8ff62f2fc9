import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The engine behind GameCanvas: it holds the screen size, the key and pointer state, the frame
 * counter, the current screen, the active dialog and the screens, and it runs each frame.
 */
public final class MainCanvas extends Screen implements MessageListener {
    public static MainCanvas instance;
    public static int screenWidth;
    public static int screenHeight;
    public static int cellWidth;
    public static int cellHeight;
    /** Key states by pad index: 0-9 the digits, 10 star, 11 pound, 12 left soft key, 13 right soft key. */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerActive;
    /** A press happened in this pointer gesture (set on press and again on release; its readers clear it once used). */
    public static boolean dragged;
    public static boolean touchMode;
    /** The last pointer samples, newest first (TouchPad checks the drag path with them). */
    public static MovingPoint[] touchPoints = { new MovingPoint(0, 0), new MovingPoint(0, 0), new MovingPoint(0, 0) };
    public static int frameCounter;
    public static int stage = -1;
    public static Object pendingData;
    public static BaseScreen currentScreen;
    public static SoftKeyScreen activeDialog;
    public static MessageDialog messageBox;
    /** The one-line text input dialog (built in initScreens). */
    public static InputDialog inputPanel;
    /** Draws the dialogs' message boxes. */
    public static UiPainter soundManager = new UiPainter();
    /** Set while the connection is down and the game waits for it. */
    public static boolean paused;
    public static boolean smallScreen;
    /** On while effect 120 plays; the effect switches it off when it ends. */
    public static boolean specialMode;
    /** The stored music setting (MainMenuScreen reads it); the ticker bar sits lower while it is on. */
    public static boolean musicEnabled;
    /** The dialog box corner pieces: blank placeholders, as no frame art ships with the program. */
    public static int tileWidth = 8;
    public static int tileHeight = 8;
    public static Image[] tileImages = { Image.createRGBImage(new int[64], 8, 8, true), Image.createRGBImage(new int[64], 8, 8, true) };
    /** The server and account menu. */
    public static BaseScreen hud;
    /** The language choice. */
    public static SelectionScreen dialogScreen;
    /** The login screen (the server menu's play entry) and the screen the creation screen goes back to. */
    public static BaseScreen playScreen;
    public static BaseScreen returnScreen;
    /** The popup menu of commands; the engine runs and draws it while it is active. */
    public static HorizontalMenu menu;
    /** Where the dialogs' engine buttons (close, exit, menu) send their commands: the engine. */
    public static MessageListener defaultHandler;
    public static MessageListener mainHandler;
    /** Set by the slots screen while the picked character is being entered (its wait box is up). */
    public static boolean overlayHidden;
    private ScaledGraphics graphics = new ScaledGraphics();

    /**
     * The engine is made on first use. The constructor reads the view size from GameCanvas, so
     * GameCanvas must exist first.
     */
    public static MainCanvas getInstance() {
        if (instance == null) {
            instance = new MainCanvas();
        }
        return instance;
    }

    MainCanvas() {
        GameUtil.initTables();
        screenWidth = GameCanvas.getInstance().getViewWidth();
        screenHeight = GameCanvas.getInstance().getViewHeight();
        // Half the view, rounded down. For example, 240 by 321 gives cells of 120 by 160.
        cellWidth = screenWidth / 2;
        cellHeight = screenHeight / 2;
        touchMode = GameCanvas.getInstance().hasPointerEvents();
        Texts.initStrings();
    }

    /** The named resource image, or null when there is none. */
    public static Image loadImage(final String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** Builds the screens; the language choice calls it again so they take the new wording. */
    public static void initScreens() {
        messageBox = new MessageDialog();
        inputPanel = new InputDialog();
        dialogScreen = new SelectionScreen();
        // Both handlers point at the engine, so buttons built with either reach onMessage below.
        defaultHandler = mainHandler = getInstance();
        menu = new HorizontalMenu();
        hud = new MainMenuScreen();
        playScreen = new LoginScreen();
        returnScreen = SlotSelectScreen.initLayout();
    }

    /**
     * Only one layer runs per frame: an open dialog first, then an active menu, then the screen.
     * Scheduler.tick runs only in the screen case, so scheduled work waits while a dialog or the
     * menu is up.
     */
    protected final void update() {
        ++frameCounter;
        if (activeDialog != null) {
            activeDialog.update();
        } else if (menu != null && menu.active) {
            menu.update();
            menu.updateScroll();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
            currentScreen.reset();
            Scheduler.tick();
        }
        // serviceRepaints waits for the pending paint, so the next update never starts in the
        // middle of a paint.
        GameCanvas.getInstance().repaint();
        GameCanvas.getInstance().serviceRepaints();
    }

    /**
     * Drawing goes from bottom to top (screen, menu, dialog), which matches the input priority in
     * update.
     */
    protected final void paint(final Graphics g) {
        this.graphics.graphics = g;
        g.setClip(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
        // Screens that leave parts of the screen unpainted (the touch layout has no bottom bar) show black there.
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
        if (currentScreen != null) {
            currentScreen.paint(this.graphics);
        }
        // A text field leaves the clip narrowed to itself (TextInputField.paint): the menu and dialog draw on the whole screen.
        g.setClip(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
        if (menu != null && menu.active) {
            menu.draw(this.graphics);
        }
        if (activeDialog != null) {
            activeDialog.render(this.graphics);
        }
    }

    /** The pad index of a device key code, or -1. */
    private static int keyIndex(final int keyCode) {
        // KEY_NUM0 to KEY_NUM9 are consecutive codes, so the subtraction gives pad indexes 0-9.
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        // These codes are checked before getGameAction, so they keep their index even where the
        // device also maps them to a game action.
        switch (keyCode) {
            case 42: return 10;
            case 35: return 11;
            case -6: case -21: return 12;
            case -7: case -22: return 13;
            // These share index 5 with the 5 key and FIRE.
            case -5: case 10: return 5;
        }
        // Directions reuse the digit indexes 2, 8, 4 and 6, so keyPressed[2] is set both by the 2
        // key and by up.
        switch (GameCanvas.getInstance().getGameAction(keyCode)) {
            case Canvas.UP: return 2;
            case Canvas.DOWN: return 8;
            case Canvas.LEFT: return 4;
            case Canvas.RIGHT: return 6;
            case Canvas.FIRE: return 5;
        }
        return -1;
    }

    protected final void onKeyDown(final int keyCode) {
        // While a dialog is open it alone gets the key. keyPressed and keyHeld stay unset, so the
        // key does not reach the screen after the dialog closes.
        if (activeDialog != null) {
            activeDialog.handleKey(keyCode);
            return;
        }
        if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
        final int index = keyIndex(keyCode);
        if (index >= 0) {
            keyPressed[index] = true;
            keyHeld[index] = true;
        }
    }

    /**
     * Only keyHeld is cleared. keyPressed stays set until clearInput or clearKeys, so a press
     * shorter than a frame is still seen.
     */
    protected final void onKeyUp(final int keyCode) {
        final int index = keyIndex(keyCode);
        if (index >= 0) {
            keyHeld[index] = false;
        }
    }

    protected final void onPointerPressed(final int x, final int y) {
        pointerX = pressX = x;
        pointerY = pressY = y;
        pointerDown = true;
        dragged = true;
        recordTouch(x, y);
    }

    protected final void onPointerDragged(final int x, final int y) {
        pointerX = x;
        pointerY = y;
        recordTouch(x, y);
    }

    /** Keeps the pointer sample as the newest of touchPoints. */
    private static void recordTouch(final int x, final int y) {
        // This shifts from the end so each sample moves before it is overwritten. With three
        // slots, slot 2 takes slot 1 and then slot 1 takes slot 0.
        for (int i = touchPoints.length - 1; i > 0; --i) {
            touchPoints[i].x = touchPoints[i - 1].x;
            touchPoints[i].y = touchPoints[i - 1].y;
        }
        touchPoints[0].x = x;
        touchPoints[0].y = y;
    }

    /**
     * The release point is not added to touchPoints, so the newest sample there is the last press
     * or drag.
     */
    protected final void onPointerReleased(final int x, final int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerActive = true;
        dragged = true;
    }

    /** Whether a map point lies on screen under the camera (GameScreen.x/y), 30 px slack each side. */
    public static boolean isInView(final int x, final int y) {
        // For example, with the camera x at 100 and a screenWidth of 240, x from 70 to 370 counts
        // as in view.
        return x >= GameScreen.x - 30 && x <= GameScreen.x + screenWidth + 30
                && y >= GameScreen.y - 30 && y <= GameScreen.y + screenHeight + 30;
    }

    public static boolean isPointerInside(final int x, final int y, final int width, final int height) {
        return GameUtil.pointInRect(pointerX, pointerY, x, y, width, height);
    }

    /** Drops the key presses of this frame and the finished pointer gesture. */
    public static void clearInput() {
        for (int i = 0; i < keyPressed.length; ++i) {
            keyPressed[i] = false;
        }
        pointerActive = false;
        dragged = false;
    }

    public static void clearInputs() {
        clearInput();
    }

    /** Ends the frame's pointer gesture. */
    public static void endFrame() {
        // Unlike clearPointer, this leaves dragged set.
        pointerActive = false;
    }

    public static void clearPanels() {
        activeDialog = null;
    }

    /** Picks the map that the title screens show behind their menus. */
    public static void setStage(final int id) {
        stage = id;
    }

    /** The title screens' backdrop, scrolled sideways. */
    public static void paintScene(final ScaledGraphics g) {
        if (GameScreen.backdropEnabled) {
            g.setColor(0x305020);
            g.fillRect(0, GameScreen.height * 2 / 3, screenWidth, GameScreen.height / 3);
        }
    }

    /** A small blinking marker at x, y. */
    public static void paintFlashIndexed(final int x, final int y, final ScaledGraphics g, final boolean down) {
        // Bit 4 of the counter flips every four frames, so the marker shows for four frames and
        // hides for four.
        if ((frameCounter & 4) != 0) {
            g.setColor(0xFFFFFF);
            // With down set, the square runs from y downward. Otherwise it ends at y.
            g.fillRect(x - 2, down ? y : y - 4, 4, 4);
        }
    }

    /** Shows a message in the message box; its OK button closes it. */
    public static void showMessage(final String text) {
        // The OK listener clears whatever dialog is active, not only this box.
        messageBox.setContent(text, null, new Button(Texts.okLabel, new MessageListener() {
            public void onMessage(final int msg, final Object result) {
                clearPanels();
            }
        }, 1, null), null);
        activeDialog = messageBox;
    }

    /** Shows a message whose OK button sends command (with payload) to the engine's onMessage. */
    public static void showInfo(final String text, final int command, final Object payload) {
        messageBox.setContent(text, null, new Button(Texts.okLabel, getInstance(), command, payload), null);
        activeDialog = messageBox;
    }

    /** A question in the message box with a yes and a no button. */
    public static void showDialog(final String text, final Button yes, final Button no) {
        messageBox.setContent(text, yes, null, no);
        activeDialog = messageBox;
    }

    /** A wait box without buttons, with the blinking marker; the server's answer replaces it. */
    public static void showQuestion(final String text) {
        messageBox.setContent(text, null, null, null);
        messageBox.visible = true;
        activeDialog = messageBox;
    }

    /** The wait box with the default wording. */
    public static void showDefaultMessage() {
        messageBox.show();
    }

    /** Drops this frame's key presses. */
    public static void clearKeys() {
        for (int i = 0; i < keyPressed.length; ++i) {
            keyPressed[i] = false;
        }
    }

    /** Ends this frame's pointer gesture. */
    public static void clearPointer() {
        pointerActive = false;
        dragged = false;
    }

    /**
     * Connects to the server the server list chose (GameMidlet.emptyText); the port and the
     * server byte are taken from the list entry of that host.
     */
    public static void reportStatus() {
        // A match is kept when none was found yet or when its port equals GameMidlet.count. Among
        // same-named entries, the last one with the current port wins, and otherwise the first one
        // does.
        int index = -1;
        for (int i = 0; i < Languages.names.length; ++i) {
            if (Languages.names[i].equals(GameMidlet.emptyText) && (index < 0 || Languages.codes[i] == GameMidlet.count)) {
                index = i;
            }
        }
        // With no matching entry, the current port and server byte are kept and the connection is
        // still attempted.
        if (index >= 0) {
            GameMidlet.count = Languages.codes[index];
            GameMidlet.flagH = Languages.levels[index];
        }
        NetworkClient.getInstance().connect(GameMidlet.emptyText, GameMidlet.count);
    }

    /** The connection is gone and no reconnect runs: back to the server menu, with the message and its close button. */
    public final void setPaused() {
        paused = true;
        resetState();
        // This comes after resetState, which clears activeDialog. In the other order the box would
        // be dropped. Code 8882 makes the button close it through onMessage.
        showInfo(Texts.connectionLostMessage, 8882, null);
    }

    /** Leaves the game for the server menu. */
    public final void resetState() {
        activeDialog = null;
        hud.activate();
    }

    public final void onMessage(final int msg, final Object result) {
        // Unknown commands are ignored.
        switch (msg) {
            case 8882: // a dialog's close / no button
                clearPanels();
                break;
            case 8885: // exit from the title screens and after a setting that needs a new start
                GameMidlet.instance.notifyDestroyed();
                break;
            case 8886: { // the server menu's menu key: the account commands the login screen answers
                final SyncVector items = new SyncVector();
                items.addElement(new Button(Texts.registerLabel, this, 8887, null));
                // The login screen answers 2004 and 1004, so playScreen must implement
                // MessageListener or these casts throw ClassCastException.
                items.addElement(new Button(Texts.codeLabel, (MessageListener) playScreen, 2004, null));
                items.addElement(new Button(Texts.optionsLabel, (MessageListener) playScreen, 1004, null));
                menu.setItems(items);
                break;
            }
            case 8887: // register: the login screen in its register mode (its 1002)
                playScreen.activate();
                ((MessageListener) playScreen).onMessage(1002, null);
                break;
        }
    }
}
