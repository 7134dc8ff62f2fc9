/**
 * Builds a lightning effect from a list of PathNode targets around a start node and keeps it
 * registered in SceneObject.active. spawn filters the targets and calls layout. layout grows a
 * jagged chain of nodes from the start toward each target into a per-target segment list, then
 * adds short side branches. paint draws each node as a line to the node at its parent index.
 * update wipes node marks, re-runs layout on some frames and retires the effect after enough
 * relayouts. In timed mode it also promotes the first point to head. segments starts null, so
 * paint draws nothing until layout has run.
 */
public final class LightningEffect extends SceneObject {
	/**
	 * Entry 1 holds the main line color and entry 3 the highlight color; spawn overwrites the
	 * highlight.
	 */
	private int[] colors;
	private SyncVector points;
	/**
	 * One node list per target, parallel to points; each node's parent field is an index into the
	 * same list.
	 */
	private SyncVector[] segments;
	private PathNode head;
	/**
	 * Measured in units of 10 ms (currentTimeMillis / 10); starting at zero lets the first timed
	 * promotion happen at once.
	 */
	private long startTime;
	private boolean timed;
	private boolean running;
	/**
	 * Counts relayouts done by update; once it passes entry 14 the effect leaves
	 * SceneObject.active.
	 */
	private int ticks;
	private int frame;
	/**
	 * Lines counted in the current paint; in timed running mode paint stops at drawLimit and then
	 * raises the limit, so the bolt is revealed a little more each frame.
	 */
	private int drawn;
	private int drawLimit;
	private static int[] constantTable;

	static {
		// Runs at class load, before any constructor or spawn reads the table through getConstant.
		initConstants();
	}

	public LightningEffect() {
		final int[] colors = new int[getConstant(0)];
		colors[getConstant(1)] = getConstant(2);
		colors[getConstant(3)] = getConstant(4);
		this.colors = colors;
		this.points = new SyncVector();
		this.startTime = 0L;
		this.timed = getConstant(1) != 0;
		this.running = getConstant(3) != 0;
		this.ticks = getConstant(1);
		this.frame = getConstant(1);
		this.drawn = getConstant(1);
		this.drawLimit = getConstant(5);
	}

	/**
	 * Mutates the caller's list in place, so the caller sees the filtered targets. Null entries
	 * are kept by the filter.
	 */
	public static void spawn(final SyncVector list, final PathNode center, final boolean z, final int color) {
		final LightningEffect model;
		(model = new LightningEffect()).colors[getConstant(3)] = color;
		// drop points too far away from the center
		for (int j = getConstant(1); j < list.size(); ++j) {
			final PathNode p;
			if ((p = (PathNode) list.elementAt(j)) != null
					&& (GameUtil.abs(p.x - center.x) >= getConstant(6)
							|| GameUtil.abs(p.y - center.y) >= getConstant(7))) {
				// Stepping j back makes the element shifted into slot j get checked on the next
				// pass.
				list.removeElementAt(j);
				--j;
			}
		}
		model.layout(list, center, getConstant(3) != 0);
		SceneObject.active.addElement(model);
	}

	/**
	 * An empty list leaves every field untouched. The x sort is a selection-style swap in which p
	 * tracks the smallest x seen so far for slot i. The walk runs list.size() times, adding one
	 * finished leg per pass.
	 */
	private void layout(final SyncVector list, final PathNode start, final boolean timedMode) {
		if (list.size() != 0) {
			this.timed = timedMode;
			if (!timedMode) {
				// order the points by x
				final SyncVector sorted = list;
				for (int size = sorted.size(), i = 0; i < size - getConstant(3); ++i) {
					PathNode p = (PathNode) sorted.elementAt(i);
					for (int j = i + getConstant(3); j < size; ++j) {
						final PathNode q = (PathNode) sorted.elementAt(j);
						if (p.x > q.x) {
							sorted.setElementAt(p, j);
							sorted.setElementAt(q, i);
							p = q;
						}
					}
				}
			}
			this.points = list;
			this.head = start;
			this.segments = new SyncVector[list.size()];
			for (int i = getConstant(1); i < this.segments.length; ++i) {
				this.segments[i] = new SyncVector();
			}
			start.parent = (byte) getConstant(8);
			this.segments[getConstant(1)].addElement(start);
			int target = getConstant(8);
			int j = getConstant(1);
			while (j < list.size()) {
				int lastX = start.x;
				int lastY = start.y;
				// In timed mode each leg after the first starts at the previous target instead of
				// the start node; target equal to the entry 8 marker means no leg has been drawn
				// yet.
				if (timedMode && target != getConstant(8)) {
					final PathNode t;
					lastX = (t = (PathNode) list.elementAt(target)).x;
					lastY = t.y;
				}
				if (!timedMode) {
					// choose a random point not yet reached
					final SyncVector sorted = list;
					int count = getConstant(1);
					// Only points whose state equals the entry 8 marker are still unreached, and
					// update resets every point to that marker before relayout.
					for (int k = getConstant(1); k < sorted.size(); ++k) {
						if (((PathNode) sorted.elementAt(k)).state == getConstant(8)) {
							++count;
						}
					}
					int picked;
					if (count != 0) {
						// Picks the pick-th unreached point. For example, with three unreached
						// points and pick 1, the first unreached is skipped and the second is
						// marked reached and chosen.
						final int pick = GameUtil.randomInt(count);
						int seen = getConstant(1);
						int l = getConstant(1);
						while (true) {
							if (l >= sorted.size()) {
								picked = getConstant(8);
								break;
							}
							PathNode c2;
							if ((c2 = (PathNode) sorted.elementAt(l)).state == getConstant(8)) {
								if (pick == seen) {
									c2.state = (short) getConstant(1);
									picked = l;
									break;
								}
								++seen;
							}
							++l;
						}
					} else {
						picked = getConstant(8);
					}
					target = picked;
				} else {
					++target;
				}
				// count2 rises by one per new node, so consecutive nodes in a leg carry
				// consecutive parent indices and paint links each one back along the chain.
				int count2 = this.segments[target].size() - getConstant(3);
				final PathNode hit;
				// The y difference is negated because screen y grows downward while the angle is
				// measured with y up.
				final int angle = GameUtil.atan2((hit = (PathNode) list.elementAt(target)).x - lastX,
						-(hit.y - lastY));
				final int radius = GameUtil.randomInt(getConstant(9)) + getConstant(10);
				int step = getConstant(1);
				// grow a jagged path from the last position until it reaches the target
				while (true) {
					int spread = getConstant(1);
					// Step 0 has zero length, so the first node sits on the leg's start point.
					// Later steps move step times radius along the aim angle, offset by a random
					// amount, using fixed-point sin and cos shifted down by entry 10.
					if (step != 0) {
						spread = angle - getConstant(11)
								+ GameUtil.randomInt(getConstant(10));
					}
					final int cn = GameUtil.normalizeAngle(spread);
					final int dx = radius * step * GameUtil.cos(cn)
							>> getConstant(10);
					final int dy = -(radius * step * GameUtil.sin(cn)) >> getConstant(10);
					final PathNode made = new PathNode(lastX + dx, lastY + dy,
							count2++);
					this.segments[target].addElement(made);
					// The leg ends once the newest node is within entry 12 of the target's
					// distance, so it may stop slightly short of the target or overshoot it.
					if (GameUtil.distance(lastX, lastY, lastX + dx, lastY + dy)
							>= GameUtil.distance(lastX, lastY, hit.x, hit.y)
									- getConstant(12)) {
						++j;
						break;
					}
					++step;
				}
			}
			for (int s = getConstant(1); s < this.segments.length; ++s) {
				final int count = this.segments[s].size();
				final PathNode hit;
				(hit = (PathNode) list.elementAt(s)).parent = (byte) (this.segments[s].size() - getConstant(3));
				hit.state = (short) getConstant(8);
				final PathNode copy;
				(copy = new PathNode(hit.x, hit.y, hit.parent)).state = (short) getConstant(8);
				this.segments[s].addElement(copy);
				// short random side branches off each path node
				for (int k = getConstant(3); k < count; ++k) {
					final PathNode src = (PathNode) this.segments[s].elementAt(k);
					final int pieces = GameUtil.randomInt(getConstant(0));
					for (int m = getConstant(1); m < pieces; ++m) {
						final int a2 = getConstant(13) + GameUtil.randomInt(getConstant(13));
						final int len = getConstant(11) + GameUtil.randomInt(getConstant(10));
						final int dx = len * GameUtil.cos(GameUtil.normalizeAngle(a2)) >> getConstant(10);
						final int dy = -(len * GameUtil.sin(GameUtil.normalizeAngle(a2))) >> getConstant(10);
						final PathNode sub;
						(sub = new PathNode(src.x + dx, src.y + dy, k)).state = (short) getConstant(1);
						this.segments[s].addElement(sub);
					}
				}
			}
		}
	}

	@Override
	public final void update() {
		if (this.head != null) {
			try {
				// Relayout happens only on frames where frameCounter modulo entry 0 equals entry
				// 3. The marks are wiped first so layout's random pick sees every point as
				// unreached again.
				if (MainCanvas.frameCounter % getConstant(0) == getConstant(3)) {
					this.head.parent = (byte) getConstant(8);
					this.head.state = (short) getConstant(8);
					for (int n = getConstant(1); n < this.points.size(); ++n) {
						final PathNode p;
						(p = (PathNode) this.points.elementAt(n)).state = (short) getConstant(8);
						p.parent = (byte) getConstant(8);
					}
					// In timed running mode, when more than 30 units (over 300 ms) have passed,
					// the first point becomes the new head and leaves points, so the bolt hops
					// forward.
					if (this.timed && this.running && this.points.size() > getConstant(3)
							&& System.currentTimeMillis() / 10L - this.startTime > 30L) {
						this.startTime = System.currentTimeMillis() / 10L;
						this.head = (PathNode) this.points.elementAt(getConstant(1));
						this.points.removeElementAt(getConstant(1));
					}
					this.layout(this.points, this.head, this.timed);
					if (this.ticks > getConstant(14)) {
						this.drawLimit = getConstant(5);
						SceneObject.active.removeElement(this);
					}
					this.ticks += getConstant(3);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			SceneObject.removed.addElement(this);
		}
	}

	@Override
	public final void paint(final ScaledGraphics graphics) {
		// The effect's own frame counter wraps back at entry 15.
		this.drawn = getConstant(1);
		if ((this.frame += getConstant(3)) >= getConstant(15)) {
			this.frame = getConstant(1);
		}
		if (this.segments != null) {
			for (int i = getConstant(1); i < this.segments.length; ++i) {
				for (int j = getConstant(1); j < this.segments[i].size(); ++j) {
					PathNode p;
					// Nodes whose parent index falls outside their segment, such as the start node
					// tagged with the marker, are skipped. Only lines with both ends in view are
					// drawn.
					if ((p = (PathNode) this.segments[i].elementAt(j)).parent >= 0
							&& p.parent < this.segments[i].size()) {
						final PathNode q = (PathNode) this.segments[i].elementAt(p.parent);
						if (MainCanvas.isInView(p.x, p.y) && MainCanvas.isInView(q.x, q.y)) {
							graphics.setColor(this.colors[getConstant(1)]);
							graphics.drawLine(p.x, p.y, q.x, q.y);
							// Marker-state nodes get a second line one step left in the highlight
							// color, and a third on the right while timed and running.
							if (p.state == getConstant(8)) {
								graphics.setColor(this.colors[getConstant(3)]);
								graphics.drawLine(p.x - getConstant(3), p.y, q.x - getConstant(3), q.y);
								if (this.timed && this.running) {
									graphics.drawLine(p.x + getConstant(3), p.y, q.x + getConstant(3), q.y);
								}
							}
						}
						// in timed mode reveal a few more lines each frame
						if (this.timed && this.running && (this.drawn += getConstant(3)) >= this.drawLimit) {
							this.drawLimit += getConstant(5);
							return;
						}
					}
				}
				final PathNode last;
				// After each segment the matching point's frame counter advances and wraps at
				// entry 15, as this.frame does.
				final PathNode last2 = (last = (PathNode) this.points.elementAt(i));
				last.frame += getConstant(3);
				if (last2.frame >= getConstant(15)) {
					last2.frame = (byte) getConstant(1);
				}
			}
		}
	}

	// fills the table of fixed values used by this class
	private static void initConstants() {
		(LightningEffect.constantTable = new int[16])[0] = " ".length() << " ".length();
		LightningEffect.constantTable[1] = (0x29 ^ 0x20) << " ".length() & ~((0x9F ^ 0x96) << " ".length());
		LightningEffect.constantTable[2] = 7911526 + 6025558 - 2508249 + 5151002;
		LightningEffect.constantTable[3] = " ".length();
		LightningEffect.constantTable[4] = 1387967 + 1783713 - 608389 + 233764 << (" ".length() << " ".length());
		LightningEffect.constantTable[5] = 0xB3 ^ 0xB4;
		LightningEffect.constantTable[6] = (0x4A ^ 0x53) << (" ".length() << " ".length());
		LightningEffect.constantTable[7] = (0x62 ^ 0x7B) << " ".length();
		LightningEffect.constantTable[8] = -" ".length();
		LightningEffect.constantTable[9] = 0x72 ^ 0x7D;
		LightningEffect.constantTable[10] = (0x69 ^ 0x6C) << " ".length();
		LightningEffect.constantTable[11] = 0x3A ^ 0x3F;
		LightningEffect.constantTable[12] = (1 ^ 4) << (" ".length() << " ".length());
		LightningEffect.constantTable[13] = (0x33 ^ 0x1E) << (" ".length() << " ".length());
		LightningEffect.constantTable[14] = "   ".length();
		LightningEffect.constantTable[15] = "   ".length() << (" ".length() << " ".length());
	}

	/**
	 * Every fixed value in the class is read through this accessor from the table filled in the
	 * static block.
	 */
	private static int getConstant(final int n) {
		return LightningEffect.constantTable[n];
	}
}
