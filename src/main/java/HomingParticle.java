/**
 * Moves a particle in two stages. While state is 1 to 3 it falls under gravity, with its
 * horizontal speed pulled toward the range -2 to 2. Once dy reaches 6 it switches to homing,
 * steering each tick toward the first entry of GameScreen.wallObjects with growing speed. It
 * removes itself from GameScreen.homingParticles once it lands inside that actor's box. The static
 * tables are filled once in the static initializer, before any update.
 */
public final class HomingParticle {

	private int x;
	private int y;
	private int dx;
	private int dy;
	private int frame;
	private int targetX;
	private int targetY;
	private int speed;
	private int state;
	private static int[] frames;
	private static int[] constants;

	static {
		// constants must be filled first, since every table below indexes into it; frames ends up
		// as {4, 1, 4}.
		initConstants();

		int[] speedTable = new int[constants[0]];
		speedTable[constants[1]] = constants[2];
		speedTable[constants[3]] = constants[4];
		speedTable[constants[5]] = constants[6];
		int[] speedTableRef = speedTable;
		int[] altSpeedTable = new int[constants[0]];
		altSpeedTable[constants[1]] = constants[2];
		altSpeedTable[constants[3]] = constants[4];
		altSpeedTable[constants[5]] = constants[6];
		int[] altSpeedTableRef = altSpeedTable;
		int[] frameTable = new int[constants[0]];
		frameTable[constants[1]] = constants[7];
		frameTable[constants[3]] = constants[3];
		frameTable[constants[5]] = constants[7];
		frames = frameTable;
	}

	public final void update() {

		// The homing branch runs for state 0 or below and for 4 or above, while states 1 to 3 take
		// the falling branch. The target is re-read every tick, so the particle follows the actor
		// as it moves.
		if ( this.state <= 0 || this.state >= constants[7] ) {
			Actor target = (Actor) GameScreen.wallObjects.elementAt( constants[1] );
			this.targetX = target.x;
			this.targetY = target.y - target.halfHeight;
			this.x += this.dx;
			this.y += this.dy;
			// Speed grows by 1 every tick, so the particle speeds up as it chases; the new
			// velocity only takes effect on the next tick, after this move.
			this.speed += constants[3];
			this.dx = GameUtil.scaledCos( GameUtil.atan2( this.targetX - this.x, this.targetY - this.y ), this.speed );
			this.dy = GameUtil.scaledSin( GameUtil.atan2( this.targetX - this.x, this.targetY - this.y ), this.speed );
			++this.frame;
			// frame cycles 0 to 3, wrapping when it reaches frames[0], which is 4.
			if ( this.frame == frames[constants[1]] )
				this.frame = constants[1];

			// The bounds are strict, so a particle exactly on an edge is not caught; the box is
			// centred on targetX and targetY, which was already raised by halfHeight.
			if ( this.x < this.targetX + target.halfWidth && this.x > this.targetX - target.halfWidth
					&& this.y < this.targetY + target.halfHeight && this.y > this.targetY - target.halfHeight )
				GameScreen.homingParticles.removeElement( this );
		} else {
			this.x += this.dx;
			this.y += this.dy;
			// Gravity adds 2 to dy each tick, and the two checks below nudge dx by 1 toward the
			// range -2 to 2.
			this.dy += constants[5];
			if ( this.dx < constants[8] )
				this.dx += constants[3];

			if ( this.dx > constants[5] )
				this.dx -= constants[3];

			// The switch needs dy to land exactly on 6, and since dy only grows by 2 here, an odd
			// dy passes it by. State 2 goes to 0, and states 1 and 3 go to 4; both are homing
			// states.
			if ( this.dy == constants[9] ) {
				if ( this.state == constants[5] )
					this.state = constants[1];
				else
					this.state = constants[7];

				// Homing restarts at speed 11 and aims at the target coordinates stored on the
				// last homing tick, which are still zero if the particle has never homed.
				this.speed = constants[6];
				this.dx = GameUtil.scaledCos( GameUtil.atan2( this.targetX - this.x, this.targetY - this.y ), this.speed );
				this.dy = GameUtil.scaledSin( GameUtil.atan2( this.targetX - this.x, this.targetY - this.y ), this.speed );
			}
		}
	}

	/**
	 * By index, the values are 3, 0, 10, 1, 5, 2, 11, 4, -2 and 6.
	 */
	private static void initConstants() {

		constants = new int[10];
		constants[0] = "   ".length();
		constants[1] = ( 0xcc ^ 0x91 ) & ~( 0xc6 ^ 0x9b );
		constants[2] = ( 0xf ^ 0xa ) << " ".length();
		constants[3] = " ".length();
		constants[4] = 0x4b ^ 0x4e;
		constants[5] = " ".length() << " ".length();
		constants[6] = 0x6e ^ 0x65;
		constants[7] = " ".length() << ( " ".length() << " ".length() );
		constants[8] = -"  ".length();
		constants[9] = "   ".length() << " ".length();
	}
}
