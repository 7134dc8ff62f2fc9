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
    public static boolean dragged;
    public static boolean touchMode;
    public static int frameCounter;
    public static int stage = -1;
    public static Object pendingData;
    public static BaseScreen currentScreen;
    public static SoftKeyScreen activeDialog;
    public static MessageDialog messageBox;
    /** Draws the dialogs' message boxes. */
    public static UiPainter soundManager = new UiPainter();
    /** Set while the connection is down and the game waits for it. */
    public static boolean paused;
    public static boolean smallScreen;
    /** The stored music setting (MainMenuScreen reads it); the ticker bar sits lower while it is on. */
    public static boolean musicEnabled;
    /** The dialog box corner pieces: blank placeholders, as no frame art ships with the program. */
    public static int tileWidth = 8;
    public static int tileHeight = 8;
    public static Image[] tileImages = { Image.createImage(8, 8), Image.createImage(8, 8) };
    /** The server and account menu. */
    public static BaseScreen hud;
    /** The language choice. */
    public static SelectionScreen dialogScreen;
    private ScaledGraphics graphics = new ScaledGraphics();

    public static MainCanvas getInstance() {
        if (instance == null) {
            instance = new MainCanvas();
        }
        return instance;
    }

    private MainCanvas() {
        GameUtil.initTables();
        screenWidth = GameCanvas.getInstance().getViewWidth();
        screenHeight = GameCanvas.getInstance().getViewHeight();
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
        dialogScreen = new SelectionScreen();
    }

    protected final void update() {
        ++frameCounter;
        if (activeDialog != null) {
            activeDialog.update();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
            currentScreen.reset();
        }
        GameCanvas.getInstance().repaint();
        GameCanvas.getInstance().serviceRepaints();
    }

    protected final void paint(final Graphics g) {
        this.graphics.graphics = g;
        g.setClip(0, 0, GameCanvas.getInstance().getWidth(), GameCanvas.getInstance().getHeight());
        if (currentScreen != null) {
            currentScreen.paint(this.graphics);
        }
        if (activeDialog != null) {
            activeDialog.render(this.graphics);
        }
    }

    /** The pad index of a device key code, or -1. */
    private static int keyIndex(final int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        switch (keyCode) {
            case 42: return 10;
            case 35: return 11;
            case -6: case -21: return 12;
            case -7: case -22: return 13;
            case -5: case 10: return 5;
        }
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
        if (activeDialog != null) {
            activeDialog.handleKey(keyCode);
            return;
        }
        final int index = keyIndex(keyCode);
        if (index >= 0) {
            keyPressed[index] = true;
            keyHeld[index] = true;
        }
    }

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
    }

    protected final void onPointerDragged(final int x, final int y) {
        pointerX = x;
        pointerY = y;
        dragged = true;
    }

    protected final void onPointerReleased(final int x, final int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerActive = true;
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
        if ((frameCounter & 4) != 0) {
            g.setColor(0xFFFFFF);
            g.fillRect(x - 2, down ? y : y - 4, 4, 4);
        }
    }

    /** The connection is gone and no reconnect runs: say so and wait on the message. */
    public final void setPaused() {
        paused = true;
        messageBox.setContent(Texts.connectionLostMessage, null, null, null);
        activeDialog = messageBox;
    }

    /** Leaves the game for the server menu. */
    public final void resetState() {
        activeDialog = null;
        hud.activate();
    }

    public final void onMessage(final int msg, final Object result) {
    }
}
