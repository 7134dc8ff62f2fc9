/**
 * Chat input UI controller for entering and sending messages.
 */
public final class ChatInput implements MessageListener {
    TextInputListener listener;
    private long lastSend;
    public boolean enabled;
    public TextInputField inputField;
    public Button sendButton;
    public Button statusLabel;
    public Button hintLabel;
    public String text;
    private static ChatInput instance;

    /**
     * Gets the singleton instance.
     * @return the chat input instance
     */
    public static ChatInput getInstance() {
        return (instance == null) ? (instance = new ChatInput()) : instance;
    }

    /**
     * Creates the input field and its send and delete buttons.
     */
    protected ChatInput() {
        this.enabled = false;
        this.lastSend = 0L;
        this.inputField = new TextInputField();
        this.inputField.label = TextCodec.bytesToChars(
            new byte[] {
                0, 99, 0, 104,
                0, 97, 0, 116
            }
        );
        this.inputField.positionX = 16;
        this.inputField.width = GameCanvas.instance.getViewWidth() - 32;
        // The field height follows Layout.baseX plus 2.
        this.inputField.height = BaseScreen.baseX + 2;
        this.inputField.focused = true;
        // Entries are capped at 100 characters.
        this.inputField.setMaxLength(100);
        this.sendButton = new Button(
            Texts.sendLabel, this, 8000, null,
            1, MainCanvas.screenHeight - BaseScreen.buttonHeight + 1
        );
        this.statusLabel = new Button(
            Texts.backLabel, this, 8001, null,
            MainCanvas.screenWidth - 53, MainCanvas.screenHeight - BaseScreen.buttonHeight + 1
        );
        this.hintLabel = null;
    }

    /**
     * Opens the chat input with an initial character.
     * @param character the initial character to input
     * @param listener the result listener
     * @param text passed back to the listener together with the entered text
     */
    public final void open(int character, TextInputListener listener, String text) {
        this.statusLabel.title = Texts.deleteLabel;
        this.text = text;
        this.inputField.handleKey(character);
        // The field is enabled, and the listener stored, only when the key produced text and no
        // dialog is open. Otherwise the previous listener is kept.
        if (!this.inputField.getText().equals("") && MainCanvas.activeDialog == null) {
            this.listener = listener;
            this.enabled = true;
        }
        this.inputField.defaultText = text;
    }

    /**
     * Begins chat input.
     * @param text passed back to the listener together with the entered text
     */
    public final void begin(String text) {
        this.statusLabel.title = Texts.deleteLabel;
        this.text = text;
        if (MainCanvas.activeDialog == null) {
            this.enabled = true;
            if (MainCanvas.touchMode) {
                this.inputField.showTextBox();
            }
        }
        this.inputField.defaultText = text;
    }

    /**
     * Draws the input field when enabled.
     * @param graphics the graphics context
     */
    public final void draw(ScaledGraphics graphics) {
        if (this.enabled) {
            this.inputField.paint(graphics);
        }
    }

    /**
     * Handles send and delete events; sending is limited to once per second.
     * @param action the action code
     * @param param the action parameter
     */
    @Override
    public final void onMessage(int action, Object param) {
        switch (action) {
            case 8000:
                if (this.listener != null) {
                    long now = System.currentTimeMillis();
                    // Sends less than 1000 ms after the last one are dropped without feedback, and
                    // the text stays in the field.
                    if (now - this.lastSend < 1000L) {
                        return;
                    }
                    this.lastSend = now;
                    this.listener.onTextResult(this.inputField.getText(), this.text);
                    // Cleared only after the listener has the text.
                    this.inputField.setText("");
                    this.statusLabel.title = Texts.deleteLabel;
                    return;
                }
                break;
            case 8001:
                this.inputField.deleteChar();
                // Deleting the last character closes input. If no listener has ever been set, this
                // throws.
                if (this.inputField.getText().equals("")) {
                    this.enabled = false;
                    this.listener.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
