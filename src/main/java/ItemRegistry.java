import java.util.Enumeration;

public final class ItemRegistry {
   public static ObjectTable registry;
   private static int[] constants;

   static {
      initConstants();
      registry = new ObjectTable();
   }

   /**
    * Entries are keyed by item id, so registering a second item with the same id replaces the
    * first.
    */
   public static void register(Item item) {
      registry.put(new Short(item.id), item);
   }

   // Finds an item by name whose category matches the given one or is the shared category.
   public static Item findByName(String name, byte category) {
      Enumeration elements = registry.elements();

      Item item;
      do {
         if(!elements.hasMoreElements()) {
            return null;
         }

         item = (Item)elements.nextElement();
      } while(!item.name.equals(name) || item.category != constants[0] && item.category != category);

      return item;
   }

   public static Item findById(short id) {
      return (Item)registry.get(new Short(id));
   }

   /**
    * The id must be registered; otherwise findById returns null and reading the weight throws.
    */
   public static short getWeight(short id) {
      Item item = findById(id);
      return item.weight;
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = 2;
   }
}
