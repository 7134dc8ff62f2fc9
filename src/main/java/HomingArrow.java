/**
 * Moves an arrow from its own position toward the current target of an Actor, either a
 * targetObject or a targetUnit, and draws it facing that target. update is called once per frame.
 * It re-reads the aim point from the live target, eases posX and posY toward it with an
 * accelerate-then-shift step, and snaps to the point once only a small gap is left. The flight
 * ends when the target is gone, when the delay counter runs out, or when the position is inside
 * the target's box. reset then detaches the arrow from its Actor and calls back into the Actor.
 * draw picks a sprite frame and a draw transform from static tables that are built once from the
 * constants array, so initTables must run before those tables are filled.
 */
public final class HomingArrow {
	/**
	 * Latest aim point, copied from the target at the start of each update that has a target; draw
	 * reads it as well.
	 */
	private int targetX;
	private int targetY;
	/**
	 * The owning Actor: update reads its target fields, and reset clears its arrow field and calls
	 * its callbacks.
	 */
	private Actor target;
	/**
	 * Velocity carried between frames; update adds accelX to it, moves posX by the shifted result,
	 * and then masks it.
	 */
	private int velX;
	private int velY;
	private int accelX;
	private int accelY;
	/**
	 * Public position; update compares it with the target box, and draw uses it as the draw point.
	 */
	public int posX;
	public int posY;
	/**
	 * Frames left before the flight ends even without a hit; a negative value is never
	 * decremented, so only a hit can end that flight.
	 */
	public int delay;
	private IntTriple spriteSet;
	/**
	 * Consecutive entries mark out angle ranges; draw takes the first pair whose closed range
	 * holds the angle.
	 */
	private static int[] angleBounds;
	private static int[] transforms;
	private static byte[] frameMap;
	/**
	 * Shared int table filled by initTables; every table size, index, shift and threshold in this
	 * class reads from it.
	 */
	private static int[] constants;

	static {
		initTables();
	}

	static {
		// frameMap gives, for each frame, the index into spriteSet.values; entries that are never
		// assigned stay zero.
		final byte[] array = new byte[HomingArrow.constants[0]];
		array[HomingArrow.constants[1]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[2]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[3]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[4]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[5]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[6]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[7]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[8]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[9]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[10]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[11]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[12]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[13]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[14]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[15]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[16]] = (byte)HomingArrow.constants[1];
		array[HomingArrow.constants[17]] = (byte)HomingArrow.constants[2];
		array[HomingArrow.constants[18]] = (byte)HomingArrow.constants[1];
		HomingArrow.frameMap = array;
		// Bounds of the angle ranges; index i of the ranges becomes frame i in draw.
		final int[] angleBounds = new int[HomingArrow.constants[14]];
		angleBounds[HomingArrow.constants[1]] = HomingArrow.constants[12];
		angleBounds[HomingArrow.constants[2]] = HomingArrow.constants[19];
		angleBounds[HomingArrow.constants[3]] = HomingArrow.constants[20];
		angleBounds[HomingArrow.constants[21]] = HomingArrow.constants[22];
		angleBounds[HomingArrow.constants[4]] = HomingArrow.constants[23];
		angleBounds[HomingArrow.constants[5]] = HomingArrow.constants[24];
		angleBounds[HomingArrow.constants[6]] = HomingArrow.constants[25];
		angleBounds[HomingArrow.constants[26]] = HomingArrow.constants[27];
		angleBounds[HomingArrow.constants[7]] = HomingArrow.constants[28];
		angleBounds[HomingArrow.constants[8]] = HomingArrow.constants[29];
		angleBounds[HomingArrow.constants[9]] = HomingArrow.constants[30];
		angleBounds[HomingArrow.constants[31]] = HomingArrow.constants[32];
		angleBounds[HomingArrow.constants[10]] = HomingArrow.constants[33];
		angleBounds[HomingArrow.constants[11]] = HomingArrow.constants[34];
		angleBounds[HomingArrow.constants[12]] = HomingArrow.constants[35];
		angleBounds[HomingArrow.constants[36]] = HomingArrow.constants[37];
		angleBounds[HomingArrow.constants[13]] = HomingArrow.constants[38];
		HomingArrow.angleBounds = angleBounds;
		// Transform code for each frame, passed to drawRegion; its length is also the limit draw
		// puts on frame indices.
		final int[] transforms = new int[HomingArrow.constants[36]];
		transforms[HomingArrow.constants[3]] = HomingArrow.constants[6];
		transforms[HomingArrow.constants[21]] = HomingArrow.constants[5];
		transforms[HomingArrow.constants[4]] = HomingArrow.constants[5];
		transforms[HomingArrow.constants[5]] = HomingArrow.constants[5];
		transforms[HomingArrow.constants[6]] = HomingArrow.constants[2];
		transforms[HomingArrow.constants[26]] = HomingArrow.constants[2];
		transforms[HomingArrow.constants[7]] = HomingArrow.constants[3];
		transforms[HomingArrow.constants[8]] = HomingArrow.constants[3];
		transforms[HomingArrow.constants[9]] = HomingArrow.constants[21];
		transforms[HomingArrow.constants[31]] = HomingArrow.constants[4];
		transforms[HomingArrow.constants[10]] = HomingArrow.constants[4];
		transforms[HomingArrow.constants[11]] = HomingArrow.constants[4];
		transforms[HomingArrow.constants[12]] = HomingArrow.constants[1];
		HomingArrow.transforms = transforms;
	}

	/**
	 * Every coordinate, velocity, acceleration and the delay start at the same base constant;
	 * delay, posX and posY are public and can be set afterwards.
	 */
	public HomingArrow(final Actor target, final IntTriple spriteSet) {
		this.targetX = HomingArrow.constants[39];
		this.targetY = HomingArrow.constants[39];
		this.posX = HomingArrow.constants[39];
		this.posY = HomingArrow.constants[39];
		this.accelX = HomingArrow.constants[39];
		this.accelY = HomingArrow.constants[39];
		this.velX = HomingArrow.constants[39];
		this.velY = HomingArrow.constants[39];
		this.spriteSet = null;
		this.delay = HomingArrow.constants[39];
		this.target = target;
		this.spriteSet = spriteSet;
	}

	/**
	 * When neither target field is set, the whole block is skipped and reset runs at once, ending
	 * the flight.
	 */
	public final void update() {
		if (this.target.targetObject != null || this.target.targetUnit != null) {
			// targetObject wins when both are set; the aim point sits above the target's y by a
			// fraction of its height.
			if (this.target.targetObject != null) {
				this.targetX = this.target.targetObject.x;
				this.targetY = this.target.targetObject.y - this.target.targetObject.height / HomingArrow.constants[21];
			} else if (this.target.targetUnit != null) {
				this.targetX = this.target.targetUnit.x;
				this.targetY = this.target.targetUnit.y - this.target.targetUnit.height / HomingArrow.constants[21];
			}
			// dx and dy are taken before either axis moves, so the step size and the snap tests
			// both use the distance at the start of this frame.
			final int dx = this.targetX - this.posX;
			final int dy = this.targetY - this.posY;
			// smaller remaining distances use a smaller shift, i.e. a larger step
			int shift = HomingArrow.constants[21];
			// The test uses the signed sum dx + dy, not the size of the distance.
			if (dx + dy < HomingArrow.constants[40]) {
				shift = HomingArrow.constants[3];
			} else if (dx + dy < HomingArrow.constants[41]) {
				shift = HomingArrow.constants[2];
			}
			// Inside the small window on either side of the target the axis snaps straight to
			// targetX; otherwise it takes an eased step.
			if (this.posX != this.targetX) {
				if (dx > 0 && dx < HomingArrow.constants[4]) {
					this.posX = this.targetX;
				} else if (dx < 0 && dx > HomingArrow.constants[42]) {
					this.posX = this.targetX;
				} else {
					// Acceleration grows with the remaining distance; the arithmetic shift divides
					// the velocity, rounding toward negative infinity, so a velX of 20 with a
					// shift of 2 moves posX by 5.
					this.accelX = this.targetX - this.posX << HomingArrow.constants[2];
					this.velX += this.accelX;
					this.posX += this.velX >> shift;
					// Only the bits in the mask survive into the next frame's velocity.
					this.velX &= HomingArrow.constants[12];
				}
			}
			// The Y axis follows the same snap and step rules as X, on its own, with the same
			// shift.
			if (this.posY != this.targetY) {
				if (dy > 0 && dy < HomingArrow.constants[4]) {
					this.posY = this.targetY;
				} else if (dy < 0 && dy > HomingArrow.constants[42]) {
					this.posY = this.targetY;
				} else {
					this.accelY = this.targetY - this.posY << HomingArrow.constants[2];
					this.velY += this.accelY;
					this.posY += this.velY >> shift;
					this.velY &= HomingArrow.constants[12];
				}
			}
			// Hit box centred on the aim point, with half the target's width on each side
			// horizontally and a fraction of its height above and below.
			int left = HomingArrow.constants[39];
			int top = HomingArrow.constants[39];
			int right = HomingArrow.constants[39];
			int bottom = HomingArrow.constants[39];
			if (this.target.targetObject != null) {
				left = this.targetX - this.target.targetObject.width / HomingArrow.constants[21];
				right = this.targetX + this.target.targetObject.width / HomingArrow.constants[21];
				top = this.targetY - this.target.targetObject.height / HomingArrow.constants[21];
				bottom = this.targetY + this.target.targetObject.height / HomingArrow.constants[21];
			} else if (this.target.targetUnit != null) {
				left = this.targetX - this.target.targetUnit.width / HomingArrow.constants[21];
				right = this.targetX + this.target.targetUnit.width / HomingArrow.constants[21];
				top = this.targetY - this.target.targetUnit.height / HomingArrow.constants[21];
				bottom = this.targetY + this.target.targetUnit.height / HomingArrow.constants[21];
			}
			// Decrementing before the test means an arrow that starts with delay 1 ends on its
			// first update, because 1 becomes 0 and the test below fails.
			if (this.delay > 0) {
				--this.delay;
			}
			// keep flying while the delay runs and the arrow is still outside the target's box
			if (this.delay != 0 && (this.posX < left || this.posX > right || this.posY < top || this.posY > bottom)) {
				return;
			}
		}
		// Reached when there is no target, when the delay has run out, or when the arrow is inside
		// the hit box.
		this.reset();
	}

	/**
	 * The Actor's arrow field is already null when onArrowFinished and nextAction run. delay and
	 * spriteSet are not cleared.
	 */
	private void reset() {
		this.target.arrow = null;
		this.velY = (this.velX = (this.accelY = (this.accelX = (this.targetY = (this.targetX = (this.posY = (this.posX = HomingArrow.constants[39])))))));
		this.target.onArrowFinished();
		if (this.target.hasNextAction) {
			this.target.nextAction();
		}
	}

	/**
	 * The y difference is negated, so a target above the arrow, with a smaller screen y, gives a
	 * positive second argument to atan2.
	 */
	public final void draw(final ScaledGraphics graphics) {
		final int angle = GameUtil.atan2(this.targetX - this.posX, -(this.targetY - this.posY));
		int frame = HomingArrow.constants[39];
		// The scan stops at the first match; since both ends are inclusive, an angle equal to a
		// shared bound picks the lower range.
		for (int i = HomingArrow.constants[39]; i < HomingArrow.angleBounds.length - HomingArrow.constants[1]; ++i) {
			if (angle >= HomingArrow.angleBounds[i] && angle <= HomingArrow.angleBounds[i + HomingArrow.constants[1]]) {
				// Indices at or past the length of transforms fall back to the base frame, which
				// keeps frame inside transforms and frameMap. If no range matches, frame also
				// stays at the base value.
				frame = ((i >= HomingArrow.constants[36]) ? HomingArrow.constants[39] : i);
				break;
			}
		}
		// frameMap chooses which spriteSet value to draw, and transforms gives the matching
		// transform.
		SpriteAtlas.drawRegion(graphics, this.spriteSet.values[HomingArrow.frameMap[frame]], this.posX, this.posY, HomingArrow.transforms[frame], HomingArrow.constants[3]);
	}

	/**
	 * Fills constants from literal expressions; its 43 slots cover every index the class uses, up
	 * to 42.
	 */
	private static void initTables() {
		(HomingArrow.constants = new int[43])[0] = (0x63 ^ 0x7A);
		HomingArrow.constants[1] = " ".length();
		HomingArrow.constants[2] = (" ".length() << " ".length());
		HomingArrow.constants[3] = "   ".length();
		HomingArrow.constants[4] = (0x3 ^ 0x6);
		HomingArrow.constants[5] = ("   ".length() << " ".length());
		HomingArrow.constants[6] = (0x1B ^ 0x1C);
		HomingArrow.constants[7] = (0x96 ^ 0x9F);
		HomingArrow.constants[8] = (0x56 ^ 0x53) << " ".length();
		HomingArrow.constants[9] = (0x15 ^ 0x1E);
		HomingArrow.constants[10] = (0x15 ^ 0x18);
		HomingArrow.constants[11] = (0x33 ^ 0x34) << " ".length();
		HomingArrow.constants[12] = (0x19 ^ 0x16);
		HomingArrow.constants[13] = (0xB6 ^ 0xA7);
		HomingArrow.constants[14] = (0x37 ^ 0x3E) << " ".length();
		HomingArrow.constants[15] = (0x19 ^ 0xA);
		HomingArrow.constants[16] = (0x0 ^ 0x15);
		HomingArrow.constants[17] = (0xB5 ^ 0xBE) << " ".length();
		HomingArrow.constants[18] = (0xBF ^ 0xA8);
		HomingArrow.constants[19] = (0x71 ^ 0x54);
		HomingArrow.constants[20] = (0x51 ^ 0x5C) << (" ".length() << " ".length());
		HomingArrow.constants[21] = (" ".length() << (" ".length() << " ".length()));
		HomingArrow.constants[22] = (0x30 ^ 0x7B);
		HomingArrow.constants[23] = (0x62 ^ 0xB);
		HomingArrow.constants[24] = 0 + 5 - -76 + 46;
		HomingArrow.constants[25] = (0xCD ^ 0x8A) << " ".length();
		HomingArrow.constants[26] = (" ".length() << "   ".length());
		HomingArrow.constants[27] = 15 + 61 - 45 + 134;
		HomingArrow.constants[28] = 47 + 7 - 24 + 165;
		HomingArrow.constants[29] = 193 + 81 - 269 + 212;
		HomingArrow.constants[30] = (0x94 ^ 0x89) << "   ".length();
		HomingArrow.constants[31] = "   ".length() << (" ".length() << " ".length());
		HomingArrow.constants[32] = 44 + 211 - 55 + 55;
		HomingArrow.constants[33] = 178 + 78 - 51 + 80;
		HomingArrow.constants[34] = 13 + 36 - -258 + 0;
		HomingArrow.constants[35] = 23 + 87 - -30 + 21 << " ".length();
		HomingArrow.constants[36] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
		HomingArrow.constants[37] = 179 + 217 - 117 + 66;
		HomingArrow.constants[38] = 144 + 85 - 53 + 9 << " ".length();
		HomingArrow.constants[39] = (0x3B ^ 0x28) & ~(0xA0 ^ 0xB3);
		HomingArrow.constants[40] = (0x39 ^ 0x36) << (" ".length() << " ".length());
		HomingArrow.constants[41] = (0x84 ^ 0x8B) << " ".length();
		HomingArrow.constants[42] = -(0xBA ^ 0xBF);
	}
}
