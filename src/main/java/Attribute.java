/**
 * Pairs an integer value with an AttributeType, looked up by index, and renders it as text by
 * substituting the value into the type's prefix template. toLabel and the last two branches of
 * toExtendedLabel share the same substitution: group 9 values go through formatCode as hundredths,
 * and all others are plain decimals. For the kinds it lists, toExtendedLabel also appends a range
 * built from a base, which is the value minus a kind-specific step. Apart from the literal kind 0,
 * every number comes from the constants table, which the static initializer fills before any
 * method can read it.
 */
public final class Attribute {
   public int value;
   public byte tag;
   public AttributeType info;
   /**
    * Indexed by position throughout, and several positions serve more than one purpose. For
    * example, constants[3] = 1 is an array index, the kind-1 test and the +1 in every base
    * formula, so changing one entry changes all of these uses.
    */
   private static int[] constants;

   static {
      // Must run before any method, because every method here indexes constants.
      initConstants();
   }

   /**
    * Leaves info null, so the caller must assign info before calling toLabel or toExtendedLabel,
    * which both dereference it.
    */
   public Attribute() {
   }

   /**
    * typeIndex must be a valid index into an already filled AttributeType.attributeTypes;
    * otherwise the lookup throws.
    */
   public Attribute(int typeIndex, int value) {
      this.value = value;
      this.info = AttributeType.attributeTypes[typeIndex];
   }

   public final String toLabel() {
      // With value 250, a group 9 type inserts formatCode(250), which is "2" plus the separator
      // plus "5", while any other group inserts "250".
      if(this.info.group == constants[0]) {
         String formatted = formatCode(this.value);
         String prefix = this.info.prefix;
         // A two-byte array with a zero first byte and constants[4] second is turned by
         // TextCodec.bytesToChars into the placeholder text, which replaceAll swaps for the value.
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         return GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), formatted);
      } else {
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         return GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value));
      }
   }

   // Formats a fixed-point value stored in hundredths, dropping trailing zero digits.
   private static String formatCode(int code) {
      String result;
      // Whole hundreds print without a fraction, so 300 gives "3".
      if(code % constants[5] == 0) {
         result = String.valueOf(code / constants[5]);
      } else if(code % constants[6] == 0) {
         // Multiples of ten keep one fraction digit: 250 gives "2", then the separator, then 250 %
         // 100 / 10 = 5.
         StringBuilder builder = new StringBuilder(String.valueOf(code / constants[5]));
         // The separator is built the same way as the placeholder but with constants[7] as its
         // second byte.
         byte[] separator = new byte[constants[1]];
         separator[constants[2]] = (byte)constants[2];
         separator[constants[3]] = (byte)constants[7];
         result = builder.append(TextCodec.bytesToChars(separator)).append(code % constants[5] / constants[6]).toString();
      } else {
         // Otherwise the tenths digit and the hundredths digit are appended separately, so a
         // leading zero in the fraction survives. For example, 1234 gives "12" + separator + "3" +
         // "4", and 5 gives "0" + separator + "0" + "5".
         StringBuilder builder = new StringBuilder(String.valueOf(code / constants[5]));
         byte[] separator = new byte[constants[1]];
         separator[constants[2]] = (byte)constants[2];
         separator[constants[3]] = (byte)constants[7];
         result = builder.append(TextCodec.bytesToChars(separator)).append(code % constants[5] / constants[6]).append(code % constants[6]).toString();
      }

      return result;
   }

   // Builds the label and, for ranged kinds, appends the base value derived from the kind's step.
   public final String toExtendedLabel() {
      String label;
      int base;
      // Kinds 0, 1 and 21 to 26 use a step of 50, so value 60 gives base 60 - 50 + 1 = 11, a range
      // of 50 values ending at the value.
      if(this.info.kind == 0 || this.info.kind == constants[3] || this.info.kind == constants[8] || this.info.kind == constants[9] || this.info.kind == constants[10] || this.info.kind == constants[11] || this.info.kind == constants[12] || this.info.kind == constants[13]) {
         base = this.value - constants[34] + constants[3];
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         // Starts from the same substitution as toLabel's plain path, so in the range branches the
         // value is always a plain decimal, even for group 9 types.
         StringBuilder builder = new StringBuilder(String.valueOf(GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value))));
         // Appends, in order: a four-byte opening part, the base, a middle part, the value and a
         // closing part, each converted by TextCodec.bytesToChars.
         byte[] openPart = new byte[constants[19]];
         openPart[constants[2]] = (byte)constants[2];
         openPart[constants[3]] = (byte)constants[30];
         openPart[constants[1]] = (byte)constants[2];
         openPart[constants[18]] = (byte)constants[31];
         builder.append(TextCodec.bytesToChars(openPart)).append(base);
         byte[] middlePart = new byte[constants[1]];
         middlePart[constants[2]] = (byte)constants[2];
         middlePart[constants[3]] = (byte)constants[32];
         builder.append(TextCodec.bytesToChars(middlePart)).append(this.value);
         byte[] closePart = new byte[constants[1]];
         closePart[constants[2]] = (byte)constants[2];
         closePart[constants[3]] = (byte)constants[33];
         label = builder.append(TextCodec.bytesToChars(closePart)).toString();
      } else if(this.info.kind == constants[14] || this.info.kind == constants[15] || this.info.kind == constants[16] || this.info.kind == constants[0] || this.info.kind == constants[17]) {
         // Kinds 6, 7, 8, 9 and 19 use a step of 10, so value 30 gives base 21.
         base = this.value - constants[6] + constants[3];
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         StringBuilder builder = new StringBuilder(String.valueOf(GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value))));
         byte[] openPart = new byte[constants[19]];
         openPart[constants[2]] = (byte)constants[2];
         openPart[constants[3]] = (byte)constants[30];
         openPart[constants[1]] = (byte)constants[2];
         openPart[constants[18]] = (byte)constants[31];
         builder.append(TextCodec.bytesToChars(openPart)).append(base);
         byte[] middlePart = new byte[constants[1]];
         middlePart[constants[2]] = (byte)constants[2];
         middlePart[constants[3]] = (byte)constants[32];
         builder.append(TextCodec.bytesToChars(middlePart)).append(this.value);
         byte[] closePart = new byte[constants[1]];
         closePart[constants[2]] = (byte)constants[2];
         closePart[constants[3]] = (byte)constants[33];
         label = builder.append(TextCodec.bytesToChars(closePart)).toString();
      } else if(this.info.kind == constants[1] || this.info.kind == constants[18] || this.info.kind == constants[19] || this.info.kind == constants[20] || this.info.kind == constants[6] || this.info.kind == constants[21] || this.info.kind == constants[22] || this.info.kind == constants[23] || this.info.kind == constants[24] || this.info.kind == constants[25] || this.info.kind == constants[26] || this.info.kind == constants[27] || this.info.kind == constants[28]) {
         // Kinds 2 to 5, 10 to 15, 17, 18 and 20 use a step of 5, so value 12 gives base 8.
         base = this.value - constants[20] + constants[3];
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         StringBuilder builder = new StringBuilder(String.valueOf(GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value))));
         byte[] openPart = new byte[constants[19]];
         openPart[constants[2]] = (byte)constants[2];
         openPart[constants[3]] = (byte)constants[30];
         openPart[constants[1]] = (byte)constants[2];
         openPart[constants[18]] = (byte)constants[31];
         builder.append(TextCodec.bytesToChars(openPart)).append(base);
         byte[] middlePart = new byte[constants[1]];
         middlePart[constants[2]] = (byte)constants[2];
         middlePart[constants[3]] = (byte)constants[32];
         builder.append(TextCodec.bytesToChars(middlePart)).append(this.value);
         byte[] closePart = new byte[constants[1]];
         closePart[constants[2]] = (byte)constants[2];
         closePart[constants[3]] = (byte)constants[33];
         label = builder.append(TextCodec.bytesToChars(closePart)).toString();
      } else if(this.info.kind == constants[29]) {
         // Kind 16 uses a step of 3, so value 7 gives base 5.
         base = this.value - constants[18] + constants[3];
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         StringBuilder builder = new StringBuilder(String.valueOf(GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value))));
         byte[] openPart = new byte[constants[19]];
         openPart[constants[2]] = (byte)constants[2];
         openPart[constants[3]] = (byte)constants[30];
         openPart[constants[1]] = (byte)constants[2];
         openPart[constants[18]] = (byte)constants[31];
         builder.append(TextCodec.bytesToChars(openPart)).append(base);
         byte[] middlePart = new byte[constants[1]];
         middlePart[constants[2]] = (byte)constants[2];
         middlePart[constants[3]] = (byte)constants[32];
         builder.append(TextCodec.bytesToChars(middlePart)).append(this.value);
         byte[] closePart = new byte[constants[1]];
         closePart[constants[2]] = (byte)constants[2];
         closePart[constants[3]] = (byte)constants[33];
         label = builder.append(TextCodec.bytesToChars(closePart)).toString();
      } else if(this.info.group == constants[0]) {
         // Reached only for kinds in none of the lists above, so a group 9 type whose kind is
         // listed gets the range form and never formatCode.
         String formatted = formatCode(this.value);
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         label = GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), formatted);
      } else {
         // Same result as toLabel's non-group path.
         String prefix = this.info.prefix;
         byte[] placeholder = new byte[constants[1]];
         placeholder[constants[2]] = (byte)constants[2];
         placeholder[constants[3]] = (byte)constants[4];
         label = GameUtil.replaceAll(prefix, TextCodec.bytesToChars(placeholder), String.valueOf(this.value));
      }

      return label;
   }

   /**
    * Allocates exactly 35 entries, matching the highest index used (34). Moving an entry shifts
    * every index that reads it.
    */
   private static void initConstants() {
      constants = new int[35];
      constants[0] = 9;
      constants[1] = 2;
      constants[2] = 0;
      constants[3] = 1;
      constants[4] = 35;
      constants[5] = 100;
      constants[6] = 10;
      constants[7] = 46;
      constants[8] = 21;
      constants[9] = 22;
      constants[10] = 23;
      constants[11] = 24;
      constants[12] = 25;
      constants[13] = 26;
      constants[14] = 6;
      constants[15] = 7;
      constants[16] = 8;
      constants[17] = 19;
      constants[18] = 3;
      constants[19] = 4;
      constants[20] = 5;
      constants[21] = 11;
      constants[22] = 12;
      constants[23] = 13;
      constants[24] = 14;
      constants[25] = 15;
      constants[26] = 17;
      constants[27] = 18;
      constants[28] = 20;
      constants[29] = 16;
      constants[30] = 32;
      constants[31] = 40;
      constants[32] = 45;
      constants[33] = 41;
      constants[34] = 50;
   }
}
