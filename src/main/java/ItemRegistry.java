/*
 * Keeps a static table of ItemType objects keyed by id and looks them up by id, or by name and
 * category.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public final class ItemRegistry {
   public static Hashtable registry;
   private static int[] constants;

   static {
      initConstants();
      registry = new Hashtable();
   }

   public static void register(ItemType item) {
      // Keys are boxed as Short so that findById's get matches them. Registering a second item
      // with the same id replaces the first.
      registry.put(new Short(item.id), item);
   }

   // Finds an item by name whose category matches the given one or is the shared category.
   public static ItemType findByName(String name, byte category) {
      Enumeration elements = registry.elements();

      ItemType item;
      // With several matches, any of them may be returned, because Hashtable enumeration order is
      // unspecified.
      do {
         if(!elements.hasMoreElements()) {
            return null;
         }

         item = (ItemType)elements.nextElement();
      } while(!item.name.equals(name) || item.category != constants[0] && item.category != category);

      return item;
   }

   public static ItemType findById(short id) {
      return (ItemType)registry.get(new Short(id));
   }

   public static short getWeight(short id) {
      ItemType item = findById(id);
      // Throws NullPointerException for an unknown id, since findById returns null in that case.
      return item.weight;
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = 2;
   }
}
