/**
 * One spark of a missile's trail: it stays where it was dropped, glows out over a few updates
 * (the missile drops it once age passes 3) and is drawn as a dot sized by its type.
 */
public final class Particle {
   public int x;
   public int y;
   public int type;
   public int age;
   private static final int[] COLORS = {0xFFF0A0, 0xFFC040, 0xE07020, 0x802010};

   public Particle(int x, int y, int type) {
      this.x = x;
      this.y = y;
      this.type = type;
   }

   public final void update() {
      ++this.age;
   }

   public final void draw(ScaledGraphics renderer) {
      // The dot shrinks by one per update from its type and never goes below 1, so type 5 at age 2
      // is 3 wide.
      int size = this.type - this.age;
      if(size < 1) {
         size = 1;
      }

      // Age picks the color, and from the table's length onward the last color is kept.
      renderer.setColor(COLORS[this.age < COLORS.length ? this.age : COLORS.length - 1]);
      renderer.fillRoundRect(this.x - size / 2, this.y - size / 2, size, size, size, size);
   }
}
