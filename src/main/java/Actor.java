/**
 * A character: the player's own and the others'.
 */
public class Actor extends Entity {
    /** The player's own character. */
    public static Actor player;
    /** The items this character carries, by slot, and its class. */
    public Item[] inventory = new Item[0];
    public byte classId;
    /** The account id the server knows this character by. */
    public int userId;
    /** The character's name. */
    public String name = "";
    /** Where the character stands on the map, and how tall it is drawn. */
    public int x;
    public int y;
    public int height;
    /** The body's width, and half its size: the box a homing shot or particle must enter. */
    public int width;
    public int halfWidth;
    public int halfHeight;
    /** The shot this character has in flight (a HomingArrow), or null; what it flies at (the
     *  chosen object, else the chosen character); an action queued until the shot has landed. */
    public Object arrow;
    public Actor targetObject;
    public Actor targetUnit;
    public boolean hasNextAction;
    public Runnable queuedAction;

    /** The shot has landed or was dropped: a chosen character that has left the map is let go. */
    public void onArrowFinished() {
        if (targetUnit != null && targetUnit != player && !GameScreen.characters.contains(targetUnit)) {
            targetUnit = null;
        }
    }

    /** Runs the action that waited for the shot to land. */
    public void nextAction() {
        final Runnable action = queuedAction;
        hasNextAction = false;
        queuedAction = null;
        if (action != null) {
            action.run();
        }
    }

    /** Whether the player's own character is in play on a map. */
    public static boolean active;
    /**
     * The part-frame table: for each frame of a character, for each of its four parts, the entry of
     * the part set drawn and its x and y shift. No frame art ships, so frame f draws entry f of each
     * part unshifted.
     */
    public static int[][][] frameParts = new int[8][4][3];
    /** The vertical draw offsets a hovering monster cycles through, one per frame. */
    public static int[] bobOffsets = { 0, -1, -2, -3, -2, -1 };
    /** The part sets (indexes into GameScreen.parts) the character wears, one per part. */
    public short[] partSets = new short[4];
    /** The character's kind, its state (0 standing), its action, its facing (1 right, -1 left) and its frame. */
    public int type;
    public int state;
    public int action;
    public int facing = 1;
    public int frame;
    /** The character's level, the phase of the player's guide path, a countdown of ticks, and a progress count. */
    public int altitude;
    public int phase;
    public int timer;
    public int counter;
    /** Whether the character is busy (in a dialog, trade or fight) and may not be sent elsewhere. */
    public boolean busy;
    /** The player's chosen control scheme and the two limits the info dialog shows. */
    public int controlScheme;
    public int firstLimit;
    public int secondLimit;
    /** What the player has chosen on the map (a monster, a character or an npc), or null. */
    public Entity focus;
    /** The guide marker of the player's path, the task under way (null for none), and the task entries. */
    public Marker guide;
    public LevelRecord task;
    public SyncVector levelRecords = new SyncVector();
    /** The bubble over the character that owns it now (a SpeechBubble), or null. */
    public Object speechBubble;
    /** When the character was last hit: it blinks for a moment after. */
    public long hitTime;
    /** The character's hit points and their most (the server sends them; a blow lowers them). */
    public int hp;
    public int maxHp;

    static {
        for (int f = 0; f < frameParts.length; ++f) {
            for (int p = 0; p < frameParts[f].length; ++p) {
                frameParts[f][p][0] = f;
            }
        }
    }

    /** Sets the character's body size and the half sizes hits are measured with. */
    public final void setSize(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
    }

    /** The part set a character of this kind wears when its own is missing. */
    public static SlotTable defaultParts(final int type) {
        if (type >= 0 && type < GameScreen.parts.length && GameScreen.parts[type] != null) {
            return GameScreen.parts[type];
        }
        return new SlotTable(0);
    }

    /** Whether the character stands inside the view. */
    public boolean isVisible() {
        return MainCanvas.isInView(x, y);
    }

    /** One tick: the countdown runs, the shot in flight moves, effects of a past state are dropped. */
    public void updateState() {
        if (timer > 0) {
            --timer;
        }
        if (arrow != null) {
            ((HomingArrow) arrow).update();
        }
        cleanupChildren((byte) 1, state);
    }

    /**
     * A hit lands on the character (a monster's blow or a missile): the kind and the two values of
     * the hit (the first is the damage the server counted), and whether it came from an ally. The
     * character blinks for a moment and loses that many hit points.
     */
    public void notifyEvent(final int valueA, final int valueB, final boolean allied, final int kind) {
        hitTime = System.currentTimeMillis();
        hp = valueA < hp ? hp - valueA : 0;
    }

    /**
     * Draws the character: its parts for its frame (mirrored when facing left), its effects, its
     * shot in flight and its name.
     */
    public void render(final ScaledGraphics g) {
        if (!isVisible()) {
            return;
        }
        final boolean blink = System.currentTimeMillis() - hitTime < 400L && MainCanvas.frameCounter % 2 == 0;
        final int[][] parts = frameParts[(frame < 0 ? 0 : frame) % frameParts.length];
        // The parts go on top, middle, front, then body last, as the slot cards draw them.
        final int[] order = { 3, 1, 2, 0 };
        renderOverlay(g, x, y, facing == 1 ? 0 : 2);
        for (int k = 0; !blink && k < order.length; ++k) {
            final int part = order[k];
            if (part >= partSets.length || partSets[part] < 0 || partSets[part] >= GameScreen.parts.length) {
                continue;
            }
            final SlotTable set = GameScreen.parts[partSets[part]];
            if (set == null || set.entries == null || parts[part][0] >= set.entries.length || set.entries[parts[part][0]] == null) {
                continue;
            }
            final SlotEntry e = set.entries[parts[part][0]];
            if (facing == 1) {
                SpriteAtlas.drawRegion(g, e.imageId, x + parts[part][1] + e.offsetX, y - parts[part][2] + e.offsetY, 0, 0);
            } else {
                SpriteAtlas.drawRegion(g, e.imageId, x - parts[part][1] - e.offsetX, y - parts[part][2] + e.offsetY, 2, 24);
            }
        }
        render(g, x, y, facing == 1 ? 0 : 2);
        if (arrow != null) {
            ((HomingArrow) arrow).draw(g);
        }
        if (name != null && name.length() > 0) {
            BitmapFont.nameFont.drawGlyphsShadowed(g, name, x, y - height - BitmapFont.baseFont.getLastGlyphWidth() - 3, 2, BitmapFont.nameShadow);
        }
    }

    /** The player's own character (other files say getCurrent/getLocal/current/...). */
    public static Actor getPlayer() {
        return player;
    }

    /** How many of the item the player's character holds: the counts (height) of the items of that type in its bag. */
    public static int getValue(final int itemId) {
        int count = 0;
        for (int i = 0; player != null && i < player.inventory.length; ++i) {
            if (player.inventory[i] != null && player.inventory[i].type != null && player.inventory[i].type.id == itemId) {
                count += player.inventory[i].height;
            }
        }
        return count;
    }

    /** The first item of that type in the player's bag, or null. */
    public static Item findById(final int itemId) {
        final int slot = indexOf(itemId);
        return slot < 0 ? null : player.inventory[slot];
    }

    /** How many more rounds the running auto task (EndState) may take; it ends at 0. */
    public int remaining;

    /** The bag slot of the first item of that type the player holds, or -1. */
    public static int indexOf(final int itemId) {
        for (int i = 0; player != null && i < player.inventory.length; ++i) {
            if (player.inventory[i] != null && player.inventory[i].type != null && player.inventory[i].type.id == itemId) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the player's own character at x, y and tells the server. */
    public static void moveTo(final int x, final int y) {
        if (player == null) {
            return;
        }
        player.x = x;
        player.y = y;
        PacketSender.getInstance().sendPosition(x, y);
    }
}
