/**
 * Opens the connection again while reconnecting is set, and logs in again with the stored account;
 * it keeps trying while the auto task that wants the connection runs.
 */
final class ReconnectTask implements Runnable {
    private final NetworkClient client;

    ReconnectTask(final NetworkClient client) {
        this.client = client;
    }

    public final void run() {
        final ConnectionListener listener = ConnectionListener.getInstance();
        listener.retrying = true;
        boolean done = false;
        while (!done && NetworkClient.reconnecting) {
            this.client.close();
            // Both flags are cleared before each attempt, so an answer left over from the previous
            // pass cannot end this pass's wait.
            listener.loggedIn = false;
            listener.failed = false;
            this.client.connect(NetworkClient.host, NetworkClient.port);
            if (NetworkClient.account != null) {
                PacketSender.getInstance().sendAccountCreate(NetworkClient.account, NetworkClient.password, NetworkClient.accountExtra);
            }
            // Woken by the login answer, or by a failure.
            final long end = System.currentTimeMillis() + 20000L;
            while (!listener.loggedIn && !listener.failed && (NetworkClient.account != null || !this.client.encrypted)
                    && System.currentTimeMillis() < end) {
                NetworkClient.waitFor(1000L);
            }
            // Without a stored account, an open connection counts as success. With an account,
            // only a login answer does.
            done = this.client.connected && (listener.loggedIn || NetworkClient.account == null);
            if (!done) {
                NetworkClient.sleepFor(3000L);
            }
            // ConnectTask clears the flag when it starts: it stays set while the auto task runs.
            NetworkClient.reconnecting = !done && Scheduler.current != null;
        }
        if (!done) {
            // The auto task was stopped before the connection came back.
            listener.retrying = false;
            MainCanvas.instance.setPaused();
        } else if (!listener.loggedIn) {
            listener.retrying = false;
        }
    }
}
