/**
 * Holds an effect's numeric kind and the text template it fills.
 */
public final class EffectType {
	public int kind;
	public String template;
}
