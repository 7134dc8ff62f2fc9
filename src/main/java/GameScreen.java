import javax.microedition.lcdui.Image;

/**
 * The in-game screen and the view it draws: the camera over the map, the images its buttons and
 * soft keys are drawn with, and the backdrop the title screens show.
 */
public final class GameScreen extends BaseScreen implements MessageListener, TextInputListener {
    private static GameScreen instance;
    /** The view's height and the backdrop's sideways scroll. */
    public static int height;
    public static int scrollX;
    /** The camera: the map point at the view's top left corner, and the view's width. */
    public static int x;
    public static int y;
    public static int width;
    /** The effect table (Owner), by effect id, filled from the server's data. */
    public static Owner[] effects = new Owner[0];
    /** The missiles' sprite rows (Projectile): a blank placeholder, no missile art ships. */
    public static Image missileImage = Image.createImage(31, 69);
    public static boolean backdropEnabled;
    /** The title screens' cached backdrop picture, made again after a change of map. */
    public static Image cache;
    /** Blank (transparent) placeholders: no button, soft key or frame art ships with the program; the white text over them shows. */
    public static Image buttonImage = Image.createRGBImage(new int[60 * 20], 60, 20, true);
    public static Image buttonFocusedImage = Image.createRGBImage(new int[60 * 20], 60, 20, true);
    public static Image keyImage = Image.createRGBImage(new int[60 * 20], 60, 20, true);
    public static Image keyPressedImage = Image.createRGBImage(new int[60 * 20], 60, 20, true);
    public static Image frameSprites = UiPainter.blank(29 * ScaledGraphics.scale, 162 * ScaledGraphics.scale, 0x505050);
    /** When the client last sent a packet. */
    public static long lastActivity;
    /** The other characters on the map, and the party's list entries (ListEntry). */
    public static SyncVector characters = new SyncVector();
    public static SyncVector objectives = new SyncVector();
    /** The characters the homing particles (HomingParticle) fly at (the first one). */
    public static SyncVector wallObjects = new SyncVector();
    /** The entries of the list the screen shows, and its page (mode) that some requests name. */
    public static SyncVector entries = new SyncVector();
    public static byte mode;
    /** The chat view: whether it is shown, and the line of the shown chat entry it is scrolled to. */
    public static boolean isOpen;
    public static int scrollLine;
    /** Where the view sits on the screen (the creation screen lays its box out by them too). */
    public static int originX;
    public static int originY;
    /** The monsters on the map (Monster), the npcs (Npc), and the npcs the player's task leads to. */
    public static SyncVector units = new SyncVector();
    public static SyncVector npcs = new SyncVector();
    /** The items lying on the map, falling to it or flying off it (ItemMotion). */
    public static SyncVector groundItems = new SyncVector();
    public static SyncVector targets = new SyncVector();
    /** The homing particles and the swarms flying over the map. */
    public static SyncVector homingParticles = new SyncVector();
    public static SyncVector swarmEffects = new SyncVector();
    /** The player's skills (the server sends them) and the one the fire key attacks with. */
    public static Skill[] skills = new Skill[0];
    public static int skillIndex;
    /** The part table (SlotTable) by part-set id, filled from the server's data. */
    public static SlotTable[] parts = new SlotTable[0];
    /** The playable area of the map in tiles; Monster takes what lies outside it as out of play. */
    public static int boundMinX;
    /**
     * Short.MAX_VALUE stands for no bound. The clamps in steer, followPlayer and paint skip a
     * bound that still holds it.
     */
    public static int boundMaxX = Short.MAX_VALUE;
    public static int boundMaxY = Short.MAX_VALUE;
    /** A hit that darkens the view: its mode (0 none) and the frames it has shown so far. */
    public static int hudMode;
    public static int hudFlag;
    /** Frames since the player last steered, and whether the message bar (TouchPad) is held back. */
    public static int idleCounter;
    public static boolean suppressMessages;
    /** Whether the chat menu offers its stored entries for deleting (HorizontalMenu). */
    public static boolean manageMode;
    /** Whether the scene effects are drawn (a setting the login screen stores). */
    public static boolean effectsEnabled = true;
    /** Messages waiting for the message bar, shown one after the other. */
    public static SyncVector pendingMessages = new SyncVector();
    /** The selected cargo slot, and the lines of the panel shown over the map (null: none). */
    public static int selectedSlot;
    private static String[] panelLines;
    /**
     * The template id of the npc the player's task leads to (-1: none) and the map that npc stands
     * on (-1: none); the packet handler sets them from the task data the server sends.
     */
    public static byte taskNpcId = -1;
    public static int taskLevel = -1;
    /** Monster scales the map bounds by this tile size. */
    private static final int TILE = 24;
    /** The commands of the screen's own buttons. */
    private static final int CMD_MENU = 2001;
    private static final int CMD_MAP = 2002;
    private static final int CMD_CHAT = 2003;
    private static final int CMD_CLOSE_CHAT = 2004;
    /** A choice in an npc's menu (payload: npc kind, menu id, item index), sent back to the npc. */
    public static final int CMD_NPC_CHOICE = 2020;
    /** How near (across, in pixels) an npc must stand for the fire key to talk to it. */
    private static final int TALK_REACH = 60;
    /** The game menu's bag item, and a bag slot chosen from the bag's menu (its payload the slot). */
    private static final int CMD_BAG = 2010;
    private static final int CMD_ITEM = 2011;
    private static final int CMD_CHANNEL = 12001;
    private static final int CMD_WRITE = 12006;
    private static final int CMD_EDIT = 12008;
    /** The chat menu's private message: ask the name (12007), then the name is given (12009). */
    private static final int CMD_PRIVATE = 12007;
    private static final int CMD_PRIVATE_NAME = 12009;
    /** The soft key that opens the game menu. */
    public Button menuKey;
    private final TouchPad touchPad = new TouchPad();
    private boolean padTouched;
    private int sentX = -1;
    private long lastTick;
    private int walkX = -1;
    private int sentY = -1;

    public static GameScreen getInstance() {
        // Built on first use. The constructor is private, so this is the only way to get the
        // screen.
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /** Scrolls the chat view to the last line of the chat entry it shows. */
    public final void scrollToEnd() {
        // An empty chat entry gives -1 here; paintChat then draws no lines.
        scrollLine = ChatHistory.getInstance().getCurrent().lines.size() - 1;
    }

    /** The character on the map with this account id, or null. */
    public static Actor findProfile(final int id) {
        for (int i = 0; i < characters.size(); ++i) {
            final Actor actor = (Actor) characters.elementAt(i);
            if (actor.userId == id) {
                return actor;
            }
        }
        return null;
    }

    public static void setEnabled(final boolean enabled) {
        backdropEnabled = enabled;
    }

    public static void markActivity() {
        lastActivity = System.currentTimeMillis();
    }

    private GameScreen() {
        this.menuKey = new Button(Texts.menuLabel, this, CMD_MENU, null);
    }

    /** Sets the view's size (the creation screen sizes its box by it). */
    public static void setSize(final int w, final int h) {
        width = w;
        height = h;
    }

    /** Shows the text on a panel over the map until a key or a touch closes it. */
    public static void showPanel(final String text) {
        // Wraps 40 px narrower than the screen, because the panel is drawn 10 px in from each side
        // and the text needs a margin inside it.
        panelLines = BitmapFont.defaultFont.wrapLines(text, MainCanvas.screenWidth - 40);
    }

    /** The bag's menu: one item per filled slot (its name and count); choosing one shows its text. */
    private void openBag() {
        final Actor player = Actor.getPlayer();
        final SyncVector items = new SyncVector();
        // With no player the loop does not run, so the bag opens empty and shows the empty-bag
        // message.
        for (int i = 0; player != null && i < player.inventory.length; ++i) {
            final Item item = player.inventory[i];
            if (item != null && item.type != null) {
                // The count is added only above 1, e.g. "name x3". A single item shows its name
                // alone.
                items.addElement(new Button(item.height > 1 ? item.type.name + " x" + item.height : item.type.name, this, CMD_ITEM, new Integer(i)));
            }
        }
        if (items.size() == 0) {
            showPanel(Texts.emptyBagMessage);
            return;
        }
        this.openMenu(items);
    }

    /** Chooses the bag slot and shows the text of the item in it on the panel. */
    public static void showItem(final int slot) {
        final Actor player = Actor.getPlayer();
        // A slot out of range or empty leaves the selection and the panel unchanged.
        if (player != null && slot >= 0 && slot < player.inventory.length && player.inventory[slot] != null) {
            selectedSlot = slot;
            showPanel(player.inventory[slot].describe());
        }
    }

    /** The template id of the npc the player's task leads to, or -1. */
    public static byte getTaskNpcId() {
        return taskNpcId;
    }

    /** The map the player's task leads to (the world map marks it), or -1. */
    public static int hoveredLevel() {
        return taskLevel;
    }

    /** Collects the npcs on the map that the player's task leads to. */
    public static void refreshTaskState() {
        targets.removeAllElements();
        if (taskNpcId < 0) {
            return;
        }
        for (int i = 0; i < npcs.size(); ++i) {
            final Npc npc = (Npc) npcs.elementAt(i);
            if (npc.template != null && npc.template.id == taskNpcId) {
                targets.addElement(npc);
            }
        }
    }

    /** Travels to the map picked twice on the world map, as its travel key does. */
    public final void confirmLevel(final int level) {
        // Picking the current map or a negative level does nothing.
        if (level >= 0 && level != TileMap.levelId) {
            TileMap.loadLevelAsync(level);
        }
    }

    /** Back to the map from another screen. */
    public final void resume() {
        this.activate();
    }

    /** Reads again what the view shows of the player's things: the cargo slot and the task marks. */
    public static void refresh() {
        if (selectedSlot < 0) {
            selectedSlot = 0;
        }
        refreshTaskState();
    }

    public void activate() {
        // The screen left behind lets go of what it held (the world map gives the sprites back).
        if (MainCanvas.currentScreen != null && MainCanvas.currentScreen != this) {
            MainCanvas.currentScreen.deactivate();
        }
        super.activate();
        setSize(MainCanvas.screenWidth, MainCanvas.screenHeight);
        originX = 0;
        originY = 0;
        isOpen = false;
        this.restoreKeys();
        refreshTaskState();
    }

    /** The map's soft keys, or the chat input's while it is open. */
    private void restoreKeys() {
        final ChatInput chat = ChatInput.getInstance();
        if (chat.enabled) {
            this.leftKey = chat.sendButton;
            this.rightKey = chat.statusLabel;
            this.centerKey = null;
        } else if (isOpen) {
            this.leftKey = this.menuKey;
            this.centerKey = null;
            this.rightKey = new Button(Texts.backLabel, this, CMD_CLOSE_CHAT, null);
        } else {
            this.leftKey = this.menuKey;
            this.centerKey = null;
            this.rightKey = null;
        }
    }

    /** Typed keys go to the chat input; on the chat view a typed key starts a message. */
    public void onKey(final int keyCode) {
        final ChatInput chat = ChatInput.getInstance();
        if (chat.enabled) {
            chat.inputField.handleKey(keyCode);
        } else if (isOpen && keyCode > 32) {
            chat.open(keyCode, this, ChatHistory.getInstance().getCurrent().title);
            this.restoreKeys();
        }
    }

    /** The per-frame step: input, the player's view, and every live thing on the map. */
    public void reset() {
        ++idleCounter;
        final ChatInput chat = ChatInput.getInstance();
        if (panelLines != null) {
            // While the panel is shown, it takes all input: a tap or fire (key 5) closes it, and
            // nothing else is handled that frame.
            if (MainCanvas.pointerActive || MainCanvas.keyPressed[5]) {
                panelLines = null;
            }
        } else if (isOpen && !chat.enabled) {
            this.stepChatView();
        } else if (!chat.enabled) {
            // The pad steers while touched and lets its keys go once the touch ends; the device's
            // own arrow keys work the rest of the time.
            if (MainCanvas.touchMode && (MainCanvas.pointerDown || this.padTouched)) {
                this.touchPad.update();
                this.padTouched = MainCanvas.pointerDown;
            }
            // The order matters. fight and talk clear a tap or fire only when they act on it, so
            // talk sees what fight left, and steer sees taps that neither used.
            this.fight();
            this.talk();
            this.steer();
        }
        suppressMessages = chat.enabled || isOpen;
        this.stepScene();
        this.followPlayer();
        // The darkening lasts 60 frames, then the mode and its counter go back to 0.
        if (hudMode != 0 && ++hudFlag > 60) {
            hudMode = 0;
            hudFlag = 0;
        }
        // The message bar's time runs in milliseconds; a message that is not permanent goes when
        // it is up.
        final long now = System.currentTimeMillis();
        // On the first frame there is no earlier tick, so nothing is taken off. Example: 3000 ms
        // left and 50 ms since the last frame leaves 2950.
        if (TouchPad.duration > 0 && this.lastTick > 0) {
            TouchPad.duration -= (int) (now - this.lastTick);
            if (TouchPad.duration <= 0) {
                TouchPad.duration = 0;
                if (!TouchPad.permanent) {
                    TouchPad.clear();
                }
            }
        }
        this.lastTick = now;
        // Pending messages go out first in, first out, one per frame, and only when the bar is
        // free.
        if (!TouchPad.active && pendingMessages.size() > 0) {
            TouchPad.showMessage((String) pendingMessages.elementAt(0));
            TouchPad.permanent = false;
            pendingMessages.removeElementAt(0);
        }
        // The server's notices (the ticker) and world messages (the marquee) run their frames.
        Ticker.update();
        Marquee.update();
        // Cleared last, so presses not used this frame do not carry into the next.
        MainCanvas.clearInput();
    }

    /**
     * Fighting on the map. Key 0 picks the next monster; fire picks the nearest monster in the
     * skill's reach, or attacks the picked one; a tap on a monster picks it, a tap on the picked
     * one attacks it. Presses it does not act on are left to the other handlers.
     */
    private void fight() {
        final Actor player = Actor.getPlayer();
        if (player == null) {
            return;
        }
        // An out-of-range index gives a null skill. inReach is then false for every monster, so no
        // attack happens.
        final Skill skill = skillIndex < skills.length ? skills[skillIndex] : null;
        Monster chosen = null;
        if (MainCanvas.keyPressed[0]) {
            // Key 0 is used up here and returns, so picking and attacking never happen in the same
            // frame.
            MainCanvas.keyPressed[0] = false;
            player.focus = nextMonster(player.focus);
            return;
        }
        if (MainCanvas.pointerActive) {
            // Screen to map: subtract where the view sits and add the camera. Pointer x 100 with
            // originX 0 and camera x 500 gives map x 600.
            final int px = MainCanvas.pointerX - originX + x;
            final int py = MainCanvas.pointerY - originY + y;
            chosen = monsterAt(px, py);
            // A tap on empty ground or on an npc is left set, for talk and steer to handle.
            if (chosen == null || npcNear(px, py, 0)) {
                return;
            }
            MainCanvas.pointerActive = false;
        } else if (MainCanvas.keyPressed[5]) {
            if (player.focus instanceof Monster && inReach(player, (Monster) player.focus, skill)) {
                chosen = (Monster) player.focus;
            } else {
                for (int i = 0; i < units.size(); ++i) {
                    final Monster m = (Monster) units.elementAt(i);
                    if (inReach(player, m, skill) && (chosen == null
                            || GameUtil.abs(m.posX - player.x) < GameUtil.abs(chosen.posX - player.x))) {
                        chosen = m;
                    }
                }
                // An npc nearer than the nearest monster is talked to instead (talk()).
                if (chosen != null && npcNear(player.x, Integer.MIN_VALUE, GameUtil.abs(chosen.posX - player.x))) {
                    chosen = null;
                }
            }
            if (chosen == null) {
                return;
            }
            MainCanvas.keyPressed[5] = false;
        } else {
            return;
        }
        // The first press on a monster picks it; a second press on the picked one attacks.
        if (player.focus != chosen) {
            player.focus = chosen;
        } else {
            attack(player, chosen, skill);
        }
    }

    /** The live monster after the given one in the monster list (from the start), or null. */
    private static Monster nextMonster(final Entity current) {
        // indexOf gives -1 when the current focus is not a listed monster, so the search starts at
        // 0. On an empty list the loop never runs, so the modulo never divides by zero.
        final int from = units.indexOf(current) + 1;
        for (int i = 0; i < units.size(); ++i) {
            final Monster m = (Monster) units.elementAt((from + i) % units.size());
            if (m.isAlive() && MainCanvas.isInView(m.posX, m.posY)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Whether an npc's body holds the map point (py given), or an npc stands less than the distance
     * across from px (py Integer.MIN_VALUE).
     */
    private static boolean npcNear(final int px, final int py, final int distance) {
        for (int i = 0; i < npcs.size(); ++i) {
            final Npc npc = (Npc) npcs.elementAt(i);
            // Both tests allow 4 px of slack around the npc's body.
            if (npc.template != null && (py == Integer.MIN_VALUE ? GameUtil.abs(npc.x - px) < distance
                    : GameUtil.abs(px - npc.x) <= npc.halfWidth + 4 && py <= npc.y + 4 && py >= npc.y - npc.height - 4)) {
                return true;
            }
        }
        return false;
    }

    /** The live monster whose body holds this map point, or null. */
    private static Monster monsterAt(final int px, final int py) {
        // Searched from the end, because paint draws later monsters over earlier ones; the one on
        // top wins the tap.
        for (int i = units.size() - 1; i >= 0; --i) {
            final Monster m = (Monster) units.elementAt(i);
            // Unset bar sizes fall back to 24. Example: barWidth 40 gives a half width of 24 (20
            // plus 4 slack).
            final int half = (m.barWidth > 0 ? m.barWidth : 24) / 2 + 4;
            final int tall = m.barOffset > 0 ? m.barOffset : 24;
            if (m.isAlive() && GameUtil.abs(px - m.posX) <= half && py <= m.posY + 4 && py >= m.posY - tall - 4) {
                return m;
            }
        }
        return null;
    }

    /** Whether the live monster stands within the skill's reach of the character. */
    private static boolean inReach(final Actor player, final Monster m, final Skill skill) {
        // A null skill is never in reach. attack relies on this check coming first, before it
        // calls skill.isActive.
        return skill != null && m.isAlive() && GameUtil.abs(m.posX - player.x) <= skill.getWidth()
                && GameUtil.abs(m.posY - player.y) <= skill.getHeight();
    }

    /**
     * Attacks with the skill unless it is still cooling down or the monster is out of its reach:
     * the skill's effect starts on the monster and on the others in reach, up to the skill's
     * number of targets, and the attack goes to the server, which answers with the hits.
     */
    private static void attack(final Actor player, final Monster target, final Skill skill) {
        if (!inReach(player, target, skill) || skill.isActive()) {
            return;
        }
        final SyncVector hit = new SyncVector();
        hit.addElement(target);
        // The target always comes first, and the others fill up to the skill's depth. With depth
        // 3, the target and at most two more are hit; with depth 1 or less, only the target is
        // hit.
        for (int i = 0; i < units.size() && hit.size() < skill.getDepth(); ++i) {
            final Monster m = (Monster) units.elementAt(i);
            if (m != target && inReach(player, m, skill)) {
                hit.addElement(m);
            }
        }
        // The cool-down starts when the attack is sent, not when the server answers.
        skill.startTime = System.currentTimeMillis();
        player.facing = target.posX >= player.x ? 1 : -1;
        for (int i = 0; i < hit.size(); ++i) {
            final Monster m = (Monster) hit.elementAt(i);
            // Each effect starts at half the monster's bar height above its feet.
            Effect.spawnWithDirection(skill.frameIndex, m.posX, m.posY - m.barOffset / 2, 1, (byte) player.facing);
        }
        PacketSender.getInstance().sendItemsAndStructures(hit, new SyncVector(), 1);
    }

    /** The weather over the map, last: it draws in screen space (it undoes the map's shift and sets its own clip). */
    private static void paintWeather(final ScaledGraphics g) {
        for (int i = 0; i < SceneObject.topEffects.size(); ++i) {
            final Object effect = SceneObject.topEffects.elementAt(i);
            if (effect instanceof WeatherEffect) {
                ((WeatherEffect) effect).paint(g);
                // Each weather effect sets its own clip, so the full-screen clip is put back after
                // every one.
                g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            }
        }
    }

    /** The player's hit points (a bar with the numbers, top left) and the skill with its cool-down. */
    private static void paintHealth(final ScaledGraphics g) {
        final Actor player = Actor.getPlayer();
        if (player == null || player.maxHp <= 0) {
            return;
        }
        g.setColor(0x400000);
        g.fillRect(4, 4, 60, 8);
        g.setColor(0xE02020);
        // The red width scales with health: hp 30 of maxHp 120 fills 15 of the 60 px. maxHp of 0
        // or less returned earlier, so this division never divides by zero.
        g.fillRect(4, 4, 60 * player.hp / player.maxHp, 8);
        g.setColor(0xFFFFFF);
        g.drawRect(4, 4, 60, 8);
        BitmapFont.defaultFont.drawGlyphs(g, player.hp + "/" + player.maxHp, 68, 2, 0);
        if (skillIndex < skills.length) {
            skills[skillIndex].draw(MainCanvas.screenWidth - 14, MainCanvas.screenHeight - BaseScreen.buttonHeight - 14, g);
        }
    }

    /**
     * Talking to an npc: fire talks to the nearest npc within reach, a tap on an npc talks to it.
     * The npc becomes the player's choice and the server is asked for its menu (NPC_MENU answers).
     */
    private void talk() {
        final Actor player = Actor.getPlayer();
        if (player == null) {
            return;
        }
        Npc chosen = null;
        if (MainCanvas.pointerActive) {
            final int px = MainCanvas.pointerX - originX + x;
            final int py = MainCanvas.pointerY - originY + y;
            // When bodies overlap, the first listed npc that holds the point is chosen.
            for (int i = 0; chosen == null && i < npcs.size(); ++i) {
                final Npc npc = (Npc) npcs.elementAt(i);
                if (npc.template != null && GameUtil.abs(px - npc.x) <= npc.halfWidth + 4 && py <= npc.y + 4 && py >= npc.y - npc.height - 4) {
                    chosen = npc;
                }
            }
            if (chosen != null) {
                MainCanvas.pointerActive = false;
            }
        } else if (MainCanvas.keyPressed[5]) {
            for (int i = 0; i < npcs.size(); ++i) {
                final Npc npc = (Npc) npcs.elementAt(i);
                // Only the across distance is measured; an npc up to 60 px to either side can be
                // talked to.
                if (npc.template != null && GameUtil.abs(npc.x - player.x) <= TALK_REACH
                        && (chosen == null || GameUtil.abs(npc.x - player.x) < GameUtil.abs(chosen.x - player.x))) {
                    chosen = npc;
                }
            }
            // Fire is used up only when an npc was found. fight runs first and has already taken
            // fire if it picked or attacked a monster.
            if (chosen != null) {
                MainCanvas.keyPressed[5] = false;
            }
        }
        if (chosen != null) {
            player.focus = chosen;
            player.facing = chosen.x >= player.x ? 1 : -1;
            // The server is sent the npc's template id, not a per-npc id.
            PacketSender.getInstance().sendSmallValue(chosen.template.id);
        }
    }

    /**
     * Walks the player's character: left and right (the pad's up-left and up-right too) a step a
     * frame while held, and across to a point of the map that is tapped outside the pad; it stays
     * inside the map's bounds. stepScene reports the new place to the server.
     */
    private void steer() {
        final Actor player = Actor.getPlayer();
        if (player == null) {
            return;
        }
        int step = 0;
        if (MainCanvas.keyHeld[4] || MainCanvas.keyHeld[1]) {
            idleCounter = 0;
            this.walkX = -1;
            step = -4;
        } else if (MainCanvas.keyHeld[6] || MainCanvas.keyHeld[3]) {
            idleCounter = 0;
            this.walkX = -1;
            step = 4;
        } else if (MainCanvas.pointerActive
                && MainCanvas.pointerY < MainCanvas.screenHeight - BaseScreen.buttonHeight
                && !(MainCanvas.touchMode && MainCanvas.pressX <= MainCanvas.cellWidth - 100
                        && MainCanvas.pressY >= MainCanvas.cellHeight)) {
            // A walk target is set only by a tap above the soft-key row and, in touch mode, not by
            // one inside the pad's lower-left area.
            this.walkX = MainCanvas.pointerX - originX + x;
        }
        if (this.walkX >= 0) {
            final int dx = this.walkX - player.x;
            // Walking to a tapped point moves at most 4 px a frame. dx 10 moves 4; dx -2 moves -2
            // and arrives, ending the walk.
            step = dx > 4 ? 4 : (dx < -4 ? -4 : dx);
            if (step == 0) {
                this.walkX = -1;
            }
        }
        if (step != 0) {
            player.facing = step > 0 ? 1 : -1;
            player.x += step;
            // Bounds are in tiles, so they are scaled by 24 before comparing with pixel positions.
            if (player.x < boundMinX * TILE) {
                player.x = boundMinX * TILE;
                this.walkX = -1;
            } else if (boundMaxX < Short.MAX_VALUE && player.x > boundMaxX * TILE) {
                player.x = boundMaxX * TILE;
                this.walkX = -1;
            }
        }
    }

    /** Steps the characters, npcs and monsters and the scene's effects, and drops the removed ones. */
    private void stepScene() {
        final Actor player = Actor.getPlayer();
        // A player missing from the character list is stepped here, once, so it is never stepped
        // twice.
        if (player != null && !characters.contains(player)) {
            player.updateState();
        }
        // Each list is walked from the end so that an element removing itself does not skip the
        // next one.
        for (int i = characters.size() - 1; i >= 0; --i) {
            ((Actor) characters.elementAt(i)).updateState();
        }
        for (int i = npcs.size() - 1; i >= 0; --i) {
            ((Npc) npcs.elementAt(i)).updateState();
        }
        for (int i = units.size() - 1; i >= 0; --i) {
            // An update may remove more than one element, so the index is checked again before
            // use.
            if (i < units.size()) {
                ((Monster) units.elementAt(i)).updateState();
            }
        }
        for (int i = SceneObject.active.size() - 1; i >= 0; --i) {
            if (i < SceneObject.active.size()) {
                ((SceneObject) SceneObject.active.elementAt(i)).update();
            }
        }
        for (int i = SceneObject.topEffects.size() - 1; i >= 0; --i) {
            if (i < SceneObject.topEffects.size()) {
                ((SceneObject) SceneObject.topEffects.elementAt(i)).update();
            }
        }
        // Removals wait until every scene object has been updated, so the loops above keep valid
        // indexes.
        for (int i = 0; i < SceneObject.removed.size(); ++i) {
            final Object gone = SceneObject.removed.elementAt(i);
            SceneObject.active.removeElement(gone);
            SceneObject.topEffects.removeElement(gone);
        }
        SceneObject.removed.removeAllElements();
        for (int i = homingParticles.size() - 1; i >= 0; --i) {
            if (i < homingParticles.size()) {
                ((HomingParticle) homingParticles.elementAt(i)).update();
            }
        }
        for (int i = swarmEffects.size() - 1; i >= 0; --i) {
            if (i < swarmEffects.size()) {
                ((SwarmEffect) swarmEffects.elementAt(i)).update();
            }
        }
        ItemMotion.updateAll();
        // The position is sent only when it changed, and at most on every 10th frame.
        if (player != null && (player.x != this.sentX || player.y != this.sentY)
                && MainCanvas.frameCounter % 10 == 0) {
            this.sentX = player.x;
            this.sentY = player.y;
            PacketSender.getInstance().sendPosition(player.x, player.y);
        }
    }

    /** Keeps the player in the view: centred across, in the lower part of it down, inside the map. */
    private void followPlayer() {
        final Actor player = Actor.getPlayer();
        if (player == null) {
            return;
        }
        // The player sits centred across and two thirds down: with a view 300 high, 200 px from
        // the top.
        x = player.x - width / 2;
        y = player.y - height * 2 / 3;
        // The far bounds are clamped first and the near ones last. On a map smaller than the view,
        // the left and top edges win.
        if (boundMaxX < Short.MAX_VALUE && x > boundMaxX * TILE - width) {
            x = boundMaxX * TILE - width;
        }
        if (boundMaxY < Short.MAX_VALUE && y > boundMaxY * TILE - height) {
            y = boundMaxY * TILE - height;
        }
        if (x < boundMinX * TILE) {
            x = boundMinX * TILE;
        }
        if (y < 0) {
            y = 0;
        }
    }

    /** The chat view: left and right change the channel, up and down scroll, fire opens its menu. */
    private void stepChatView() {
        final ChatHistory history = ChatHistory.getInstance();
        if (MainCanvas.keyPressed[4]) {
            history.previous();
            this.scrollToEnd();
        } else if (MainCanvas.keyPressed[6]) {
            history.next();
            this.scrollToEnd();
        } else if (MainCanvas.keyPressed[2] && scrollLine > 0) {
            --scrollLine;
        } else if (MainCanvas.keyPressed[8] && scrollLine < history.getCurrent().lines.size() - 1) {
            ++scrollLine;
        } else if (MainCanvas.keyPressed[5]) {
            MainCanvas.keyPressed[5] = false;
            this.openChatMenu();
        }
    }

    /** The chat menu: one item per channel or conversation, then write and edit. */
    private void openChatMenu() {
        final SyncVector items = new SyncVector();
        final ChatHistory history = ChatHistory.getInstance();
        for (int i = 0; i < history.entries.size(); ++i) {
            items.addElement(new Button(((ChatEntry) history.entries.elementAt(i)).title, null, CMD_CHANNEL, new Integer(i)));
        }
        items.addElement(new Button(Texts.extraItemLabel, null, CMD_WRITE, null));
        items.addElement(new Button(Texts.privateLabel, null, CMD_PRIVATE, null));
        items.addElement(new Button(Texts.lastItemLabel, null, CMD_EDIT, null));
        this.openMenu(items);
    }

    private void openMenu(final SyncVector items) {
        if (MainCanvas.menu == null) {
            MainCanvas.menu = new HorizontalMenu();
        }
        MainCanvas.menu.setItems(items);
    }

    public void paint(final ScaledGraphics g) {
        // Translating by minus the current offset puts the origin back at 0,0, whatever the last
        // frame left.
        g.translate(-g.getX(), -g.getY());
        // The map: no map art ships with the program, so a blank sky and the ground below the
        // map's lowest row stand in for it.
        g.setColor(0x3060A0);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // From here on, drawing is in map coordinates.
        g.translate(originX - x, originY - y);
        if (boundMaxY < Short.MAX_VALUE) {
            g.setColor(0x405028);
            g.fillRect(x, boundMaxY * TILE, width, height);
        }
        for (int i = 0; i < npcs.size(); ++i) {
            ((Npc) npcs.elementAt(i)).render(g);
        }
        ItemMotion.paintAll(g);
        for (int i = 0; i < units.size(); ++i) {
            ((Monster) units.elementAt(i)).draw(g);
        }
        for (int i = 0; i < characters.size(); ++i) {
            ((Actor) characters.elementAt(i)).render(g);
        }
        final Actor player = Actor.getPlayer();
        if (player != null && !characters.contains(player)) {
            player.render(g);
        }
        if (effectsEnabled) {
            for (int i = 0; i < SceneObject.active.size(); ++i) {
                ((SceneObject) SceneObject.active.elementAt(i)).paint(g);
            }
            for (int i = 0; i < swarmEffects.size(); ++i) {
                ((SwarmEffect) swarmEffects.elementAt(i)).render(g);
            }
        }
        for (int i = 0; i < SceneObject.topEffects.size(); ++i) {
            // Weather is skipped here and drawn after every other effect by paintWeather.
            if (!(SceneObject.topEffects.elementAt(i) instanceof WeatherEffect)) ((SceneObject) SceneObject.topEffects.elementAt(i)).paint(g);
        }
        paintWeather(g);
        // Back to screen coordinates for everything drawn over the map.
        g.translate(-g.getX(), -g.getY());
        if (hudMode != 0) {
            // The hit darkens the view from the edges for a second.
            final int band = (60 - hudFlag) * MainCanvas.screenHeight / 240;
            g.setColor(0);
            g.fillRect(0, 0, MainCanvas.screenWidth, band);
            g.fillRect(0, MainCanvas.screenHeight - band, MainCanvas.screenWidth, band);
        }
        if (isOpen) {
            this.paintChat(g);
        }
        TouchPad.draw(g);
        paintHealth(g);
        ChatInput.getInstance().draw(g);
        Ticker.render(g);
        Marquee.paint(g);
        // Overlays may narrow the clip, so the full screen is restored before the panel and soft
        // keys.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        if (panelLines != null) {
            final int lineHeight = BitmapFont.defaultFont.getLineHeight();
            // One extra line of height pads the panel above and below the text.
            final int h = (panelLines.length + 1) * lineHeight;
            final int top = (MainCanvas.screenHeight - h) / 2;
            UiPainter.drawBox(10, top, MainCanvas.screenWidth - 20, h, g);
            for (int i = 0; i < panelLines.length; ++i) {
                BitmapFont.defaultFont.drawGlyphs(g, panelLines[i], MainCanvas.cellWidth, top + lineHeight / 2 + i * lineHeight, 2);
            }
        }
        UiPainter.drawSoftKeys(g, this.leftKey, this.centerKey, this.rightKey);
    }

    /** The chat view: the channel's title and its lines up to the scrolled-to one. */
    private void paintChat(final ScaledGraphics g) {
        final ChatEntry entry = ChatHistory.getInstance().getCurrent();
        final int lineHeight = BitmapFont.chatFont.getLineHeight();
        final int bottom = MainCanvas.screenHeight - BaseScreen.buttonHeight - 4;
        UiPainter.drawBox(4, 4, MainCanvas.screenWidth - 8, bottom - 4, g);
        BitmapFont.labelFont.drawGlyphs(g, entry.title, MainCanvas.cellWidth, 8, 2);
        // A scroll line past the end is taken back to the last line. An empty entry gives -1, and
        // nothing is drawn.
        int line = scrollLine < entry.lines.size() ? scrollLine : entry.lines.size() - 1;
        // Lines are drawn upward from the bottom, newest first, and stop before they reach the
        // title.
        for (int lineY = bottom - lineHeight; line >= 0 && lineY > 8 + lineHeight; --line, lineY -= lineHeight) {
            BitmapFont.chatFont.drawGlyphs(g, (String) entry.lines.elementAt(line), 10, lineY, 0);
        }
    }

    /** The commands of buttons that have no listener of their own. */
    public final void handleCommand(final int command, final Object payload) {
        this.onMessage(command, payload);
    }

    public final void onMessage(final int msg, final Object result) {
        switch (msg) {
            case CMD_MENU: {
                final SyncVector items = new SyncVector();
                items.addElement(new Button(Texts.mapLabel, this, CMD_MAP, null));
                items.addElement(new Button(Texts.chatLabel, this, CMD_CHAT, null));
                items.addElement(new Button(Texts.bagLabel, this, CMD_BAG, null));
                items.addElement(MenuActions.createItem(Texts.autoLabel, 99));
                this.openMenu(items);
                return;
            }
            case CMD_NPC_CHOICE: {
                final int[] choice = (int[]) result;
                // The payload is the three values listed for CMD_NPC_CHOICE, sent in that order.
                PacketSender.getInstance().sendThreeBytes(choice[0], choice[1], choice[2]);
                return;
            }
            case CMD_MAP:
                WorldMapScreen.initLayout().activate();
                return;
            case CMD_BAG:
                this.openBag();
                return;
            case CMD_ITEM:
                showItem(((Integer) result).intValue());
                return;
            case CMD_CHAT:
                this.scrollToEnd();
                isOpen = true;
                this.restoreKeys();
                return;
            case CMD_CLOSE_CHAT:
                isOpen = false;
                manageMode = false;
                this.restoreKeys();
                return;
            case CMD_CHANNEL:
                ChatHistory.getInstance().setIndex(((Integer) result).intValue());
                this.scrollToEnd();
                return;
            case CMD_WRITE:
                ChatInput.getInstance().listener = this;
                ChatInput.getInstance().begin(ChatHistory.getInstance().getCurrent().title);
                this.restoreKeys();
                return;
            case CMD_EDIT:
                manageMode = !manageMode;
                this.openChatMenu();
                return;
            case CMD_PRIVATE:
                MainCanvas.inputPanel.setText(Texts.privateNamePrompt, new Button(Texts.okLabel, this, CMD_PRIVATE_NAME, null), 0);
                return;
            case CMD_PRIVATE_NAME:
                // The name is trimmed; openConversation closes the panels and stops if nothing is
                // left.
                this.openConversation(MainCanvas.inputPanel.panel.getText().trim());
                return;
            case Scheduler.CMD_TASKS:
            case Scheduler.CMD_STOP:
            case Scheduler.CMD_START:
            case Scheduler.CMD_FORM:
                Scheduler.onCommand(msg, result);
                return;
            default:
                break;
        }
    }

    /** The chat input's text: sent to the channel or conversation it was typed for. */
    public final void onTextResult(final String text, final String context) {
        if (text == null || text.length() == 0) {
            return;
        }
        this.sendChat(text, context);
        this.restoreKeys();
    }

    /**
     * Sends the text where it was typed: in a private conversation (an entry of kind 2, titled
     * with the character's name) to that character only, shown in the entry at once; else to the map.
     */
    private void sendChat(final String text, final String context) {
        final ChatEntry entry = context == null ? null : ChatHistory.getInstance().findEntry(context);
        // Only an entry of kind 2 is a private conversation; any other context, or no entry at
        // all, goes to the map chat.
        if (entry != null && entry.index == 2) {
            PacketSender.getInstance().sendTwoStrings(context, text);
            entry.appendLines(Actor.getPlayer() != null ? Actor.getPlayer().name : "", text);
        } else {
            PacketSender.getInstance().sendChatMessage(text);
        }
    }

    /** Opens the conversation with the named character (its own chat entry) and starts a message to it. */
    private void openConversation(final String name) {
        MainCanvas.clearPanels();
        if (name.length() == 0) {
            return;
        }
        final ChatHistory history = ChatHistory.getInstance();
        ChatEntry entry = history.findEntry(name);
        if (entry == null) {
            // A name with no entry yet gets a new one, so writing to someone new starts a
            // conversation.
            entry = history.createEntry(name);
        }
        history.selectEntry(entry);
        isOpen = true;
        this.scrollToEnd();
        ChatInput.getInstance().listener = this;
        ChatInput.getInstance().begin(name);
        this.restoreKeys();
    }

    /** The chat input closed. */
    public final void dismiss() {
        this.restoreKeys();
    }
}
