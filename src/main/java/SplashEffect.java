/**
 * A weather particle's splash where it lands: a small ring that widens and is gone after the
 * particle box's offset in milliseconds, or as soon as its weather effect leaves the scene.
 */
public final class SplashEffect extends SceneObject {
	private WeatherEffect source;
	private LayoutBox box;
	private int x;
	private int y;
	private long startTime;

	public SplashEffect(final WeatherEffect source, final LayoutBox box, final int x, final int y) {
		this.source = source;
		this.box = box;
		this.x = x;
		this.y = y;
		this.startTime = System.currentTimeMillis();
		// Joins the main list itself, so creating it is enough for it to be stepped and painted.
		SceneObject.active.addElement(this);
	}

	public final void update() {
		// The box's margin keeps the elapsed time, which paint widens the ring by.
		this.box.margin = (int) (System.currentTimeMillis() - this.startTime);
		// Ends when its time is up, or when its weather effect is in neither scene list.
		if (this.box.margin >= this.box.offset
				|| !SceneObject.active.contains(this.source) && !SceneObject.topEffects.contains(this.source)) {
			SceneObject.active.removeElement(this);
		}
	}

	public final void paint(final ScaledGraphics graphics) {
		// offset > 0 keeps the division below from dividing by zero.
		if (this.box.offset > 0 && MainCanvas.isInView(this.x, this.y)) {
			// The radius grows from 1 to 6: offset 500 and margin 250 give 1 + 1250 / 500 = 3.
			final int radius = 1 + this.box.margin * 5 / this.box.offset;
			graphics.setColor(0xD0E0F0);
			// Height is half the width, so the ring lies flat.
			graphics.drawArc(this.x - radius, this.y - radius / 2, radius * 2, radius);
		}
	}
}
