/**
 * Represents a timed skill that draws its atlas icon. While the current time is still within
 * duration of startTime, it also paints an overlay over the icon. The overlay's top moves down and
 * its height shrinks by elapsed*18/duration. For example, 300 ms into a 900 ms duration gives
 * 300*18/900 = 6. When flashing is set, the colour switches on part of a frame-counter cycle, and
 * draw clears flashing once the time has passed. isActive uses the same elapsed test. The three
 * size getters return Scheduler values instead of the base fields when the matching Scheduler
 * switch is on.
 */
public final class Skill {
	public SkillDefinition definition;
	public short spriteId;
	public int posX;
	public int posY;
	public int duration;
	public long startTime;
	public int baseWidth;
	public int baseHeight;
	public int baseDepth;
	public int frameIndex;
	public SkillEffect[] effects;
	public boolean flashing;
	private static int[] constants;

	public Skill() {
		this.flashing = (Skill.constants[0] != 0);
	}

	public final void draw(final int n, final int n2, final ScaledGraphics painter) {
		SpriteAtlas.drawRegion(painter, this.definition.flags, n, n2, Skill.constants[0], GameConfig.exitCol);
		final long n3;
		if ((n3 = System.currentTimeMillis() - this.startTime) < this.duration) {
			painter.setColor(Skill.constants[1]);
			if (this.flashing && MainCanvas.frameCounter % Skill.constants[2] > Skill.constants[3]) {
				painter.setColor(Skill.constants[4]);
			}
			// overlay shrinks as the remaining time runs out
			final int n4 = (int) (n3 * 18L / this.duration);
			painter.fillRect(n - Skill.constants[5], n2 - Skill.constants[5] + n4, Skill.constants[6],
					Skill.constants[6] - n4);
		} else {
			this.flashing = (Skill.constants[0] != 0);
		}
	}

	public final boolean isActive() {
		if (System.currentTimeMillis() - this.startTime < this.duration) {
			return Skill.constants[7] != 0;
		}
		return Skill.constants[0] != 0;
	}

	public final int getWidth() {
		return Scheduler.soundOn ? Scheduler.soundVolume : this.baseWidth;
	}

	public final int getHeight() {
		return Scheduler.musicOn ? Scheduler.musicVolume : this.baseHeight;
	}

	public final int getDepth() {
		return Scheduler.effectsOn ? Scheduler.effectsVolume : this.baseDepth;
	}

	private static void initConstants() {
		(Skill.constants = new int[8])[0] = (0xB4 ^ 0xB1) << "   ".length()
				& ~((0x9B ^ 0x9E) << "   ".length());
		Skill.constants[1] = 2324491 + 1420293 - 1664987 + 1275646;
		Skill.constants[2] = "   ".length() << " ".length();
		Skill.constants[3] = " ".length() << " ".length();
		Skill.constants[4] = 302095 + 626248 - 441810 + 631948 << (" ".length() << " ".length());
		Skill.constants[5] = (0x9A ^ 0x93);
		Skill.constants[6] = (0xB4 ^ 0xBD) << " ".length();
		Skill.constants[7] = " ".length();
	}

	static {
		initConstants();
	}
}
