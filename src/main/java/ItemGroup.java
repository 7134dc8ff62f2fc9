/**
 * Groups a count with two item arrays, one primary and one secondary.
 */
public final class ItemGroup {
	public int count;
	public Item[] primaryItems;
	public Item[] secondaryItems;
}
