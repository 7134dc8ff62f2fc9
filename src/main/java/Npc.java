/**
 * Represents a non-player character as an Actor whose look comes from a shared template table.
 * updateState picks a marker effect from GameScreen.effects based on the player's guide step or
 * current task, but only while no marker is set; resetAnimations clears the markers of every npc
 * so they are picked again. render hands drawing to Actor when state is nonzero. Otherwise it
 * draws one of three single-image sprites or three composed part images, then the animated marker
 * and the name. The templates table must be filled before any Npc is built, and all numeric values
 * come from a table filled at class load.
 */
public final class Npc extends Actor {

	// The first argument is not used.
	public Npc(int id, int type, int x, int y, int templateIndex)
	{
		this.x = x;
		this.y = y;
		this.type = type;
		// Binds the shared template at construction, so templates must already be filled and
		// templateIndex must be in range, or this throws.
		template = templates[templateIndex];
	}

	/**
	 * Clears every npc's marker effect and resets its frame to constants[1], so the next
	 * updateState of each npc recomputes the marker from the current guide and task state.
	 */
	public static void resetAnimations()
	{
		for(int i = constants[0]; i < GameScreen.npcs.size(); i++)
		{
			Npc npc = (Npc)GameScreen.npcs.elementAt(i);
			npc.effect = null;
			npc.effectFrame = constants[1];
		}

	}

	@Override
	public final void updateState()
	{
		// The marker is recomputed only while none is set; once chosen it stays until
		// resetAnimations clears it.
		if(effect == null)
		{
			// NPC template ids indexed by the player's guide step
			byte guideNpcIds[] = new byte[constants[2]];
			guideNpcIds[constants[0]] = (byte)constants[1];
			guideNpcIds[constants[3]] = (byte)constants[4];
			guideNpcIds[constants[5]] = (byte)constants[4];
			guideNpcIds[constants[6]] = (byte)constants[7];
			guideNpcIds[constants[8]] = (byte)constants[7];
			guideNpcIds[constants[9]] = (byte)constants[10];
			guideNpcIds[constants[11]] = (byte)constants[10];
			byte npcIds[] = guideNpcIds;
			// The guide branch applies only when the player phase lies between constants[4] and
			// constants[7] inclusive, a guide step above zero is active, and this npc's template
			// id matches the table entry for that step.
			if(Actor.getPlayer().phase >= constants[4] && Actor.getPlayer().phase <= constants[7] && Actor.getPlayer().guide.index > 0 && npcIds[Actor.getPlayer().guide.index] == template.id)
			{
				if(Actor.getPlayer().task != null)
				{
					// With a task held, a marker is set only when task.step plus constants[3]
					// equals the number of steps; otherwise effect stays null and the check
					// repeats on the next update.
					if(Actor.getPlayer().task != null && Actor.getPlayer().task.step + constants[3] == Actor.getPlayer().task.steps.length)
					{
						effect = GameScreen.effects[constants[12]];
						effectFrame = constants[0];
					}
				} else
				{
					effect = GameScreen.effects[constants[13]];
					effectFrame = constants[0];
				}
			} else
			{
				// Refreshes the task state before asking which npc the task points to, so the id
				// compared below is current.
				GameScreen.refreshTaskState();
				byte taskNpcId = GameScreen.getTaskNpcId();
				if(Actor.getPlayer().task == null && taskNpcId == template.id)
				{
					effect = GameScreen.effects[constants[13]];
					effectFrame = constants[0];
				} else
				if(Actor.getPlayer().task != null && taskNpcId == template.id)
				{
					// Effect constants[12] is used when step plus constants[3] equals the step
					// count; any other step gets constants[13], the same marker used when no task
					// is held.
					if(Actor.getPlayer().task.step + constants[3] == Actor.getPlayer().task.steps.length)
						effect = GameScreen.effects[constants[12]];
					else
						effect = GameScreen.effects[constants[13]];
					effectFrame = constants[0];
				}
			}
		}
		// Runs the base Actor update after the marker is chosen.
		super.updateState();
	}

	@Override
	public final void render(ScaledGraphics g)
	{
		// Npcs whose type equals constants[14] are never drawn; with zero state and a null
		// template, nothing is drawn either.
		if(isVisible() && type != constants[14])
		{
			// A nonzero state hands drawing to Actor.render, which skips the special sprites, the
			// marker effect and the name below.
			if(state != 0) {
				super.render(g);
			} else if (template != null) {
				// Three template ids draw a single atlas image instead of composed parts, plus
				// focus marker image constants[16] above the npc when it is the player's focus;
				// this one also prints TileMap.hintCount.
				if (template.id == constants[15]) {
					if (Actor.getPlayer().focus != null && Actor.getPlayer().focus.equals(this)) {
						SpriteAtlas.drawRegion(g, constants[16], x, y - height - constants[3], constants[0], constants[17]);
					}
					SpriteAtlas.drawRegion(g, constants[18], x, y, constants[0], constants[17]);
					BitmapFont.numberFont.drawGlyphs(g, String.valueOf(TileMap.hintCount), x, y - constants[7] - constants[5] - BitmapFont.baseFont.getLastGlyphWidth(), constants[5]);
				} else if (template.id == constants[19]) {
					if (Actor.getPlayer().focus != null && Actor.getPlayer().focus.equals(this)) {
						SpriteAtlas.drawRegion(g, constants[16], x, y - height - constants[3], constants[0], constants[17]);
					}
					SpriteAtlas.drawRegion(g, constants[20], x, y, constants[0], constants[17]);
				} else if (template.id == constants[21]) {
					if (Actor.getPlayer().focus != null && Actor.getPlayer().focus.equals(this)) {
						SpriteAtlas.drawRegion(g, constants[16], x, y - height - constants[3], constants[0], constants[17]);
					}
					SpriteAtlas.drawRegion(g, constants[22], x, y, constants[0], constants[17]);
				} else {
					// Each template names three part tables, and the current animation frame picks
					// an entry and its x and y offsets from each.
					SlotTable templateIconSet = GameScreen.parts[template.firstPartSet];
					SlotTable templateIconSet2 = GameScreen.parts[template.secondPartSet];
					SlotTable templateIconSet3 = GameScreen.parts[template.thirdPartSet];

					// frameParts[frame][part] holds the entry index at constants[0], the x offset
					// at constants[3] and the y offset at constants[5]; parts draw in order, so
					// later ones cover earlier ones.
					if (facing == constants[3]) {
						SpriteAtlas.drawRegion(g, templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].imageId, x + Actor.frameParts[frame][constants[0]][constants[3]] + templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[0]][constants[5]] + templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].offsetY, constants[0], constants[0]);
						SpriteAtlas.drawRegion(g, templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].imageId, x + Actor.frameParts[frame][constants[3]][constants[3]] + templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[3]][constants[5]] + templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].offsetY, constants[0], constants[0]);
						SpriteAtlas.drawRegion(g, templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].imageId, x + Actor.frameParts[frame][constants[5]][constants[3]] + templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[5]][constants[5]] + templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].offsetY, constants[0], constants[0]);
					} else {
						// For any other facing, the x offsets are subtracted instead of added and
						// different draw arguments are passed, which lays the parts out mirrored
						// around x.
						SpriteAtlas.drawRegion(g, templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].imageId, x - Actor.frameParts[frame][constants[0]][constants[3]] - templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[0]][constants[5]] + templateIconSet.entries[Actor.frameParts[frame][constants[0]][constants[0]]].offsetY, constants[5], constants[23]);
						SpriteAtlas.drawRegion(g, templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].imageId, x - Actor.frameParts[frame][constants[3]][constants[3]] - templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[3]][constants[5]] + templateIconSet2.entries[Actor.frameParts[frame][constants[3]][constants[0]]].offsetY, constants[5], constants[23]);
						SpriteAtlas.drawRegion(g, templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].imageId, x - Actor.frameParts[frame][constants[5]][constants[3]] - templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].offsetX, y - Actor.frameParts[frame][constants[5]][constants[5]] + templateIconSet3.entries[Actor.frameParts[frame][constants[5]][constants[0]]].offsetY, constants[5], constants[23]);
					}

					if(effectFrame >= 0 && effect != null && state == 0)
					{
						SpriteAtlas.drawRegion(g, effect.frames[effectFrame].imageId, x + effect.frames[effectFrame].offsetX, y + effect.frames[effectFrame].offsetY, constants[0], constants[6]);
						// The effect frame steps by constants[3] only on frames where
						// MainCanvas.frameCounter is divisible by constants[5], and wraps to
						// constants[0] after the last frame; render, not updateState, drives this
						// animation.
						if(MainCanvas.frameCounter % constants[5] == 0)
						{
							effectFrame += constants[3];
							if(effectFrame >= effect.frames.length)
								effectFrame = constants[0];
						}
					}
					// A focused npc gets its name drawn at a different height together with the
					// focus marker; other npcs show only the name.
					if(Actor.getPlayer().focus != null && Actor.getPlayer().focus.equals(this))
					{
						BitmapFont.nameFont.drawGlyphsShadowed(g, template.name, x, y - height - BitmapFont.baseFont.getLastGlyphWidth() - constants[2], constants[5], BitmapFont.nameShadow);
						SpriteAtlas.drawRegion(g, constants[16], x, y - height - constants[5], constants[0], constants[17]);
					} else
					{
						BitmapFont.nameFont.drawGlyphsShadowed(g, template.name, x, y - height - constants[6] - BitmapFont.baseFont.getLastGlyphWidth(), constants[5], BitmapFont.nameShadow);
					}
				}
			}
		}
	}

	/**
	 * Shared template table, indexed by the constructor's templateIndex.
	 */
	public static NpcTemplate templates[];
	public NpcTemplate template;
	/** The marker effect shown over the npc (null: none) and its frame (-1 hides it). */
	public Owner effect;
	public int effectFrame = -1;
	/**
	 * Holds the integers used throughout the class; it is filled once by the static initializer.
	 */
	private static int[] constants;

	// Table of numeric constants used by this class.
	private static void initConstants()
	{
		// All 24 entries are set here, covering every index from 0 to 23 read elsewhere in the
		// class.
		constants = new int[24];
		constants[0] = (0x97 ^ 0x8A) << " ".length() & ((0xA1 ^ 0xBC) << " ".length() ^ 0xFFFFFFFF);
		constants[1] = -" ".length();
		constants[2] = 0x33 ^ 0x34;
		constants[3] = " ".length();
		constants[4] = 0x5B ^ 0x52;
		constants[5] = " ".length() << " ".length();
		constants[6] = "   ".length();
		constants[7] = (0x85 ^ 0x80) << " ".length();
		constants[8] = " ".length() << (" ".length() << " ".length());
		constants[9] = 0xD ^ 0x8;
		constants[10] = 0x9F ^ 0x94;
		constants[11] = "   ".length() << " ".length();
		constants[12] = (0x17 ^ 0x8) << " ".length();
		constants[13] = 0xA ^ 0x33;
		constants[14] = 0x15 ^ 0x1A;
		constants[15] = 0x81 ^ 0x8C;
		constants[16] = 168 + 36 - 108 + 151 << (" ".length() << " ".length());
		constants[17] = 0x35 ^ 0x14;
		constants[18] = 105 + 99 - -23 + 38 << (" ".length() << " ".length());
		constants[19] = 0x6A ^ 0x75;
		constants[20] = 650 + 1110 - 1413 + 944;
		constants[21] = 0x25 ^ 0x3E;
		constants[22] = 3 + 10 - 7 + 147 << "   ".length();
		constants[23] = "   ".length() << "   ".length();
	}

	/**
	 * Runs at class load, before any constructor or method, so constants is never read while null.
	 */
	static 
	{
		initConstants();
	}

}
