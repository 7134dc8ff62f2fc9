/**
 * Plain holder of an id with a title and a summary string.
 */
public final class TextItem
{
    public int id;
    public String title;
    public String summary;
}
