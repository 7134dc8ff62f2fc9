/**
 * Builds and caches an effect's display text by replacing a marker, built from a byte array, in
 * the effect type's template with the level. For the kinds held in three table slots, the level is
 * stored in thousandths and divided by 1000. So level 1500 is inserted as 1.5. Every other kind
 * inserts the integer unchanged. The text is built on the first call and then reused, so later
 * changes to level or info do not show.
 */
public final class SkillEffect {
	public int level;
	public EffectType info;
	private String cachedText;
	private static int[] constants;

	public final String getText() {
		if (this.cachedText == null) {
			// these kinds store the value in thousandths
			if (this.info.kind == SkillEffect.constants[0] || this.info.kind == SkillEffect.constants[1]
					|| this.info.kind == SkillEffect.constants[2]) {
				final float n = this.level / 1000.0f;
				final String template = this.info.template;
				final String string = String.valueOf(n);
				final String string2 = template;
				final byte[] array = new byte[SkillEffect.constants[3]];
				array[SkillEffect.constants[4]] = (byte) SkillEffect.constants[4];
				array[SkillEffect.constants[5]] = (byte) SkillEffect.constants[6];
				this.cachedText = GameUtil.replaceAll(string2, TextCodec.bytesToChars(array), string);
			} else {
				final String template2 = this.info.template;
				final String string3 = String.valueOf(this.level);
				final String string4 = template2;
				final byte[] array2 = new byte[SkillEffect.constants[3]];
				array2[SkillEffect.constants[4]] = (byte) SkillEffect.constants[4];
				array2[SkillEffect.constants[5]] = (byte) SkillEffect.constants[6];
				this.cachedText = GameUtil.replaceAll(string4, TextCodec.bytesToChars(array2), string3);
			}
		}
		return this.cachedText;
	}

	private static void initConstants() {
		(SkillEffect.constants = new int[7])[0] = (0xB9 ^ 0xA6) << " ".length();
		SkillEffect.constants[1] = " ".length() << ("   ".length() << " ".length());
		SkillEffect.constants[2] = (0x79 ^ 0x5A) << " ".length();
		SkillEffect.constants[3] = " ".length() << " ".length();
		SkillEffect.constants[4] = (0xD2 ^ 0x89) & ~(0x60 ^ 0x3B);
		SkillEffect.constants[5] = " ".length();
		SkillEffect.constants[6] = (0xE4 ^ 0xC7);
	}

	static {
		initConstants();
	}
}
