/**
 * Shared npc type data read by Npc: id, name, three part-set indexes.
 */
public final class NpcTemplate {

	public int id;
	public String name;
	public int firstPartSet;
	public int thirdPartSet;
	public int secondPartSet;
	public String frames[][];
}
