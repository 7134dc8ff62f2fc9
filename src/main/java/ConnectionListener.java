/**
 * The handler of what the server sends (PacketReader hands it every packet) and of the connection
 * failing or being lost.
 */
public final class ConnectionListener {
    /**
     * Created on first use by getInstance.
     */
    private static ConnectionListener instance;

    /** Server packet types: the answers share the type (and sub-type) of the request they answer. */
    public static final byte ACCOUNT = -29;
    public static final byte GAME = -28;
    public static final byte LOGIN = -127;
    public static final byte CODE_LOGIN = -122;
    public static final byte REGISTER = 118;
    public static final byte CREATE = -125;
    public static final byte CHAT = -126;
    public static final byte IMAGE = -115;
    public static final byte DATA = 125;
    public static final byte PART_TABLES = 50;
    public static final byte LAYOUTS = 51;
    public static final byte SLOTS = 52;
    public static final byte ENTER = 53;
    public static final byte MESSAGE = 54;
    public static final byte CHAT_LINE = 55;
    public static final byte MAP = 56;
    public static final byte CHARACTER = 57;
    public static final byte LEAVE = 58;
    public static final byte NOTICE = 59;
    public static final byte STATE = 60;
    public static final byte NPC_TEMPLATES = 61;
    public static final byte NPCS = 62;
    public static final byte HEARTBEAT = -17;
    /** Fighting (80..88): the effect table, the monster kinds, the monsters of the map, one monster
     *  placed again, a hit on a monster, a monster's blow, a character's hit points, the player's
     *  skills and the weather of the map. */
    public static final byte EFFECTS = 80;
    public static final byte MONSTER_KINDS = 81;
    public static final byte MONSTERS = 82;
    public static final byte MONSTER_BACK = 83;
    public static final byte HIT = 84;
    public static final byte MONSTER_ATTACK = 85;
    public static final byte HEALTH = 86;
    public static final byte SKILLS = 87;
    public static final byte WEATHER = 88;
    /** A message to the whole world (the marquee): UTF text, short frames it holds. */
    public static final byte WORLD_MESSAGE = 90;
    /** The player's auto-task counts (auto, 110..117): int rounds remaining, int progress count, boolean busy. */
    public static final byte AUTO_STATE = 110;
    /** An npc's menu, the answer to talking to it (world, 63..79): byte npc kind, byte menu id, byte n, n x UTF item. */
    public static final byte NPC_MENU = 63;
    /**
     * Items (items, 100..109). 100 templates: byte n; n x (UTF option text, byte group) (the option
     * kinds, kind = index); short m; m x (short id, byte rank, byte category, UTF name, UTF
     * description, byte flags, short icon, short cost, boolean). 101 bag: byte size; per slot
     * boolean; item (short template, unsigned short count, boolean locked, byte upgrade, byte kind,
     * long time, byte n, n x (byte option kind, int value)). 102 an item on the map: short id, short
     * template, boolean falling; falling: short fromX, short fromY, short x, short groundY; else
     * short x, short y. 103 an item taken: short id, int id of the character that took it.
     */
    public static final byte ITEM_TEMPLATES = 100;
    public static final byte BAG = 101;
    public static final byte ITEM_DROP = 102;
    public static final byte ITEM_TAKEN = 103;

    /** Set once the server accepted the login on this connection. */
    public boolean loggedIn;
    /** Set while ReconnectTask opens the connection again: failures then only wake it. */
    public boolean retrying;
    /** Set when the connection could not be opened or was lost; ReconnectTask clears it. */
    public boolean failed;

    public static ConnectionListener getInstance() {
        if (instance == null) {
            instance = new ConnectionListener();
        }
        return instance;
    }

    /**
     * A read failure is printed and the rest of that packet is skipped; whatever it had set before
     * stays. The packet is closed and waiters are woken after every packet, failed or not.
     */
    public final void handlePacket(final Packet packet) {
        try {
            final java.io.DataInputStream in = packet.getInputStream();
            switch (packet.type) {
                case ACCOUNT:
                    this.handleAccount(in.readByte(), in);
                    break;
                case GAME:
                    this.handleGame(in.readByte(), in);
                    break;
                case REGISTER:
                    // The leading byte is read and ignored; the text is shown either way.
                    in.readByte();
                    MainCanvas.clearPanels();
                    MainCanvas.showMessage(in.readUTF());
                    break;
                case PART_TABLES:
                    readPartTables(in);
                    break;
                case LAYOUTS:
                    LayoutEntry.load(packet);
                    break;
                case SLOTS:
                    this.readSlots(in);
                    break;
                case ENTER:
                    this.enterGame(in);
                    break;
                case MESSAGE: {
                    final String text = in.readUTF();
                    MainCanvas.clearPanels();
                    MainCanvas.showMessage(text);
                    // Scheduler sees the text of every message, notice and chat line.
                    Scheduler.onText(text);
                    break;
                }
                case NOTICE: {
                    final String text = in.readUTF();
                    showNotice(text);
                    Scheduler.onText(text);
                    break;
                }
                case WORLD_MESSAGE:
                    // Java evaluates arguments left to right, so the UTF text is read before the
                    // short, matching the wire order.
                    Marquee.enqueueText(in.readUTF(), in.readShort(), BitmapFont.kindJ);
                    break;
                case MAP:
                    readMap(in);
                    break;
                case NPC_TEMPLATES: {
                    // The whole template table is replaced.
                    final NpcTemplate[] templates = new NpcTemplate[in.readShort()];
                    for (int i = 0; i < templates.length; ++i) {
                        templates[i] = new NpcTemplate();
                        templates[i].id = in.readShort();
                        templates[i].name = in.readUTF();
                        templates[i].firstPartSet = in.readShort();
                        templates[i].secondPartSet = in.readShort();
                        templates[i].thirdPartSet = in.readShort();
                    }
                    Npc.templates = templates;
                    break;
                }
                case NPCS: {
                    // The npcs of the map: id, kind, place, template (NPC_TEMPLATES came before) and size.
                    final SyncVector npcs = new SyncVector();
                    for (int i = in.readShort(); i > 0; --i) {
                        // Arguments are read left to right: int id, byte kind, then three shorts.
                        final Npc npc = new Npc(in.readInt(), in.readByte(), in.readShort(), in.readShort(), in.readShort());
                        npc.setSize(in.readShort(), in.readShort());
                        npcs.addElement(npc);
                    }
                    GameScreen.npcs.removeAllElements();
                    for (int i = 0; i < npcs.size(); ++i) {
                        GameScreen.npcs.addElement(npcs.elementAt(i));
                    }
                    break;
                }
                case CHARACTER: {
                    final int id = in.readInt();
                    // A known id has its look updated in place; an unknown one is appended.
                    Actor actor = GameScreen.findProfile(id);
                    if (actor == null) {
                        actor = new Actor();
                        actor.userId = id;
                        GameScreen.characters.addElement(actor);
                    }
                    readLook(actor, in);
                    break;
                }
                case LEAVE: {
                    final Actor actor = GameScreen.findProfile(in.readInt());
                    if (actor != null) {
                        GameScreen.characters.removeElement(actor);
                    }
                    break;
                }
                case STATE: {
                    final int id = in.readInt();
                    // The player's own character is matched before the characters of the map. Both
                    // state bytes are read even when the id is unknown.
                    final Actor actor = Actor.player != null && Actor.player.userId == id ? Actor.player : GameScreen.findProfile(id);
                    final byte state = in.readByte();
                    final byte action = in.readByte();
                    if (actor != null) {
                        actor.state = state;
                        actor.action = action;
                        Scheduler.onActorState(actor, state, action);
                    }
                    break;
                }
                case CHAT_LINE: {
                    final int channel = in.readByte();
                    final String speaker = in.readUTF();
                    final String text = in.readUTF();
                    Scheduler.onText(text);
                    // Channel -1 is passed to Scheduler as a private line.
                    if (channel == -1) {
                        Scheduler.onPrivateText(speaker, text);
                    }
                    final ChatHistory chat = ChatHistory.getInstance();
                    // A channel in range appends to that chat entry. Any other channel, -1
                    // included, goes to an entry named after the speaker.
                    if (channel >= 0 && channel < chat.entries.size()) {
                        ((ChatEntry) chat.entries.elementAt(channel)).appendLines(speaker, text);
                        showBubble(channel, speaker, text);
                    } else {
                        chat.updateEntry(speaker, speaker, text);
                    }
                    break;
                }
                case NPC_MENU: readNpcMenu(in); break;
                case ITEM_TEMPLATES: readItemTemplates(in); break;
                case BAG: readBag(in); break;
                case ITEM_DROP: readItemDrop(in); break;
                case ITEM_TAKEN: itemTaken(in.readShort(), in.readInt()); break;
                case AUTO_STATE:
                    readAutoState(in);
                    break;
                case DATA: {
                    final byte kind = in.readByte();
                    final short id = in.readShort();
                    final byte[] data = readData(in);
                    // Kind 1 becomes an image. Any other kind is kept as raw bytes in spare under
                    // the id as text.
                    if (kind == 1) {
                        ImageCache.storeImage(id, data);
                    } else {
                        CacheEntry entry = (CacheEntry) ImageCache.spare.get(String.valueOf(id));
                        if (entry == null) {
                            entry = new CacheEntry();
                            ImageCache.spare.put(String.valueOf(id), entry);
                        }
                        entry.data = data;
                    }
                    break;
                }
                case EFFECTS: readEffects(in); break;
                case MONSTER_KINDS: readMonsterKinds(in); break;
                case MONSTERS: readMonsters(in); break;
                case MONSTER_BACK: readMonster(in); break;
                case HIT: readHit(in); break;
                case MONSTER_ATTACK: readMonsterAttack(in); break;
                case HEALTH: readHealth(in); break;
                case SKILLS: readSkills(in); break;
                case WEATHER: readWeather(in); break;
                default:
                    // HEARTBEAT and anything this client does not know: nothing to do.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
        // Threads waiting on an answer check again after each packet.
        NetworkClient.wakeWaiters();
    }

    /** Answers to the account packets (-29): the login by name and password, or by a code. */
    private void handleAccount(final byte sub, final java.io.DataInputStream in) throws java.io.IOException {
        if (sub == LOGIN || sub == CODE_LOGIN) {
            // A status byte of 0 means accepted.
            final boolean accepted = in.readByte() == 0;
            final String text = in.readUTF();
            this.loggedIn = accepted;
            // While reconnecting, no panel is cleared and no message is shown, even on refusal.
            if (this.retrying) {
                // ReconnectTask waits for this answer; the lists that follow pick the character again.
                return;
            }
            MainCanvas.clearPanels();
            if (!accepted) {
                MainCanvas.showMessage(text);
            }
        }
    }

    /** Answers to the game packets (-28): character creation, images by id. */
    private void handleGame(final byte sub, final java.io.DataInputStream in) throws java.io.IOException {
        if (sub == CREATE) {
            final boolean accepted = in.readByte() == 0;
            final String text = in.readUTF();
            if (!accepted) {
                MainCanvas.clearPanels();
                MainCanvas.showMessage(text);
            }
            // On success the server sends the slot list again, with the new character in it.
        } else if (sub == IMAGE) {
            final int id = in.readInt();
            final byte[] data = readData(in);
            // An empty block is not cached.
            if (data.length > 0) {
                SpriteAtlas.cacheData(id, data);
            }
        }
    }

    /** A line said on the map (channel 0) shows over its speaker: the player or a character on the map. */
    private static void showBubble(final int channel, final String speaker, final String text) {
        // The speaker is matched by name, the player first, then the first character with that
        // name.
        Actor actor = Actor.player != null && speaker.equals(Actor.player.name) ? Actor.player : null;
        for (int i = 0; actor == null && i < GameScreen.characters.size(); ++i) {
            final Actor other = (Actor) GameScreen.characters.elementAt(i);
            if (speaker.equals(other.name)) {
                actor = other;
            }
        }
        if (channel == 0 && actor != null) {
            SpeechBubble.show(text, 0, actor);
        }
    }

    /** A notice of the server runs in the ticker and stays in the system channel of the chat. */
    private static void showNotice(final String text) {
        Ticker.enqueue(text);
        // The system channel is found by its title. Without it, the notice only runs in the
        // ticker.
        final ChatEntry system = ChatHistory.getInstance().findEntry(Texts.thirdChannelTexts[0]);
        if (system != null) {
            system.addText(text);
        }
    }

    /** An int length, then that many bytes. */
    private static byte[] readData(final java.io.DataInputStream in) throws java.io.IOException {
        // A negative length throws here, and handlePacket catches it.
        final byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return data;
    }

    /** The part tables: a count, then per table its type, its entry count and the entries. */
    private static void readPartTables(final java.io.DataInputStream in) throws java.io.IOException {
        final SlotTable[] tables = new SlotTable[in.readShort()];
        for (int i = 0; i < tables.length; ++i) {
            tables[i] = new SlotTable(in.readByte());
            final int count = in.readUnsignedByte();
            // The entries array is made only if the SlotTable constructor left none.
            if (tables[i].entries == null) {
                tables[i].entries = new SlotEntry[count];
            }
            for (int j = 0; j < count; ++j) {
                final SlotEntry entry = new SlotEntry();
                entry.imageId = in.readShort();
                entry.offsetX = in.readByte();
                entry.offsetY = in.readByte();
                // Entries beyond the array's length are still read, so the stream stays in step,
                // but they are dropped.
                if (j < tables[i].entries.length) {
                    tables[i].entries[j] = entry;
                }
            }
        }
        GameScreen.parts = tables;
    }

    /** The account's character slots; shows them, or picks the character again after a reconnect. */
    private void readSlots(final java.io.DataInputStream in) throws java.io.IOException {
        final SlotSelectScreen screen = SlotSelectScreen.initLayout();
        final int count = in.readUnsignedByte();
        final String[] names = new String[count];
        final String[] details = new String[count];
        final int[] scores = new int[count];
        final byte[] types = new byte[count];
        final int[] back = new int[count];
        final int[] mid = new int[count];
        final int[] front = new int[count];
        final int[] top = new int[count];
        for (int i = 0; i < count; ++i) {
            // An empty slot sends only its flag, so its name stays null and its numbers stay 0.
            if (!in.readBoolean()) {
                continue;
            }
            names[i] = in.readUTF();
            scores[i] = in.readInt();
            details[i] = in.readUTF();
            types[i] = in.readByte();
            back[i] = in.readShort();
            mid[i] = in.readShort();
            front[i] = in.readShort();
            top[i] = in.readShort();
        }
        screen.levelScores = scores;
        screen.levelDetails = details;
        screen.levelTypes = types;
        screen.backLayers = back;
        screen.midLayers = mid;
        screen.frontLayers = front;
        screen.topLayers = top;
        screen.levelNames = names;
        // After a reconnect with a remembered choice, the choice is sent again instead of showing
        // the list. retrying stays set until ENTER arrives.
        if (this.retrying && SlotSelectScreen.selectedLevel.length() > 0) {
            PacketSender.getInstance().sendChatMessage(SlotSelectScreen.selectedLevel);
            return;
        }
        this.retrying = false;
        MainCanvas.clearPanels();
        screen.activate();
    }

    /** A character's name, class, place, the four part sets it wears and its size. */
    private static void readLook(final Actor actor, final java.io.DataInputStream in) throws java.io.IOException {
        actor.name = in.readUTF();
        actor.classId = in.readByte();
        actor.x = in.readShort();
        actor.y = in.readShort();
        for (int i = 0; i < 4; ++i) {
            actor.partSets[i] = in.readShort();
        }
        actor.setSize(in.readShort(), in.readShort());
    }

    /** The map the player is on: its ids, name, cells and their flags, exits, bounds and the map names. */
    private static void readMap(final java.io.DataInputStream in) throws java.io.IOException {
        // The map is rebuilt under the pathNodes lock, so code holding that lock never sees half a
        // map.
        synchronized (TileMap.pathNodes) {
            TileMap.levelId = in.readShort();
            TileMap.zone = in.readShort();
            TileMap.backgroundId = in.readShort();
            TileMap.name = in.readUTF();
            TileMap.lastText = TileMap.name;
            TileMap.tileSize = in.readUnsignedByte();
            TileMap.columns = in.readShort();
            TileMap.rows = in.readShort();
            // One flag byte per cell, so a 20 by 15 map reads 300 bytes.
            final byte[] flags = new byte[TileMap.columns * TileMap.rows];
            in.readFully(flags);
            TileMap.tileFlags = flags;
            TileMap.pathNodes.removeAllElements();
            for (int i = in.readUnsignedByte(); i > 0; --i) {
                TileMap.pathNodes.addElement(new Waypoint(in.readShort(), in.readShort(), in.readShort(), in.readShort()));
            }
            TileMap.hintCount = in.readUnsignedByte();
            GameScreen.boundMinX = in.readShort();
            GameScreen.boundMaxX = in.readShort();
            GameScreen.boundMaxY = in.readShort();
            final String[] names = new String[in.readShort()];
            for (int i = 0; i < names.length; ++i) {
                if (in.readBoolean()) {
                    names[i] = in.readUTF();
                }
            }
            TileMap.levelNames = names;
            TileMap.cellImages = null;
            TileMap.swapCellImages();
        }
        // The characters of the map before come again with the new one.
        GameScreen.characters.removeAllElements();
        // Items on the ground of the map before are dropped too.
        GameScreen.groundItems.removeAllElements();
    }

    /** The option kinds (AttributeType, kind = index) and the item templates (ItemRegistry). */
    private static void readItemTemplates(final java.io.DataInputStream in) throws java.io.IOException {
        final AttributeType[] kinds = new AttributeType[in.readUnsignedByte()];
        for (int i = 0; i < kinds.length; ++i) {
            kinds[i] = new AttributeType();
            // The kind equals the index, so an option kind byte indexes attributeTypes directly.
            kinds[i].kind = i;
            kinds[i].prefix = in.readUTF();
            kinds[i].group = in.readByte();
        }
        AttributeType.attributeTypes = kinds;
        // Templates of before are dropped before the new ones are registered.
        ItemRegistry.registry.clear();
        for (int i = in.readShort(); i > 0; --i) {
            ItemRegistry.register(new ItemType(in.readShort(), in.readByte(), in.readByte(), in.readUTF(), in.readUTF(),
                    in.readByte(), in.readShort(), in.readShort(), in.readBoolean()));
        }
    }

    /** The player's bag, slot by slot: each item knows its slot (width) and count (height). */
    private static void readBag(final java.io.DataInputStream in) throws java.io.IOException {
        final Item[] bag = new Item[in.readUnsignedByte()];
        for (int i = 0; i < bag.length; ++i) {
            if (in.readBoolean()) {
                final Item item = new Item();
                item.type = ItemRegistry.findById(in.readShort());
                // The count is unsigned, 0 to 65535.
                item.height = in.readUnsignedShort();
                item.active = in.readBoolean();
                item.turn = in.readByte();
                item.kind = in.readByte();
                item.elapsedMillis = in.readLong();
                item.effects = new SyncVector();
                for (int n = in.readUnsignedByte(); n > 0; --n) {
                    item.effects.addElement(new Attribute(in.readUnsignedByte(), in.readInt()));
                }
                // width holds the slot index, as the class says.
                item.width = i;
                bag[i] = item;
            }
        }
        // The selection is kept while it lies inside the new bag. Slot 12 with a 10-slot bag goes
        // back to 0.
        if (GameScreen.selectedSlot >= bag.length) {
            GameScreen.selectedSlot = 0;
        }
        // A bag read before the player enters is dropped.
        if (Actor.player != null) {
            Actor.player.inventory = bag;
        }
        GameScreen.refresh();
    }

    /** An item on the map: one that falls to its place on the ground, or one lying there already. */
    private static void readItemDrop(final java.io.DataInputStream in) throws java.io.IOException {
        final short id = in.readShort();
        final short template = in.readShort();
        // The falling flag is read first, then four or two shorts in wire order.
        final ItemMotion item = in.readBoolean()
                ? new ItemMotion(id, template, in.readShort(), in.readShort(), in.readShort(), in.readShort())
                : new ItemMotion(id, template, in.readShort(), in.readShort());
        // An item with the same id is removed and the new one is appended at the end.
        final ItemMotion old = ItemMotion.find(id);
        if (old != null) {
            GameScreen.groundItems.removeElement(old);
        }
        GameScreen.groundItems.addElement(item);
    }

    /** An item on the map was taken: it flies to the character that took it, then it is gone. */
    private static void itemTaken(final short id, final int characterId) {
        final ItemMotion item = ItemMotion.find(id);
        if (item == null) {
            return;
        }
        final Actor actor = Actor.player != null && Actor.player.userId == characterId ? Actor.player : GameScreen.findProfile(characterId);
        if (actor != null) {
            // The item flies to mid-body: y 100 and height 40 give 80.
            item.setTarget(actor.x, actor.y - actor.height / 2);
        } else {
            // When the taker is not known, the item is simply marked done.
            item.done = true;
        }
    }

    /** The counts the auto tasks wait on (EndState: rounds remaining; WaitState: progress; StepState: busy). */
    private static void readAutoState(final java.io.DataInputStream in) throws java.io.IOException {
        // All three values are read even with no player, and are then dropped.
        final int remaining = in.readInt();
        final int counter = in.readInt();
        final boolean busy = in.readBoolean();
        final Actor player = Actor.getPlayer();
        if (player != null) {
            player.remaining = remaining;
            player.counter = counter;
            player.busy = busy;
        }
    }

    /** The chosen character enters the game (after its map): who it is, where it stands, how it looks. */
    private void enterGame(final java.io.DataInputStream in) throws java.io.IOException {
        final Actor actor = new Actor();
        actor.userId = in.readInt();
        readLook(actor, in);
        Actor.player = actor;
        Actor.active = true;
        // Entering the game ends a reconnect.
        this.retrying = false;
        MainCanvas.clearPanels();
        GameScreen.getInstance().activate();
    }

    /**
     * An npc's menu (NPC_MENU): the items open in the popup menu; a choice goes back to the npc
     * (GameScreen.CMD_NPC_CHOICE), closing it tells the server (HorizontalMenu, with the menu id).
     */
    private static void readNpcMenu(final java.io.DataInputStream in) throws java.io.IOException {
        final int npc = in.readUnsignedByte();
        final int menuId = in.readUnsignedByte();
        final SyncVector items = new SyncVector();
        // Each button carries the npc, the menu id and its own position in the menu.
        for (int i = in.readUnsignedByte(), index = 0; index < i; ++index) {
            items.addElement(new Button(in.readUTF(), GameScreen.getInstance(), GameScreen.CMD_NPC_CHOICE, new int[] { npc, menuId, index }));
        }
        // An empty menu is ignored, and nothing is cleared.
        if (items.size() == 0) {
            return;
        }
        MainCanvas.clearPanels();
        // One menu object is reused for every npc menu.
        if (MainCanvas.menu == null) {
            MainCanvas.menu = new HorizontalMenu();
        }
        MainCanvas.menu.setItems(items);
        MainCanvas.menu.id = menuId;
        // A server's menu tells the server when it is closed without a choice.
        MainCanvas.menu.notifyOnClose = true;
    }

    /** The player's own character or another one on the map, by id, or null. */
    private static Actor findActor(final int id) {
        return Actor.player != null && Actor.player.userId == id ? Actor.player : GameScreen.findProfile(id);
    }

    /** The effect table: short n; n x (short id, byte frames, frames x (short image, byte dx, byte dy)). */
    private static void readEffects(final java.io.DataInputStream in) throws java.io.IOException {
        final Owner[] owners = new Owner[in.readShort()];
        Owner[] table = new Owner[0];
        for (int i = 0; i < owners.length; ++i) {
            owners[i] = new Owner();
            owners[i].id = in.readShort();
            owners[i].frames = new SlotEntry[in.readUnsignedByte()];
            for (int j = 0; j < owners[i].frames.length; ++j) {
                owners[i].frames[j] = new SlotEntry();
                owners[i].frames[j].imageId = in.readShort();
                owners[i].frames[j].offsetX = in.readByte();
                owners[i].frames[j].offsetY = in.readByte();
            }
            // The table grows to the largest id + 1. Ids 3 and 7 give 8 places, with the others
            // null.
            if (owners[i].id >= table.length) {
                final Owner[] wider = new Owner[owners[i].id + 1];
                System.arraycopy(table, 0, wider, 0, table.length);
                table = wider;
            }
            table[owners[i].id] = owners[i];
        }
        GameScreen.effects = table;
    }

    /**
     * The monster kinds (Monster.maps, by kind id): short n; n x (short id, UTF name, byte reach
     * around home, byte step, byte way of moving, short version, int most hit points, byte frames,
     * frames x (int length, PNG)).
     */
    private static void readMonsterKinds(final java.io.DataInputStream in) throws java.io.IOException {
        // Kinds already known are kept. A kind sent again replaces the one with its id.
        LevelData[] table = Monster.maps != null ? Monster.maps : new LevelData[0];
        for (int i = in.readShort(); i > 0; --i) {
            final int id = in.readShort();
            final LevelData kind = new LevelData();
            kind.name = in.readUTF();
            kind.type = in.readByte();
            kind.flags = in.readByte();
            kind.count = in.readByte();
            kind.version = in.readShort();
            kind.size = in.readInt();
            kind.images = new javax.microedition.lcdui.Image[in.readUnsignedByte()];
            for (int j = 0; j < kind.images.length; ++j) {
                // Every frame image is decoded as it is read.
                kind.images[j] = ImageCache.createImage(readData(in));
            }
            if (id >= table.length) {
                final LevelData[] wider = new LevelData[id + 1];
                System.arraycopy(table, 0, wider, 0, table.length);
                table = wider;
            }
            table[id] = kind;
        }
        Monster.maps = table;
    }

    /** The monsters of the map (they replace those of the map before): short n; n monster records. */
    private static void readMonsters(final java.io.DataInputStream in) throws java.io.IOException {
        // The old monsters are removed first, so a read failure partway leaves only those read so
        // far.
        GameScreen.units.removeAllElements();
        for (int i = in.readShort(); i > 0; --i) {
            readMonster(in);
        }
    }

    /**
     * One monster (back) on the map: byte id, short kind, short level, short x, short y, int hit
     * points, int most hit points. A monster with a known id is placed again.
     */
    private static void readMonster(final java.io.DataInputStream in) throws java.io.IOException {
        final byte id = in.readByte();
        Monster monster = Monster.findById(id);
        final boolean known = monster != null;
        if (!known) {
            monster = new Monster();
            monster.kind = id;
            // No skill of its own: it walks up to its target and strikes.
            monster.setSound((short) -1, (byte) 0, (byte) 0);
        }
        // The same fields are read whether the monster is known or new.
        monster.typeId = in.readShort();
        monster.altPower = in.readShort();
        final int x = in.readShort();
        final int y = in.readShort();
        final int hp = in.readInt();
        monster.place(x, y, hp, in.readInt());
        if (!known) {
            // Only a new monster is appended; a known one stays where it is in the list.
            GameScreen.units.addElement(monster);
        }
    }

    /** A hit on a monster: int attacker id, byte monster id, int hit points left, short hit effect. */
    private static void readHit(final java.io.DataInputStream in) throws java.io.IOException {
        final Actor attacker = findActor(in.readInt());
        final Monster monster = Monster.findById(in.readByte());
        final int hp = in.readInt();
        final short effect = in.readShort();
        // A hit on an unknown monster is dropped, effect and all. A null attacker is still passed
        // on.
        if (monster != null) {
            monster.takeHit(attacker, hp);
            // The effect shows half of barOffset above the monster's place.
            Effect.spawn(effect, monster.posX, monster.posY - monster.barOffset / 2, 1);
        }
    }

    /** A monster strikes a character: byte monster id, int character id, int damage. */
    private static void readMonsterAttack(final java.io.DataInputStream in) throws java.io.IOException {
        final Monster monster = Monster.findById(in.readByte());
        final Actor target = findActor(in.readInt());
        final int damage = in.readInt();
        // The blow applies only when both sides are known and the monster is alive.
        if (monster != null && target != null && monster.isAlive()) {
            monster.reward = damage;
            monster.setBody(target);
        }
    }

    /** A character's hit points: int id, int hit points, int most. */
    private static void readHealth(final java.io.DataInputStream in) throws java.io.IOException {
        final Actor actor = findActor(in.readInt());
        final int hp = in.readInt();
        final int maxHp = in.readInt();
        if (actor != null) {
            actor.hp = hp;
            actor.maxHp = maxHp;
        }
    }

    /**
     * The player's skills: byte n; n x (short id, UTF name, short icon image, int cool-down ms,
     * short reach across, short reach up and down, byte most targets, short effect id).
     */
    private static void readSkills(final java.io.DataInputStream in) throws java.io.IOException {
        // The skill list is replaced, each skill is also registered, and the selection goes back
        // to the first.
        final Skill[] skills = new Skill[in.readUnsignedByte()];
        for (int i = 0; i < skills.length; ++i) {
            final Skill skill = new Skill();
            skill.spriteId = in.readShort();
            skill.definition = new SkillDefinition();
            skill.definition.name = in.readUTF();
            skill.definition.flags = in.readShort();
            // The definition's sprites hold just this skill.
            skill.definition.sprites = new Skill[] { skill };
            skill.duration = in.readInt();
            skill.baseWidth = in.readShort();
            skill.baseHeight = in.readShort();
            skill.baseDepth = in.readUnsignedByte();
            skill.frameIndex = in.readShort();
            SkillRegistry.register(skill);
            skills[i] = skill;
        }
        GameScreen.skills = skills;
        GameScreen.skillIndex = 0;
    }

    /** The weather of the map: byte mode (0 none; WeatherEffect: 1 leaves, 3 rain), byte particles. */
    private static void readWeather(final java.io.DataInputStream in) throws java.io.IOException {
        final byte mode = in.readByte();
        final int count = in.readUnsignedByte();
        // The list is walked from the end so a removal does not skip the next element.
        for (int i = SceneObject.topEffects.size() - 1; i >= 0; --i) {
            if (SceneObject.topEffects.elementAt(i) instanceof WeatherEffect) {
                SceneObject.topEffects.removeElementAt(i);
            }
        }
        // Mode 0 only clears the weather.
        if (mode != 0) {
            SceneObject.topEffects.addElement(new WeatherEffect(mode, false, count));
        }
    }

    /** The connection could not be opened. */
    public final void connectionFailed() {
        this.loggedIn = false;
        this.failed = true;
        // The message is shown only outside a reconnect; while reconnecting, ReconnectTask is only
        // woken.
        if (!this.retrying) {
            MainCanvas.showInfo(Texts.connectFailedMessage, 8882, null);
        }
        NetworkClient.wakeWaiters();
    }

    /**
     * Both this and onClosed end the same way as a connection that could not be opened.
     */
    public final void onConnectionFailed() {
        this.connectionFailed();
    }

    public final void onClosed() {
        this.connectionFailed();
    }

    /** The open connection was lost. */
    public final void onConnectionLost() {
        this.loggedIn = false;
        this.failed = true;
        if (!this.retrying) {
            // Outside a reconnect, a lost connection calls NetworkClient.update instead of showing
            // a message.
            NetworkClient.update();
        }
        // Waiters are woken either way, so a blocked request sees failed.
        NetworkClient.wakeWaiters();
    }
}
