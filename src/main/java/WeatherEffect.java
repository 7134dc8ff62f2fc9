/*
 * Keeps a list of weather particles, each a LayoutBox, and moves and draws them in one of two
 * modes chosen by the mode byte, 1 and 3. Positions are stored scaled up by constants[14]:
 * spawning multiplies by it, and every update and paint divides by it again. height acts as a
 * depth layer that sets speed and parallax, width as a sideways drift, and offset and margin as an
 * animation period and phase. update advances each particle and calls resetParticle once it leaves
 * its area, and paint draws the particles relative to the GameScreen camera. Both images load once
 * at class load; each TileStrip is made by the first instance that needs it and shared from then
 * on.
 */
import javax.microedition.lcdui.Image;

public final class WeatherEffect extends SceneObject {
	/**
	 * Any value other than 1 or 3 still creates particles, but update and paint then do nothing
	 * with them.
	 */
	private byte mode = (byte)WeatherEffect.constants[1];
	/**
	 * Number of particles the loops visit; it must not exceed the size of particles, because
	 * elementAt is called for indices 0 to count-1.
	 */
	private int count = WeatherEffect.constants[1];
	private SyncVector particles = new SyncVector();
	/**
	 * Created by the first mode-3 instance and shared by every later instance; leafSprite works
	 * the same way for mode 1.
	 */
	private static TileStrip flakeSprite;
	private static TileStrip leafSprite;
	private static Image flakeImage;
	private static Image leafImage;
	private static int[] constants;

	static {
		initTables();
	}

	static {
		new Scroller();
		// Bytes are turned into characters by TextCodec and used as the image name for loadImage;
		// slots that are never assigned stay zero.
		final byte[] array = new byte[WeatherEffect.constants[0]];
		array[WeatherEffect.constants[1]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[2]] = (byte)WeatherEffect.constants[3];
		array[WeatherEffect.constants[4]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[5]] = (byte)WeatherEffect.constants[6];
		array[WeatherEffect.constants[7]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[8]] = (byte)WeatherEffect.constants[3];
		array[WeatherEffect.constants[9]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[10]] = (byte)WeatherEffect.constants[11];
		array[WeatherEffect.constants[12]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[13]] = (byte)WeatherEffect.constants[6];
		array[WeatherEffect.constants[14]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[15]] = (byte)WeatherEffect.constants[16];
		array[WeatherEffect.constants[17]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[18]] = (byte)WeatherEffect.constants[19];
		array[WeatherEffect.constants[20]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[21]] = (byte)WeatherEffect.constants[11];
		array[WeatherEffect.constants[22]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[23]] = (byte)WeatherEffect.constants[24];
		array[WeatherEffect.constants[25]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[26]] = (byte)WeatherEffect.constants[27];
		array[WeatherEffect.constants[28]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[29]] = (byte)WeatherEffect.constants[30];
		array[WeatherEffect.constants[31]] = (byte)WeatherEffect.constants[1];
		array[WeatherEffect.constants[32]] = (byte)WeatherEffect.constants[33];
		WeatherEffect.flakeImage = MainCanvas.loadImage(TextCodec.bytesToChars(array));
		// Built the same way as the first name, with some entries different, to load the second
		// image.
		final byte[] array2 = new byte[WeatherEffect.constants[0]];
		array2[WeatherEffect.constants[1]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[2]] = (byte)WeatherEffect.constants[3];
		array2[WeatherEffect.constants[4]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[5]] = (byte)WeatherEffect.constants[6];
		array2[WeatherEffect.constants[7]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[8]] = (byte)WeatherEffect.constants[3];
		array2[WeatherEffect.constants[9]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[10]] = (byte)WeatherEffect.constants[34];
		array2[WeatherEffect.constants[12]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[13]] = (byte)WeatherEffect.constants[35];
		array2[WeatherEffect.constants[14]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[15]] = (byte)WeatherEffect.constants[36];
		array2[WeatherEffect.constants[17]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[18]] = (byte)WeatherEffect.constants[37];
		array2[WeatherEffect.constants[20]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[21]] = (byte)WeatherEffect.constants[16];
		array2[WeatherEffect.constants[22]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[23]] = (byte)WeatherEffect.constants[24];
		array2[WeatherEffect.constants[25]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[26]] = (byte)WeatherEffect.constants[27];
		array2[WeatherEffect.constants[28]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[29]] = (byte)WeatherEffect.constants[30];
		array2[WeatherEffect.constants[31]] = (byte)WeatherEffect.constants[1];
		array2[WeatherEffect.constants[32]] = (byte)WeatherEffect.constants[33];
		WeatherEffect.leafImage = MainCanvas.loadImage(TextCodec.bytesToChars(array2));
	}

	/**
	 * The count argument sets this.count, and leaf mode replaces both it and the local loop bound
	 * with a fixed 10, so update and paint stay within the list.
	 */
	public WeatherEffect(final byte mode, final boolean flag, int count) {
		this.mode = mode;
		this.count = count;
		// Mode 3 only makes sure flakeSprite exists. Mode 1 forces count and makes sure leafSprite
		// exists. Any other mode keeps the caller's count and creates no strip.
		final byte kind = mode;
		if (kind != 3) {
			if (kind == 1) {
				// leaf mode always spawns a fixed number of particles
				count = WeatherEffect.constants[14];
				this.count = count;
				if (WeatherEffect.leafSprite == null) {
					WeatherEffect.leafSprite = new TileStrip(WeatherEffect.leafImage, WeatherEffect.constants[22], WeatherEffect.constants[14]);
				}
			}
		} else if (WeatherEffect.flakeSprite == null) {
			WeatherEffect.flakeSprite = new TileStrip(WeatherEffect.flakeImage, WeatherEffect.constants[8], WeatherEffect.constants[8]);
		}
		for (int i = WeatherEffect.constants[1]; i < count; ++i) {
			LayoutBox particle = null;
			(particle = new LayoutBox((GameScreen.x - WeatherEffect.constants[28] + GameUtil.randomInt((MainCanvas.screenWidth + WeatherEffect.constants[38]) / WeatherEffect.constants[8]) * WeatherEffect.constants[8]) * WeatherEffect.constants[14], (GameScreen.y - WeatherEffect.constants[28] + GameUtil.randomInt(MainCanvas.screenHeight / WeatherEffect.constants[8]) * WeatherEffect.constants[8]) * WeatherEffect.constants[14])).height = ((mode == WeatherEffect.constants[5]) ? GameUtil.randomInt(WeatherEffect.constants[5]) : GameUtil.randomInt(WeatherEffect.constants[7]));
			// offset is the animation period: a base plus a random amount shifted left, and it is
			// always at least the base. margin starts at a random phase within that period.
			particle.offset = WeatherEffect.constants[22] + (GameUtil.randomInt(WeatherEffect.constants[5]) << WeatherEffect.constants[4]);
			// Sideways drift chosen by randomRange between constants[39] and constants[2];
			// leafParticleFlow multiplies it by the scale each frame.
			particle.width = GameUtil.randomRange(WeatherEffect.constants[39], WeatherEffect.constants[2]);
			particle.margin = GameUtil.randomInt(particle.offset);
			this.particles.addElement(particle);
		}
	}

	@Override
	public final void paint(final ScaledGraphics graphics) {
		// Cancels any current translation, so everything below draws in screen coordinates inside
		// a clip that is taller than the screen.
		graphics.translate(-graphics.getX(), -graphics.getY());
		graphics.setClip(WeatherEffect.constants[1], WeatherEffect.constants[40], MainCanvas.screenWidth, MainCanvas.screenHeight + WeatherEffect.constants[41]);
		switch (this.mode) {
			case 1: {
				this.leafParticle(graphics);
				break;
			}
			case 3: {
				this.rainParticle(graphics);
				break;
			}
		}
	}

	@Override
	public final void update() {
		switch (this.mode) {
			case 1: {
				this.leafParticleFlow();
				break;
			}
			case 3: {
				this.rainParticleFlow();
				break;
			}
		}
	}

	/**
	 * Both the fall step and the sideways step grow with height, so a particle in a higher layer
	 * moves further per frame.
	 */
	private void rainParticleFlow() {
		for (int i = WeatherEffect.constants[1]; i < this.count; ++i) {
			final LayoutBox particle = (LayoutBox)this.particles.elementAt(i);
			particle.y += WeatherEffect.constants[8] * (particle.height + WeatherEffect.constants[2]);
			particle.x += particle.height + WeatherEffect.constants[2] << WeatherEffect.constants[2];
			// The bottom edge for respawning moves up as height falls, so each depth layer leaves
			// the screen at a different line.
			if (particle.y / WeatherEffect.constants[14] > GameScreen.y + MainCanvas.screenHeight - (WeatherEffect.constants[5] - particle.height) * WeatherEffect.constants[43]) {
				this.resetParticle(particle);
			}
			// wrap particles horizontally around the visible area, taking the depth layer's parallax into account
			final int parallax = GameScreen.x * (WeatherEffect.constants[4] - particle.height) * WeatherEffect.constants[28] / WeatherEffect.constants[42];
			// Wrapping by the screen width plus the spawn margin, scaled up, moves a particle that
			// leaves one side back in at the other.
			if (particle.x / WeatherEffect.constants[14] + parallax < GameScreen.x - WeatherEffect.constants[14]) {
				particle.x += (MainCanvas.screenWidth + WeatherEffect.constants[28]) * WeatherEffect.constants[14];
			}
			if (particle.x / WeatherEffect.constants[14] + parallax > GameScreen.x + MainCanvas.screenWidth + WeatherEffect.constants[14]) {
				particle.x -= (MainCanvas.screenWidth + WeatherEffect.constants[28]) * WeatherEffect.constants[14];
			}
		}
	}

	/**
	 * Particles with height 0 are skipped, so that layer is never drawn in this mode.
	 */
	private void rainParticle(final ScaledGraphics graphics) {
		for (int i = WeatherEffect.constants[1]; i < this.count; ++i) {
			final LayoutBox particle = (LayoutBox)this.particles.elementAt(i);
			if (particle.height > 0) {
				GameScreen.refresh();
				// Scroller.active is made here on first use, because the parallax below reads its
				// displayX.
				if (Scroller.active == null) {
					Scroller.active = new Scroller();
				}
				// Parallax offset for this depth layer, with the camera x already subtracted, so
				// adding the unscaled particle x gives a screen x.
				int parallax = Scroller.active.displayX * (WeatherEffect.constants[4] - particle.height) * WeatherEffect.constants[28] / WeatherEffect.constants[42] - GameScreen.x;
				WeatherEffect.flakeSprite.drawRow(particle.height, parallax + particle.x / WeatherEffect.constants[14], particle.y / WeatherEffect.constants[14] - GameScreen.y, WeatherEffect.constants[4], WeatherEffect.constants[1], graphics);
			}
		}
	}

	/**
	 * Leaves fall a fixed step and drift by width; margin moves forward one step and wraps to zero
	 * on reaching offset, so it stays below offset.
	 */
	private void leafParticleFlow() {
		for (int i = WeatherEffect.constants[1]; i < this.count; ++i) {
			final LayoutBox particle = (LayoutBox)this.particles.elementAt(i);
			particle.y += WeatherEffect.constants[14];
			particle.x += particle.width * WeatherEffect.constants[14];
			particle.margin += WeatherEffect.constants[2];
			if (particle.margin >= particle.offset) {
				particle.margin = WeatherEffect.constants[1];
			}
			// A leaf respawns when it passes its layer's bottom line or leaves the screen by more
			// than one cell on either side.
			if (particle.y / WeatherEffect.constants[14] > GameScreen.y + MainCanvas.screenHeight - (WeatherEffect.constants[5] - particle.height) * WeatherEffect.constants[38] || particle.x / WeatherEffect.constants[14] < GameScreen.x - MainCanvas.cellWidth || particle.x / WeatherEffect.constants[14] > GameScreen.x + MainCanvas.screenWidth + MainCanvas.cellWidth) {
				// Only leaves whose unscaled y is past constants[0] create a SplashEffect at their
				// landing point before respawning.
				if (particle.y / WeatherEffect.constants[14] > WeatherEffect.constants[0]) {
					final int landX = particle.x / WeatherEffect.constants[14];
					final int landY = particle.y / WeatherEffect.constants[14];
					final LayoutBox splash = new LayoutBox(landX, landY);
					splash.offset = WeatherEffect.constants[41];
					GameUtil.randomInt(WeatherEffect.constants[7]);
					new SplashEffect(this, splash, landX, landY);
				}
				this.resetParticle(particle);
			}
		}
	}

	private void leafParticle(final ScaledGraphics graphics) {
		for (int i = WeatherEffect.constants[1]; i < this.count; ++i) {
			final LayoutBox particle = (LayoutBox)this.particles.elementAt(i);
			// The frame is margin / (offset / constants[7]), which splits the period into equal
			// frames: with offset 40 and a divisor of 4, margins 0 to 9 draw frame 0 and 30 to 39
			// draw frame 3.
			WeatherEffect.leafSprite.drawRow(particle.margin / (particle.offset / WeatherEffect.constants[7]), particle.x / WeatherEffect.constants[14] - GameScreen.x, particle.y / WeatherEffect.constants[14] - GameScreen.y, WeatherEffect.constants[1], WeatherEffect.constants[5], graphics);
		}
	}

	/**
	 * Same placement as at spawn, except that y starts one cellHeight above the camera; width,
	 * offset and margin keep their values.
	 */
	private void resetParticle(final LayoutBox particle) {
		particle.x = (GameScreen.x - WeatherEffect.constants[28] + GameUtil.randomInt((MainCanvas.screenWidth + WeatherEffect.constants[38]) / WeatherEffect.constants[8]) * WeatherEffect.constants[8]) * WeatherEffect.constants[14];
		particle.y = (GameScreen.y - MainCanvas.cellHeight + GameUtil.randomInt(MainCanvas.screenHeight / WeatherEffect.constants[8]) * WeatherEffect.constants[8]) * WeatherEffect.constants[14];
		particle.height = ((this.mode == WeatherEffect.constants[5]) ? GameUtil.randomInt(WeatherEffect.constants[5]) : GameUtil.randomInt(WeatherEffect.constants[7]));
	}

	/**
	 * Fills the shared table that the static blocks and every method read; its 44 slots cover
	 * indices 0 to 43.
	 */
	private static void initTables() {
		(WeatherEffect.constants = new int[44])[0] = ("   ".length() << "   ".length());
		WeatherEffect.constants[1] = ((0x93 ^ 0x9E) << (" ".length() << " ".length()) & ~((0xE ^ 0x3) << (" ".length() << " ".length())));
		WeatherEffect.constants[2] = " ".length();
		WeatherEffect.constants[3] = (0x65 ^ 0x4A);
		WeatherEffect.constants[4] = (" ".length() << " ".length());
		WeatherEffect.constants[5] = "   ".length();
		WeatherEffect.constants[6] = (0x5 ^ 0x70);
		WeatherEffect.constants[7] = (" ".length() << (" ".length() << " ".length()));
		WeatherEffect.constants[8] = (0x5C ^ 0x59);
		WeatherEffect.constants[9] = ("   ".length() << " ".length());
		WeatherEffect.constants[10] = (0x98 ^ 0x9F);
		WeatherEffect.constants[11] = (0x20 ^ 0x3D) << (" ".length() << " ".length());
		WeatherEffect.constants[12] = (" ".length() << "   ".length());
		WeatherEffect.constants[13] = (0xA8 ^ 0xA1);
		WeatherEffect.constants[14] = (0x74 ^ 0x71) << " ".length();
		WeatherEffect.constants[15] = (0x13 ^ 0x18);
		WeatherEffect.constants[16] = (0xF4 ^ 0x8D);
		WeatherEffect.constants[17] = ("   ".length() << (" ".length() << " ".length()));
		WeatherEffect.constants[18] = (0x93 ^ 0x9E);
		WeatherEffect.constants[19] = (0x1B ^ 0x7E);
		WeatherEffect.constants[20] = (0x3 ^ 0x4) << " ".length();
		WeatherEffect.constants[21] = (0x78 ^ 0x77);
		WeatherEffect.constants[22] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
		WeatherEffect.constants[23] = (0xD7 ^ 0xC6);
		WeatherEffect.constants[24] = (0x28 ^ 0x3F) << " ".length();
		WeatherEffect.constants[25] = (0x1F ^ 0x16) << " ".length();
		WeatherEffect.constants[26] = (0x97 ^ 0x84);
		WeatherEffect.constants[27] = (0xC ^ 0xB) << (" ".length() << (" ".length() << " ".length()));
		WeatherEffect.constants[28] = (0x7D ^ 0x78) << (" ".length() << " ".length());
		WeatherEffect.constants[29] = (0xB3 ^ 0xA6);
		WeatherEffect.constants[30] = (0x50 ^ 0x67) << " ".length();
		WeatherEffect.constants[31] = (0x14 ^ 0x1F) << " ".length();
		WeatherEffect.constants[32] = (0x89 ^ 0x9E);
		WeatherEffect.constants[33] = (0x77 ^ 0x10);
		WeatherEffect.constants[34] = (0x17 ^ 0x74);
		WeatherEffect.constants[35] = (0xDB ^ 0xB4);
		WeatherEffect.constants[36] = (0x4D ^ 0x7C) << " ".length();
		WeatherEffect.constants[37] = (0xC9 ^ 0xA8);
		WeatherEffect.constants[38] = (0x66 ^ 0x63) << "   ".length();
		WeatherEffect.constants[39] = -" ".length();
		WeatherEffect.constants[40] = -(107 + 186 - 170 + 77);
		WeatherEffect.constants[41] = (0xDF ^ 0xC6) << "   ".length();
		WeatherEffect.constants[42] = (0x48 ^ 0x47) << "   ".length();
		WeatherEffect.constants[43] = (0x6C ^ 0x63) << " ".length();
	}
}
