/**
 * Runs on its own thread and sends the owner NetworkClient's queued packets while owner.connected
 * stays true. The constructor installs a new SyncVector on the owner as its receiver. On each
 * pass, if owner.encrypted is set, it drains the queue oldest first and marks activity for every
 * packet, then sleeps 10 ms. Until encryption is on, packets only wait in the queue. Exceptions
 * are printed and the loop continues.
 */
final class SendLoop implements Runnable {

    final NetworkClient owner;

    public SendLoop(NetworkClient owner) {
        this.owner = owner;
        NetworkClient.setReceiver(owner, new SyncVector());
    }

    @Override
    public final void run() {
        while (owner.connected) {
            try {
                if (owner.encrypted) {
                    while (true) {
                        if (NetworkClient.getQueue(owner).size() > 0) {
                            GameScreen.markActivity();
                            Packet msg = (Packet) NetworkClient.getQueue(owner).elementAt(0);
                            NetworkClient.getQueue(owner).removeElementAt(0);
                            NetworkClient.sendPacket(owner, msg);
                        } else {
                            break;
                        }
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ignored) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
