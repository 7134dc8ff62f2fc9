/*
 * Parses a packet into static lookup tables of layout records, each keyed by the decimal string of
 * a short. load clears the tables and then reads the stream in one fixed order: a count, then
 * three blocks of that many nested records for the first, second and third tables. Next come short
 * pairs for the simple table, then a second count with three more nested blocks for the fourth,
 * fifth and sixth tables, and last a block of six-row short arrays for arrayTable. A nested record
 * is a LayoutEntry with a level and a children table of LayoutEntry objects that carry only x and
 * y offsets.
 */
import java.util.Hashtable;
public final class LayoutEntry {
   /**
    * firstTable to sixthTable map a key string to a LayoutEntry; the first three share the first
    * count read by load and the last three share the second count.
    */
   public static Hashtable firstTable;
   public static Hashtable secondTable;
   public static Hashtable thirdTable;
   public static Hashtable fourthTable;
   public static Hashtable fifthTable;
   public static Hashtable sixthTable;
   /**
    * Filled from pairs of key and level shorts; its entries never get children.
    */
   private static Hashtable simpleTable;
   /**
    * Maps a child key string to a LayoutEntry whose only fields set by load are offsetX and
    * offsetY; a repeated child key in one record replaces the earlier child.
    */
   public Hashtable children = new Hashtable();
   /**
    * Maps a key string to an int[6][] whose rows may differ in length.
    */
   public static Hashtable arrayTable;
   /**
    * Both offsets start at constants[0], which is 0; load sets them only on child entries.
    */
   public int offsetX = constants[0];
   public int offsetY = constants[0];
   /**
    * Set only on top-level records; children keep the default 0.
    */
   public int level;
   /**
    * Index 0 is the loop start and default offset, index 1 is subtracted from each record's part
    * count, and index 2 is the row count of every arrayTable value.
    */
   private static int[] constants;

   static {
      // Must run before anything reads constants, since the offset field initializers and every
      // loop bound in load depend on it.
      initConstants();
      firstTable = new Hashtable();
      secondTable = new Hashtable();
      thirdTable = new Hashtable();
      fourthTable = new Hashtable();
      fifthTable = new Hashtable();
      sixthTable = new Hashtable();
      simpleTable = new Hashtable();
      arrayTable = new Hashtable();
   }

   /**
    * Any exception, such as the stream ending early or a negative row length, ends parsing
    * silently; tables keep the records stored before the failure, and later tables stay as they
    * were left.
    */
   public static void load(Packet message) {
      try {
         // Clearing first means keys absent from this packet do not survive from an earlier load.
         thirdTable.clear();
         firstTable.clear();
         secondTable.clear();
         sixthTable.clear();
         fourthTable.clear();
         fifthTable.clear();
         arrayTable.clear();
         // Read as unsigned, so it runs 0 to 255, and the same count drives the first, second and
         // third blocks.
         int count = message.getInputStream().readUnsignedByte();

         for(int index = constants[0]; index < count; ++index) {
            // partCount is a signed byte and the child loop runs while part < partCount - 2,
            // stepping by 3: 5 yields one child (part 0), 8 yields two (parts 0 and 3), and 2 or
            // less, negatives included, yields none.
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            // each child takes three shorts: key, x offset and y offset
            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            // A repeated key replaces the earlier entry in the same table.
            firstTable.put(String.valueOf(key), entry);
         }

         // Second block: same record layout and count as the first, stored in secondTable.
         for(int index = constants[0]; index < count; ++index) {
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            secondTable.put(String.valueOf(key), entry);
         }

         // Third block: same layout and count again, stored in thirdTable.
         for(int index = constants[0]; index < count; ++index) {
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            thirdTable.put(String.valueOf(key), entry);
         }

         // This count measures shorts rather than records: the loop steps by 2 and each pass reads
         // a key and a level, so 6 reads three entries and an odd 5 still reads three (indices 0,
         // 2, 4).
         int simpleCount = message.getInputStream().readUnsignedByte();

         for(int index = constants[0]; index < simpleCount; index += 2) {
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;
            simpleTable.put(String.valueOf(key), entry);
         }

         // A separate unsigned count, 0 to 255, drives the fourth, fifth and sixth blocks, which
         // share the record layout of the first three.
         int secondCount = message.getInputStream().readUnsignedByte();

         for(int index = constants[0]; index < secondCount; ++index) {
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            fourthTable.put(String.valueOf(key), entry);
         }

         for(int index = constants[0]; index < secondCount; ++index) {
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            fifthTable.put(String.valueOf(key), entry);
         }

         for(int index = constants[0]; index < secondCount; ++index) {
            byte partCount = message.getInputStream().readByte();
            short key = message.getInputStream().readShort();
            short level = message.getInputStream().readShort();
            LayoutEntry entry;
            (entry = new LayoutEntry()).level = level;

            for(int part = constants[0]; part < partCount - constants[1]; part += 3) {
               short childKey = message.getInputStream().readShort();
               short offsetX = message.getInputStream().readShort();
               short offsetY = message.getInputStream().readShort();
               LayoutEntry child;
               (child = new LayoutEntry()).offsetX = offsetX;
               child.offsetY = offsetY;
               entry.children.put(String.valueOf(childKey), child);
            }

            sixthTable.put(String.valueOf(key), entry);
         }

         // Signed byte, so a value above 127 reads as negative and no arrays are read.
         byte arrayCount = message.getInputStream().readByte();

         for(int index = constants[0]; index < arrayCount; ++index) {
            short key = message.getInputStream().readShort();
            // Always six rows; each row's length comes from its own signed byte, so rows can be
            // empty or of different sizes.
            int[][] values = new int[constants[2]][];

            for(int row = constants[0]; row < constants[2]; ++row) {
               byte length = message.getInputStream().readByte();
               values[row] = new int[length];

               for(int column = constants[0]; column < length; ++column) {
                  // Each short widens to int with its sign kept.
                  values[row][column] = message.getInputStream().readShort();
               }
            }

            arrayTable.put(String.valueOf(key), values);
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * The expressions reduce to 0, 2 and 6: 129 ^ 136 and 20 ^ 29 are both 9, so 9 & ~9 is 0; one
    * shifted left once is 2; three shifted left once is 6.
    */
   private static void initConstants() {
      constants = new int[3];
      constants[0] = (129 ^ 136) & ~(20 ^ 29);
      constants[1] = " ".length() << " ".length();
      constants[2] = "   ".length() << " ".length();
   }
}
