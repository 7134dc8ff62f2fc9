/**
 * Four integer margins for each side, all starting at zero.
 */
public final class Insets {
    public int top = 0;
    public int left = 0;
    public int right = 0;
    public int bottom = 0;
}
