/**
 * The handler of what the server sends (PacketReader hands it every packet) and of the connection
 * failing or being lost.
 */
public final class ConnectionListener {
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
                    Scheduler.onText(text);
                    break;
                }
                case NOTICE: {
                    final String text = in.readUTF();
                    GameScreen.pendingMessages.addElement(text);
                    Scheduler.onText(text);
                    break;
                }
                case MAP:
                    readMap(in);
                    break;
                case NPC_TEMPLATES: {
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
                    final ChatHistory chat = ChatHistory.getInstance();
                    if (channel >= 0 && channel < chat.entries.size()) {
                        ((ChatEntry) chat.entries.elementAt(channel)).appendLines(speaker, text);
                    } else {
                        chat.updateEntry(speaker, speaker, text);
                    }
                    break;
                }
                case DATA: {
                    final byte kind = in.readByte();
                    final short id = in.readShort();
                    final byte[] data = readData(in);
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
                default:
                    // HEARTBEAT and anything this client does not know: nothing to do.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
        NetworkClient.wakeWaiters();
    }

    /** Answers to the account packets (-29): the login by name and password, or by a code. */
    private void handleAccount(final byte sub, final java.io.DataInputStream in) throws java.io.IOException {
        if (sub == LOGIN || sub == CODE_LOGIN) {
            final boolean accepted = in.readByte() == 0;
            final String text = in.readUTF();
            this.loggedIn = accepted;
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
            if (data.length > 0) {
                SpriteAtlas.cacheData(id, data);
            }
        }
    }

    /** An int length, then that many bytes. */
    private static byte[] readData(final java.io.DataInputStream in) throws java.io.IOException {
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
            if (tables[i].entries == null) {
                tables[i].entries = new SlotEntry[count];
            }
            for (int j = 0; j < count; ++j) {
                final SlotEntry entry = new SlotEntry();
                entry.imageId = in.readShort();
                entry.offsetX = in.readByte();
                entry.offsetY = in.readByte();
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
        synchronized (TileMap.pathNodes) {
            TileMap.levelId = in.readShort();
            TileMap.zone = in.readShort();
            TileMap.backgroundId = in.readShort();
            TileMap.name = in.readUTF();
            TileMap.lastText = TileMap.name;
            TileMap.tileSize = in.readUnsignedByte();
            TileMap.columns = in.readShort();
            TileMap.rows = in.readShort();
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
    }

    /** The chosen character enters the game (after its map): who it is, where it stands, how it looks. */
    private void enterGame(final java.io.DataInputStream in) throws java.io.IOException {
        final Actor actor = new Actor();
        actor.userId = in.readInt();
        readLook(actor, in);
        Actor.player = actor;
        this.retrying = false;
        MainCanvas.clearPanels();
        GameScreen.getInstance().activate();
    }

    /** The connection could not be opened. */
    public final void connectionFailed() {
        this.loggedIn = false;
        this.failed = true;
        if (!this.retrying) {
            MainCanvas.messageBox.setContent(Texts.connectFailedMessage, null, null, null);
            MainCanvas.activeDialog = MainCanvas.messageBox;
        }
        NetworkClient.wakeWaiters();
    }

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
            NetworkClient.update();
        }
        NetworkClient.wakeWaiters();
    }
}
