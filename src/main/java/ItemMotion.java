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
    * One frame. Phase 0: a dropped item falls (deltaY a frame) and slides (deltaX) to its place on
    * the ground, then lies there (phase 1) until it is taken. Phase 2: a taken item flies to the
    * point setTarget gave and is done when it arrives.
    */
   public final void update() {
      if (this.phase == 0 || this.phase == constants[1]) {
         this.originX = step(this.originX, this.targetX, this.deltaX);
         this.originY = step(this.originY, this.targetY, this.deltaY);
         if (this.originX == this.targetX && this.originY == this.targetY) {
            if (this.phase == 0) {
               this.phase = (byte)constants[3];
            } else {
               this.done = true;
            }
         }
      }
   }

   /** One step from a toward b by the size of delta, not past b; a delta of 0 arrives at once. */
   private static int step(int a, int b, int delta) {
      int d = delta < 0 ? -delta : delta;
      if (d == 0 || a == b) {
         return b;
      }
      return a < b ? (a + d >= b ? b : a + d) : (a - d <= b ? b : a - d);
   }

   /** Draws the item's icon standing on its point (a small box until the icon has come). */
   public final void paint(ScaledGraphics g) {
      if (this.source != null && (this.handler == null || this.handler.image == null)) {
         this.handler = ImageCache.getImage(this.source.weight);
      }
      if (this.handler != null && this.handler.image != null) {
         g.drawImage(this.handler.image, this.originX, this.originY, 33);
      } else {
         g.setColor(0xE0C040);
         g.fillRect(this.originX - 4, this.originY - 8, 8, 8);
      }
   }

   /** Steps every item on the map (GameScreen.groundItems) and drops those that are done. */
   public static void updateAll() {
      for (int i = GameScreen.groundItems.size() - 1; i >= 0; --i) {
         if (i < GameScreen.groundItems.size()) {
            ItemMotion item = (ItemMotion)GameScreen.groundItems.elementAt(i);
            item.update();
            if (item.done) {
               GameScreen.groundItems.removeElement(item);
            }
         }
      }
   }

   public static void paintAll(ScaledGraphics g) {
      for (int i = 0; i < GameScreen.groundItems.size(); ++i) {
         ((ItemMotion)GameScreen.groundItems.elementAt(i)).paint(g);
      }
   }

   /** The item on the map with this id, or null. */
   public static ItemMotion find(int id) {
      for (int i = 0; i < GameScreen.groundItems.size(); ++i) {
         ItemMotion item = (ItemMotion)GameScreen.groundItems.elementAt(i);
         if (item.weight == id) {
            return item;
         }
      }
      return null;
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
