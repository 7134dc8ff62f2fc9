/**
 * Holds one labelled entry: a kind, width and height, a count, a text, a SyncVector of data and a
 * min/max range. The constructor first assigns defaults, then overwrites every one of them with
 * the arguments, so a null argument stays null.
 */
public final class DataEntry {
   public String label;
   public byte kind;
   public short width;
   public short height;
   public int count;
   public String text;
   public SyncVector data;
   public int minValue;
   public int maxValue;
   public long createdAt;
   private static int[] consts;

   public DataEntry(String label, byte kind, short width, short height, int count, String text, SyncVector data, int minValue, int maxValue) {
      this.label = "";
      this.count = consts[0];
      this.text = "";
      this.data = new SyncVector();
      this.minValue = consts[0];
      this.maxValue = consts[0];
      this.label = label;
      this.width = width;
      this.height = height;
      this.count = count;
      this.text = text;
      this.data = data;
      this.minValue = minValue;
      this.maxValue = maxValue;
      // createdAt is stamped with the wall-clock time in milliseconds when the entry is built, not
      // taken from any argument.
      this.createdAt = System.currentTimeMillis();
      this.kind = kind;
   }

   private static void initConsts() {
      consts = new int[1];
      consts[0] = -" ".length();
   }

   static {
      initConsts();
   }
}
