/**
 * Holds a TextItem reference with start index, end index, length and text, which is empty by
 * default.
 */
public final class TextSpan {
   public TextItem source;
   public int startIndex;
   public int endIndex;
   public int length;
   public String text = "";
}
