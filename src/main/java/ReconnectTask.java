/**
 * Opens the connection again while reconnecting is set, and logs in again with the stored account.
 */
final class ReconnectTask implements Runnable {
    private final NetworkClient client;

    ReconnectTask(final NetworkClient client) {
        this.client = client;
    }

    public final void run() {
        final ConnectionListener listener = ConnectionListener.getInstance();
        listener.retrying = true;
        while (NetworkClient.reconnecting) {
            this.client.close();
            listener.loggedIn = false;
            listener.failed = false;
            this.client.connect(NetworkClient.host, NetworkClient.port);
            // ConnectTask clears the flag when it starts: this loop keeps it set until it is done.
            NetworkClient.reconnecting = true;
            if (NetworkClient.account != null) {
                PacketSender.getInstance().sendAccountCreate(NetworkClient.account, NetworkClient.password, NetworkClient.accountExtra);
            }
            // Woken by the login answer, or by a failure.
            final long end = System.currentTimeMillis() + 20000L;
            while (!listener.loggedIn && !listener.failed && System.currentTimeMillis() < end) {
                NetworkClient.waitFor(1000L);
            }
            if (this.client.connected && (listener.loggedIn || NetworkClient.account == null)) {
                NetworkClient.reconnecting = false;
            } else {
                NetworkClient.sleepFor(3000L);
            }
        }
        if (!listener.loggedIn) {
            listener.retrying = false;
        }
    }
}
