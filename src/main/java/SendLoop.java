/**
 * Drains the connection's outgoing queue while connected, polling every 10 ms.
 */
final class SendLoop implements Runnable {

    final Connection owner;

    public SendLoop(Connection owner) {
        this.owner = owner;
        // Installs a fresh receiver on the owner as soon as the loop is built, before run()
        // starts.
        Connection.setReceiver(owner, new PacketReceiver());
    }

    @Override
    public final void run() {
        while (owner.connected) {
            try {
                // Packets wait in the queue until the link is encrypted, then are sent oldest
                // first.
                if (owner.encrypted) {
                    while (true) {
                        if (Connection.getQueue(owner).size() > 0) {
                            World.markActivity();
                            Packet msg = (Packet) Connection.getQueue(owner).elementAt(0);
                            Connection.getQueue(owner).removeElementAt(0);
                            Connection.sendPacket(owner, msg);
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
