public final class MenuEntry
{
    // Limit passed when splitting the label and hint into lines
    private static final int[] creamID;

    /**
     * Label split into lines
     */
	public String[] labels;
    /**
     * Hint split into lines
     */
	public String[] hints;
    /**
     * Text shown for each option
     */
	public String[] options;

    /**
     * Value kept for each option
     */
	public short[] values;

	public short flags;

	public int kind;

    /**
     * value1 is not stored, and kind is widened from byte to int.
     */
    public MenuEntry(final short value1, final byte kind, final String label,
            final String hint,
            final String[] options, final short[] values, final short flags)
    {
        this.kind = kind;
        // Label and hint are wrapped to the same limit, so both share one line width.
        labels = BitmapFont.labelFont.wrapLines(label, creamID[0]);
        hints = BitmapFont.hintFont.wrapLines(hint, creamID[0]);
        this.options = options;
        this.values = values;
        this.flags = flags;
    }

    static
    {
        // Set in a static block so the limit exists before any constructor call wraps text.
        creamID = new int[] { 0 };
        // Evaluates to 155.
        creamID[0] = 149 + 106 - 170 + 70;
    }
}
