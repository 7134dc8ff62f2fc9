/**
 * Holds one item's data, all set by the constructor: id, rank, category, name, description, flags,
 * weight, cost and enabled. isBasicRank is true for ranks 0 through 15 and isAdvancedRank for
 * ranks 23 through 25, both bounds inclusive and read from the constants table. Negative ranks and
 * ranks 16 to 22 satisfy neither, so rank 20 returns false from both.
 */
public final class ItemType {
   public short id;
   public byte rank;
   public byte category;
   public String name;
   public String description;
   public byte flags;
   public short weight;
   public short cost;
   public boolean enabled;
   private static int[] constants;

   static {
      initConstants();
   }

   public ItemType(short id, byte rank, byte category, String name, String description, byte flags, short weight, short cost, boolean enabled) {
      this.id = id;
      this.rank = rank;
      this.category = category;
      this.name = name;
      this.description = description;
      this.flags = flags;
      this.weight = weight;
      this.cost = cost;
      this.enabled = enabled;
   }

   public final boolean isBasicRank() {
      return this.rank >= 0 && this.rank <= constants[0] ? constants[1] != 0 : constants[2] != 0;
   }

   public final boolean isAdvancedRank() {
      return this.rank >= constants[3] && this.rank <= constants[4] ? constants[1] != 0 : constants[2] != 0;
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 15;
      constants[1] = 1;
      constants[2] = 0;
      constants[3] = 23;
      constants[4] = 25;
   }
}
