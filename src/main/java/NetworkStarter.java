/**
 * Starts network threads: a BackgroundTask worker built from the endpoint, the token and two
 * buttons, and the NetworkClient singleton's reader thread.
 */
public final class NetworkStarter {
    public static void startWorker(String endpoint, String token,
                                   Button firstKey, Button secondKey) {
        BackgroundTask worker = new BackgroundTask(token, endpoint, token, firstKey, secondKey);
        new Thread(worker).start();
    }

    public static void startMonitor() {
        NetworkClient.instance.readerThread.start();
    }
}
