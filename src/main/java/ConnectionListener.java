/**
 * The handler of what the server sends (PacketReader hands it every packet) and of the connection
 * failing or being lost.
 */
public final class ConnectionListener {
    private static ConnectionListener instance;

    public static ConnectionListener getInstance() {
        if (instance == null) {
            instance = new ConnectionListener();
        }
        return instance;
    }

    public final void handlePacket(final Packet packet) {
        NetworkClient.wakeWaiters();
    }

    /** The connection could not be opened. */
    public final void connectionFailed() {
        MainCanvas.messageBox.setContent(Texts.connectFailedMessage, null, null, null);
        MainCanvas.activeDialog = MainCanvas.messageBox;
        NetworkClient.wakeWaiters();
    }

    public final void onConnectionFailed() {
        this.connectionFailed();
    }

    public final void onClosed() {
        this.connectionFailed();
    }

    /** The open connection was lost. */
    public final void onConnectionLost() {
        NetworkClient.update();
        NetworkClient.wakeWaiters();
    }
}
