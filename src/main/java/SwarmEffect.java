/**
 * Animates a small flying effect that lives in GameScreen.swarmEffects and removes itself when
 * done, in one of two modes chosen by constructor. With a target, one sprite rises above its
 * start, then chases the target actor on a countdown before snapping onto it. Without one, five
 * sprites drift upward while swaying between bounds around the start, and the whole effect ends
 * when any of them goes above y 0. update advances one tick and render draws the current state;
 * both key their animation to MainCanvas.frameCounter.
 */
public final class SwarmEffect {

	private int x;
	private int y;
	private int originX;
	private int originY;
	private int phase;
	private int timer;
	private int mode;
	private Actor target;
	private int[] xs;
	private int[] ys;
	private int[] dirs;
	private static int[] constants;

	static {
		initSwarmConstants();
	}

	public SwarmEffect( int x, int y, Actor target ) {

		this.x = x;
		this.y = y;
		this.originX = x;
		// The rise target lies 20 plus GameUtil.randomInt(40) above the start.
		this.originY = y - ( GameUtil.randomInt( constants[0] ) + constants[1] );
		this.phase = constants[2];
		this.mode = constants[2];
		this.target = target;
	}

	public SwarmEffect( int x, int y ) {

		this.phase = constants[2];
		this.mode = constants[3];
		this.originX = x;
		this.originY = y;
		this.xs = new int[constants[4]];
		this.ys = new int[constants[4]];
		this.dirs = new int[constants[4]];
		this.timer = constants[5];
		int index = constants[6];
		while ( index < this.xs.length ) {
			this.xs[index] = GameUtil.randomRange( x - constants[1], x + constants[1] );
			this.ys[index] = y - constants[7];
			// Even indices start moving right (+1) and odd ones left (-1), and every sprite starts
			// 10 above y.
			this.dirs[index] = index % constants[3] == 0 ? constants[2] : constants[8];
			++index;
		}
	}

	public final void update() {

		if ( this.mode == constants[2] ) {
			if ( this.target == null ) {
				GameScreen.swarmEffects.removeElement( this );
				return;
			}

			// Phase 1 climbs 2 per tick and shifts x by 1 minus frameCounter % 3, which is -1, 0
			// or +1 for a non-negative counter. The timer is reset to 100 every tick, so the chase
			// countdown starts full.
			if ( this.phase == constants[2] ) {
				if ( this.y > this.originY ) {
					this.y -= constants[3];
					this.x += constants[2] - MainCanvas.frameCounter % constants[9];
				} else {
					this.phase = constants[3];
				}

				this.timer = constants[10];
				return;
			}

			--this.timer;
			// If either axis is within 50, the sprite counts as near and moves a quarter of the
			// gap; otherwise it moves a tenth. Integer division leaves gaps under 4 or 10 unmoved,
			// and the timeout below covers that case.
			if ( GameUtil.abs( this.target.x - this.x ) < constants[11] || GameUtil.abs( this.target.y - this.y ) < constants[11] ) {
				this.x += ( this.target.x - this.x ) / constants[12];
				this.y += ( this.target.y - this.y ) / constants[12];
			} else {
				this.x += ( this.target.x - this.x ) / constants[7];
				this.y += ( this.target.y - this.y ) / constants[7];
			}

			// After 100 chase ticks the sprite sticks to the target, half its height above
			// target.y. It is removed once the timer drops below -5, on the sixth tick with a
			// negative timer.
			if ( this.timer < 0 ) {
				this.x = this.target.x;
				this.y = this.target.y - this.target.height / constants[3];
				if ( this.timer < constants[13] ) {
					GameScreen.swarmEffects.removeElement( this );
					return;
				}
			} else if ( GameUtil.abs( this.target.x - this.x ) < constants[7] && GameUtil.abs( this.target.y - this.y ) < constants[7] ) {
				// Before the timeout, arriving within 10 on both axes ends the effect early.
				GameScreen.swarmEffects.removeElement( this );
				return;
			}
		} else if ( this.mode == constants[3] ) {
			int index = constants[6];
			while ( index < this.xs.length ) {
				// Each sprite rises by frameCounter % 5, which is 0 to 4 pixels, so all five rise
				// by the same amount in a given tick.
				this.ys[index] -= MainCanvas.frameCounter % constants[4];
				if ( this.dirs[index] == constants[8] )
					this.xs[index] -= constants[2];
				else
					this.xs[index] += constants[2];

				// Reaching 20 on either side of originX flips the direction.
				if ( this.xs[index] <= this.originX - constants[1] || this.xs[index] >= this.originX + constants[1] )
					this.dirs[index] = -this.dirs[index];

				// Removal does not break the loop, so the remaining sprites still move this tick.
				if ( this.ys[index] < 0 )
					GameScreen.swarmEffects.removeElement( this );
				++index;
			}
		}
	}

	public final void render( ScaledGraphics context ) {

		// Any mode other than 1 draws the five sprites, and mode 1 draws the single one. Region
		// 1433 shows when frameCounter % 5 is 3 or 4 and region 1434 otherwise, a 2 to 3 split.
		if ( this.mode != constants[2] ) {
			int index = constants[6];
			while ( index < this.xs.length ) {
				if ( MainCanvas.frameCounter % constants[4] > constants[3] )
					SpriteAtlas.drawRegion( context, constants[14], this.xs[index], this.ys[index], constants[6], constants[9] );
				else
					SpriteAtlas.drawRegion( context, constants[15], this.xs[index], this.ys[index], constants[6], constants[9] );
				++index;
			}
		} else if ( MainCanvas.frameCounter % constants[4] > constants[3] )
			SpriteAtlas.drawRegion( context, constants[14], this.x, this.y, constants[6], constants[9] );
		else
			SpriteAtlas.drawRegion( context, constants[15], this.x, this.y, constants[6], constants[9] );
	}

	private static void initSwarmConstants() {

		// By index, the values are 40, 20, 1, 2, 5, 300, 0, 10, -1, 3, 100, 50, 4, -5, 1433 and
		// 1434.
		constants = new int[16];
		constants[0] = ( 0x87 ^ 0x82 ) << "   ".length();
		constants[1] = ( 0x8f ^ 0x8a ) << ( " ".length() << " ".length() );
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = 0x94 ^ 0x91;
		constants[5] = ( 0x34 ^ 0x7f ) << ( " ".length() << " ".length() );
		constants[6] = ( 0xac ^ 0xbd ) << ( " ".length() << " ".length() )
				& ~( ( 0x96 ^ 0x87 ) << ( " ".length() << " ".length() ) );
		constants[7] = ( 0x81 ^ 0x84 ) << " ".length();
		constants[8] = -" ".length();
		constants[9] = "   ".length();
		constants[10] = ( 0x88 ^ 0x91 ) << ( " ".length() << " ".length() );
		constants[11] = ( 0x42 ^ 0x5b ) << " ".length();
		constants[12] = " ".length() << ( " ".length() << " ".length() );
		constants[13] = -( 0x18 ^ 0x1d );
		constants[14] = 360 + 182 - 533 + 1424;
		constants[15] = 615 + 484 - 804 + 422 << " ".length();
	}
}
