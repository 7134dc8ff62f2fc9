/*
 * Maps sprite ids to skills in one shared table; registering an id again replaces the earlier
 * skill, and unknown ids look up as null.
 */
import java.util.Hashtable;

public final class SkillRegistry {
	private static Hashtable cache;

	public static void register(final Skill skill) {
		SkillRegistry.cache.put(new Short(skill.spriteId), skill);
	}

	public static Skill lookup(final short n) {
		return (Skill) SkillRegistry.cache.get(new Short(n));
	}

	static {
		SkillRegistry.cache = new Hashtable();
	}
}
