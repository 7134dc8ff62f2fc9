public final class ItemMotion {
   private static int[] constants;
   public int originX;
   public int originY;
   public int targetX;
   public int targetY;
   public int deltaX;
   public int deltaY;
   public boolean done;
   public int weight;
   public ItemType source;
   public CachedImage handler;
   public long startedAt;
   public byte phase;

   /**
    * The target X is set to originX, not to startX. deltaX is the distance from startX to originX
    * divided by four using an arithmetic shift, so it rounds toward negative infinity. deltaY is a
    * fixed 5, and phase is left at 0.
    */
   public ItemMotion(short weight, short sourceId, int startX, int originY, int originX, int targetY) {
      this.done = (constants[0] != 0);
      this.startedAt = 0L;
      this.weight = weight;
      this.source = ItemRegistry.findById(sourceId);
      this.originX = originX;
      this.originY = originY;
      this.targetX = originX;
      this.targetY = targetY;
      this.deltaX = originX - startX >> constants[1];
      this.deltaY = constants[2];
   }

   /**
    * Origin and target are the same point, so no deltas are set. Phase starts at 1.
    */
   public ItemMotion(short weight, short sourceId, int x, int y) {
      this.done = (constants[0] != 0);
      this.startedAt = 0L;
      this.weight = weight;
      this.source = ItemRegistry.findById(sourceId);
      this.targetX = x;
      this.originX = x;
      this.targetY = y;
      this.originY = y;
      this.phase = ((byte)constants[3]);
   }

   /**
    * Each delta is a quarter of the distance from the origin, using an arithmetic shift. For
    * example, a distance of -10 gives -3, not -2. Phase is set to 2.
    */
   public final void setTarget(int newX, int newY) {
      this.targetX = newX;
      this.targetY = newY;
      this.deltaX = (newX - this.originX >> constants[1]);
      this.deltaY = (newY - this.originY >> constants[1]);
      this.phase = ((byte)constants[1]);
   }

   /**
    * constants[0] works out to 0, and constants[1] to 2, which is used as the shift count.
    */
   private static void initConstants() {
      constants = new int[4];
      constants[0] = (0x7c ^ 0x51) << " ".length() & ~((0x6b ^ 0x46) << " ".length());
      constants[1] = " ".length() << " ".length();
      constants[2] = 0x8f ^ 0x8a;
      constants[3] = " ".length();
   }

   static {
      initConstants();
   }
}
