/**
 * Describes a skill type by name, size, flags, labels and sprites.
 */
public final class SkillDefinition {
	public byte type;
	public String name;
	public int width;
	public int height;
	public int flags;
	public String[] labels;
	public Skill[] sprites;
}
