import javax.microedition.lcdui.Image;

/**
 * The in-game screen and the view it draws: the camera over the map, the images its buttons and
 * soft keys are drawn with, and the backdrop the title screens show.
 */
public final class GameScreen extends BaseScreen implements MessageListener {
    private static GameScreen instance;
    /** The view's height and the backdrop's sideways scroll. */
    public static int height;
    public static int scrollX;
    public static boolean backdropEnabled;
    /** The title screens' cached backdrop picture, made again after a change of map. */
    public static Image cache;
    /** Blank placeholders: no button, soft key or frame art ships with the program. */
    public static Image buttonImage = Image.createImage(60, 20);
    public static Image buttonFocusedImage = Image.createImage(60, 20);
    public static Image keyImage = Image.createImage(60, 20);
    public static Image keyPressedImage = Image.createImage(60, 20);
    public static Image frameSprites = Image.createImage(64, 64);
    /** When the client last sent a packet. */
    public static long lastActivity;

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public static void setEnabled(final boolean enabled) {
        backdropEnabled = enabled;
    }

    public static void markActivity() {
        lastActivity = System.currentTimeMillis();
    }

    /** The commands of buttons that have no listener of their own. */
    public final void handleCommand(final int command, final Object payload) {
        this.onMessage(command, payload);
    }

    public final void onMessage(final int msg, final Object result) {
    }
}
