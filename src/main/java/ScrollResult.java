/**
 * Holds the outcome of one Scroller.step: the picked item index (default -1), whether a selection
 * fired (default false), and whether a drag is still tracking.
 */
public final class ScrollResult {
   public boolean tracking;
   public int target;
   public boolean changed;
   private static int[] constants;

   static {
      initConstants();
   }

   public ScrollResult() {
      this.target = constants[0];
      this.changed = constants[1] != 0;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = -" ".length();
      constants[1] = (0x9e ^ 0x89) & ~(0x48 ^ 0x5f);
   }
}
