/**
 * The base of every screen: its three soft keys, the per-frame update and input, and the soft-key
 * metrics the screens and dialogs lay themselves out by.
 */
public abstract class BaseScreen {
    public static int baseX = 30;
    public static int buttonWidth = 60;
    public static int buttonHeight = 20;
    /** The soft key drawn pressed: 0 left, 1 center, 2 right, -1 none. */
    public static int pressState = -1;
    public Button leftKey;
    public Button centerKey;
    public Button rightKey;

    /** Makes this the current screen. */
    public void activate() {
        MainCanvas.currentScreen = this;
        // Input is cleared so a press made on the screen before does not fire a key here.
        MainCanvas.clearInput();
    }

    public final void show() {
        this.activate();
    }

    public void deactivate() {
    }

    /** The per-frame update. */
    public void reset() {
    }

    public void onKey(final int keyCode) {
    }

    /** Fires the soft key whose key or touch area was pressed this frame. */
    public void handleInput() {
        // Key flags 12, 5 and 13 go with the left, center and right soft key. Only one key fires
        // per frame, left first, and its flag is cleared so one press fires once.
        if (this.leftKey != null && (MainCanvas.keyPressed[12] || isPressed(this.leftKey))) {
            MainCanvas.keyPressed[12] = false;
            this.leftKey.fire();
        } else if (this.centerKey != null && (MainCanvas.keyPressed[5] || isPressed(this.centerKey))) {
            MainCanvas.keyPressed[5] = false;
            this.centerKey.fire();
        } else if (this.rightKey != null && (MainCanvas.keyPressed[13] || isPressed(this.rightKey))) {
            MainCanvas.keyPressed[13] = false;
            this.rightKey.fire();
        }
    }

    /** Draws the soft keys; they are hidden while a dialog is open. */
    public void paint(final ScaledGraphics graphics) {
        if (MainCanvas.activeDialog == null) {
            graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            UiPainter.drawSoftKeys(graphics, this.leftKey, this.centerKey, this.rightKey);
        }
    }

    /** The soft keys UiPainter.drawSoftKeys drew last, by bar slot: 0 left, 1 center, 2 right. */
    public static Button[] shownKeys = new Button[3];

    /**
     * Whether a finished touch landed on the soft key: on its own area when it has a place (x and y
     * above 0), else on the bar slot UiPainter drew it in (70 wide, at 1, mid-screen and the right edge).
     */
    public static boolean isPressed(final Button key) {
        // Keys with a place of their own (x and y both above 0) skip the bar slots and are tested
        // on their own area only.
        if (key != null && MainCanvas.pointerActive && (key.x <= 0 || key.y <= 0)) {
            for (int slot = 0; slot < 3; ++slot) {
                // Slot left edges are 1, cellWidth - 35 and screenWidth - 71. On a 240-wide screen
                // the right slot covers 70 pixels from 169.
                if (shownKeys[slot] == key && MainCanvas.isPointerInside(slot == 0 ? 1 : (slot == 1 ? MainCanvas.cellWidth - 35 : MainCanvas.screenWidth - 71),
                        MainCanvas.screenHeight - buttonHeight, 70, buttonHeight)) {
                    return true;
                }
            }
        }
        // A bar key whose slot was missed still gets its own area tested.
        return key != null && MainCanvas.pointerActive
                && MainCanvas.isPointerInside(key.x, key.y, key.itemWidth, key.itemHeight);
    }
}
