/**
 * Opens the connection again while reconnecting is set.
 */
final class ReconnectTask implements Runnable {
    private final NetworkClient client;

    ReconnectTask(final NetworkClient client) {
        this.client = client;
    }

    public final void run() {
        while (NetworkClient.reconnecting) {
            this.client.close();
            this.client.connect(NetworkClient.host, NetworkClient.port);
            NetworkClient.waitFor(20000L);
            if (this.client.connected) {
                NetworkClient.reconnecting = false;
            } else {
                NetworkClient.sleepFor(3000L);
            }
        }
    }
}
