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
    /** The other characters on the map, and the party's list entries (ListEntry). */
    public static SyncVector characters = new SyncVector();
    public static SyncVector objectives = new SyncVector();
    /** The chat view: whether it is shown, and the line of the shown chat entry it is scrolled to. */
    public static boolean isOpen;
    public static int scrollLine;

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /** Scrolls the chat view to the last line of the chat entry it shows. */
    public final void scrollToEnd() {
        scrollLine = ChatHistory.getInstance().getCurrent().lines.size() - 1;
    }

    /** The character on the map with this account id, or null. */
    public static Actor findProfile(final int id) {
        for (int i = 0; i < characters.size(); ++i) {
            final Actor actor = (Actor) characters.elementAt(i);
            if (actor.userId == id) {
                return actor;
            }
        }
        return null;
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
