/**
 * Holds an ItemType together with a count and a name in final fields.
 */
public final class ItemEntry {
   public final ItemType item;
   public final int count;
   public final String name;

   public ItemEntry(ItemType item, int count, String name) {
      this.item = item;
      this.count = count;
      this.name = name;
   }
}
