/**
 * Watchdog meant to run on its own thread. It sleeps twenty seconds, an interrupt only cutting the
 * wait short. If NetworkClient's shared instance is still flagged as closing, it closes the
 * socket, resets the reconnecting, closing and connected flags, and calls the listener's onClosed.
 */
final class ConnectionTimeout implements Runnable {
   private static int[] consts;

   @Override
   public final void run() {
      try {
         Thread.sleep(20000L);
      } catch (InterruptedException ignored) {
         ;
      }

      // still closing after the wait: force the connection down
      if(NetworkClient.instance.closing) {
         // A failed close is ignored, so the flags are still reset and onClosed is still called.
         try {
            NetworkClient.instance.socket.close();
         } catch (Exception ignored) {
            ;
         }

         NetworkClient.reconnecting = consts[0] != 0;
         NetworkClient.instance.closing = consts[1] != 0;
         NetworkClient.instance.connected = consts[1] != 0;
         NetworkClient.instance.listener.onClosed();
      }

   }

   private static void initConsts() {
      consts = new int[2];
      consts[0] = " ".length();
      consts[1] = (0x3c ^ 0x35) & ~(0xae ^ 0xa7);
   }

   static {
      initConsts();
   }
}
