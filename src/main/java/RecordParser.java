/**
 * Turns delimited record text into formatted text in result. parse splits the input into lines,
 * skips blank ones and splits each remaining line into fields. It reads an integer record type
 * from one field and builds the entry from a type-specific leading sequence, the name field,
 * labels from Texts.recordLabels, an amount grouped by GameUtil.groupDigits and a trailing field.
 * Each entry is appended to result followed by the same separator used to split the lines.
 */
public final class RecordParser {
   public String source = "";
   public int lineCount;
   public int columnCount;
   public int depth;
   public int offset;
   public int flags;
   public int level;
   public int start;
   public int end;
   public String prefix = "";
   public String suffix = "";
   public String result = "";
   public String separator = "";
   public int index;
   public int total;
   public Item[] items;
   private static int[] consts;

   public RecordParser() {
      new SyncVector();
   }

   // Splits the text into records and appends each formatted record to result; malformed records are skipped
   public final void parse(String text) {
      String[] lines = GameUtil.split(text, TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[3]}), 0);

      // result is reset at the start, so each call replaces the previous output instead of adding
      // to it.
      this.result = "";

      try {
         for(int i = 0; i < lines.length; ++i) {
            String line;
            // Lines that are empty or only whitespace are skipped. trim also removes surrounding
            // spaces before the fields are split.
            if(!(line = lines[i].trim()).equals("")) {
               String entry;
               try {
                  String[] fields;
                  // Fields use a different separator from lines. The field at index consts[1]
                  // becomes the starting entry text. A line with too few fields throws an index
                  // exception here, and the catch at 294 drops that record.
                  entry = (fields = GameUtil.split(line, TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[4]}), 0))[consts[1]];
                  int type;
                  // A type field that is not a valid integer throws NumberFormatException, which
                  // drops the record. Type zero is compared directly, and the other types are
                  // compared against table values.
                  if((type = Integer.parseInt(fields[consts[2]])) == 0) {
                     // The type-zero branch appends its label directly after the name with no
                     // separator, as the branch at 279 does. The other branches put a separator
                     // before the label. Every branch ends with the grouped amount from
                     // fields[consts[0]], a second label and fields[consts[7]].
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[8]})).append(entry)
                        .append(Texts.recordLabels[consts[2]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  } else if(type == consts[2]) {
                     // This branch and the ones below differ only in their leading byte sequence
                     // and in which recordLabels entry follows the name.
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[10]})).append(entry)
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[0]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  } else if(type == consts[0]) {
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[11]})).append(entry)
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[7]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  } else if(type == consts[7]) {
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[10]})).append(entry)
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[5]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  } else if(type == consts[5]) {
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[10]})).append(entry)
                        .append(Texts.recordLabels[consts[12]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  } else if(type == consts[12]) {
                     // The last type branch. A type that matches no branch is not rejected.
                     entry = new StringBuilder(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[6], (byte)consts[1], (byte)consts[11]})).append(entry)
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[13]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(GameUtil.groupDigits(fields[consts[0]]))
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(Texts.recordLabels[consts[1]])
                        .append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[9]})).append(fields[consts[7]]).toString();
                  }

                  // When the type matched no branch, entry is still the bare name field and is
                  // appended as it is. The entry is appended only after it is fully built, so a
                  // record that fails partway adds nothing.
                  this.result = (new StringBuilder(String.valueOf(this.result))).append(entry).toString();
                  this.result = (new StringBuilder(String.valueOf(this.result))).append(TextCodec.bytesToChars(new byte[]{(byte)consts[1], (byte)consts[3]})).toString();
               } catch (Exception ignored) {
                  ;
               }
            }
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Fills the table once from the static block, before parse can read any index of it.
    */
   private static void initConsts() {
      consts = new int[14];
      consts[0] = " ".length() << " ".length();
      consts[1] = (0x58 ^ 0x51) << (" ".length() << " ".length()) & ~((0xa8 ^ 0xa1) << (" ".length() << " ".length()));
      consts[2] = " ".length();
      consts[3] = (0xb3 ^ 0xb6) << " ".length();
      consts[4] = (0x9f ^ 0x94) << (" ".length() << " ".length());
      consts[5] = " ".length() << (" ".length() << " ".length());
      consts[6] = 0x5a ^ 0x39;
      consts[7] = "   ".length();
      consts[8] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
      consts[9] = " ".length() << (0xa ^ 0xf);
      consts[10] = 0xb ^ 0x3a;
      consts[11] = (0x18 ^ 1) << " ".length();
      consts[12] = 0x69 ^ 0x6c;
      consts[13] = "   ".length() << " ".length();
   }

   static {
      initConsts();
   }
}
