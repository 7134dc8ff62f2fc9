/**
 * Pairs a text label with a one-byte value, both stored exactly as passed.
 */
public final class LabeledValue {
  public String label;
  public byte value;

  public LabeledValue(String title, byte menu) {
    label = title;
    value = menu;
  }
}
