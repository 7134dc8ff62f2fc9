/**
 * Sends a text message to an address through the device (the MIDlet's platform request), then
 * fires the ok or the fail button.
 */
final class BackgroundTask implements Runnable {
    private final String text;
    private final String address;
    private final Button okKey;
    private final Button failKey;

    /**
     * The third argument is not kept.
     */
    BackgroundTask(final String address, final String text, final String unused, final Button okKey, final Button failKey) {
        this.text = text;
        this.address = address;
        this.okKey = okKey;
        this.failKey = failKey;
    }

    public final void run() {
        try {
            // Any exception here, including one thrown by okKey.fire, fires the fail key instead.
            GameMidlet.instance.platformRequest(this.address + "?body=" + this.text);
            this.okKey.fire();
        } catch (Exception ex) {
            this.failKey.fire();
        }
    }
}
