import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A plain stand-in for the game's server, NOT the real server: it only speaks the client's framing
 * and key exchange, so that the client can be run and tested on this machine.
 *
 * The wire format, as the client's NetworkClient, ConnectTask, PacketReader and Packet do it:
 * - a packet is a type byte, a two-byte length (high byte first) and the payload;
 * - on connect the client sends a packet of type -27 with no payload, in the clear;
 * - the server answers with a packet of type -27, in the clear, whose payload is a count byte
 *   (1..127) and that many bytes; the client's key is those bytes, each one XORed with the key
 *   byte before it (key[i] = sent[i] ^ key[i - 1]);
 * - from then on every byte both ways is XORed with the next byte of the key (one running
 *   position per direction, wrapping at the end of the key): the type, the two length bytes and
 *   the payload. A client packet of type -31 has its length in the clear (payload still XORed);
 * - a server packet of type -32 is an extended header: the real type, then a four-byte length.
 * The client queues its packets (NetworkClient.enqueue) until the key has arrived.
 *
 * Handlers for packet types are added with on(type, handler) (or on(type, sub, handler) for the
 * client's packets of type -29, -28 and -30, whose first payload byte is a sub-type). Packets
 * without a handler are kept (Session.received and StubServer.poll) and logged.
 *
 * Usage: java StubServer [port]   (default: the port of the first entry of servers.txt)
 */
public class StubServer implements Runnable {
    /** The client's first packet and the server's key-table packet. */
    public static final byte KEY_TABLE = -27;
    /** A client packet whose length goes in the clear. */
    public static final byte PLAIN_LENGTH = -31;
    /** A server packet header with a four-byte length. */
    public static final byte EXTENDED = -32;

    /** One packet as it arrived, decrypted. */
    public static final class Received {
        public final Session session;
        public final byte type;
        public final byte[] data;

        Received(final Session session, final byte type, final byte[] data) {
            this.session = session;
            this.type = type;
            this.data = data;
        }

        /** The sub-type of a -29/-28/-30 packet (its first payload byte), or 0 when empty. */
        public byte sub() {
            return this.data.length > 0 ? this.data[0] : 0;
        }

        public DataInputStream in() {
            return new DataInputStream(new java.io.ByteArrayInputStream(this.data));
        }
    }

    /** Answers one kind of client packet. */
    public interface Handler {
        void handle(Received packet) throws IOException;
    }

    /** One client connection, on its own thread. */
    public final class Session implements Runnable {
        public final int id;
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;
        /** The key as the client holds it after chaining; null until sent. */
        public volatile byte[] key;
        private int readIndex;
        private int writeIndex;
        public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
        /** What the game part holds for this connection: the client's language (0 English, 1 German),
         *  the logged-in account and the character in play (null when none). */
        public volatile int language;
        public volatile Game.Account account;
        public volatile Game.Hero hero;

        Session(final int id, final Socket socket) throws IOException {
            this.id = id;
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                // The first packet comes in the clear.
                final byte first = this.in.readByte();
                final byte[] firstData = new byte[this.in.readUnsignedShort()];
                this.in.readFully(firstData);
                keep(new Received(this, first, firstData));
                if (first != KEY_TABLE) {
                    log("session " + this.id + ": first packet has type " + first + ", not " + KEY_TABLE);
                }
                sendKeyTable();
                while (true) {
                    final byte type = decrypt(this.in.readByte());
                    final int length;
                    if (type == PLAIN_LENGTH) {
                        length = this.in.readUnsignedShort();
                    } else {
                        length = (decrypt(this.in.readByte()) & 0xFF) << 8 | decrypt(this.in.readByte()) & 0xFF;
                    }
                    final byte[] data = new byte[length];
                    this.in.readFully(data);
                    for (int i = 0; i < length; ++i) {
                        data[i] = decrypt(data[i]);
                    }
                    dispatch(new Received(this, type, data));
                }
            } catch (EOFException ex) {
                log("session " + this.id + ": closed by the client");
            } catch (IOException ex) {
                if (running) {
                    log("session " + this.id + ": " + ex);
                }
            } finally {
                close();
            }
        }

        /** Makes a key, sends it the way PacketReader.readKeyTable reads it, then encrypts. */
        private synchronized void sendKeyTable() throws IOException {
            final byte[] key = new byte[16 + random.nextInt(48)];
            random.nextBytes(key);
            final byte[] payload = new byte[1 + key.length];
            payload[0] = (byte) key.length;
            payload[1] = key[0];
            for (int i = 1; i < key.length; ++i) {
                payload[1 + i] = (byte) (key[i] ^ key[i - 1]);
            }
            this.out.writeByte(KEY_TABLE);
            this.out.writeShort(payload.length);
            this.out.write(payload);
            this.out.flush();
            this.key = key;
            log("session " + this.id + ": key of " + key.length + " bytes sent");
        }

        private byte decrypt(final byte b) {
            final byte result = (byte) (this.key[this.readIndex] ^ b);
            this.readIndex = (this.readIndex + 1) % this.key.length;
            return result;
        }

        private byte encrypt(final byte b) {
            final byte result = (byte) (this.key[this.writeIndex] ^ b);
            this.writeIndex = (this.writeIndex + 1) % this.key.length;
            return result;
        }

        /** Sends a packet to the client, encrypted (only after the key has been sent). */
        public synchronized void send(final byte type, final byte[] data) throws IOException {
            if (this.key == null) {
                throw new IllegalStateException("no key sent yet");
            }
            if (data.length > 0xFFFF) {
                this.out.writeByte(encrypt(EXTENDED));
                this.out.writeByte(encrypt(type));
                this.out.writeByte(encrypt((byte) (data.length >>> 24)));
                this.out.writeByte(encrypt((byte) (data.length >>> 16)));
                this.out.writeByte(encrypt((byte) (data.length >>> 8)));
                this.out.writeByte(encrypt((byte) data.length));
            } else {
                this.out.writeByte(encrypt(type));
                this.out.writeByte(encrypt((byte) (data.length >>> 8)));
                this.out.writeByte(encrypt((byte) data.length));
            }
            final byte[] bytes = new byte[data.length];
            for (int i = 0; i < data.length; ++i) {
                bytes[i] = encrypt(data[i]);
            }
            this.out.write(bytes);
            this.out.flush();
        }

        public void close() {
            try {
                this.socket.close();
            } catch (IOException ex) {
            }
            if (sessions.remove(this) && game != null) {
                game.left(this);
            }
        }
    }

    private final ServerSocket serverSocket;
    private final Map<Integer, Handler> handlers = Collections.synchronizedMap(new HashMap<Integer, Handler>());
    private final LinkedBlockingQueue<Received> unhandled = new LinkedBlockingQueue<Received>();
    public final List<Session> sessions = Collections.synchronizedList(new ArrayList<Session>());
    private final SecureRandom random = new SecureRandom();
    private volatile boolean running = true;
    private int sessionCount;
    public boolean verbose = true;
    /** The game part, when one serves on this server (new Game(server)). */
    public volatile Game game;

    /** Listens on the given port of this machine's loopback address (0: any free port). */
    public StubServer(final int port) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return this.serverSocket.getLocalPort();
    }

    /** Starts accepting connections on a thread of its own; returns this. */
    public StubServer start() {
        final Thread thread = new Thread(this, "stub-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void run() {
        log("listening on " + this.serverSocket.getLocalSocketAddress());
        while (this.running) {
            try {
                final Socket socket = this.serverSocket.accept();
                final Session session = new Session(++this.sessionCount, socket);
                this.sessions.add(session);
                log("session " + session.id + ": connected from " + socket.getRemoteSocketAddress());
                final Thread thread = new Thread(session, "stub-session-" + session.id);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException ex) {
                if (this.running) {
                    log("accept: " + ex);
                }
            }
        }
    }

    public void stop() {
        this.running = false;
        try {
            this.serverSocket.close();
        } catch (IOException ex) {
        }
        synchronized (this.sessions) {
            for (Session session : new ArrayList<Session>(this.sessions)) {
                session.close();
            }
        }
    }

    /** Adds the handler of client packets of this type. */
    public void on(final byte type, final Handler handler) {
        this.handlers.put(Integer.valueOf(type << 8), handler);
    }

    /** Adds the handler of client packets of this type (-29, -28, -30) and sub-type. */
    public void on(final byte type, final byte sub, final Handler handler) {
        this.handlers.put(Integer.valueOf(type << 8 | sub & 0xFF), handler);
    }

    /** The next packet no handler took, or null after the timeout. */
    public Received poll(final long timeoutMillis) throws InterruptedException {
        return this.unhandled.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void dispatch(final Received packet) throws IOException {
        Handler handler = null;
        if (isWrapper(packet.type) && packet.data.length > 0) {
            handler = this.handlers.get(Integer.valueOf(packet.type << 8 | packet.data[0] & 0xFF));
        }
        if (handler == null) {
            handler = this.handlers.get(Integer.valueOf(packet.type << 8));
        }
        packet.session.received.add(packet);
        if (handler != null) {
            handler.handle(packet);
        } else {
            log("session " + packet.session.id + ": packet type " + packet.type
                    + (isWrapper(packet.type) && packet.data.length > 0 ? " sub " + packet.data[0] : "") + ", " + packet.data.length + " bytes, kept");
            this.unhandled.add(packet);
        }
    }

    /** The client's packet types whose first payload byte is a sub-type (PacketSender.createPacket etc.). */
    public static boolean isWrapper(final byte type) {
        return type == -29 || type == -28 || type == -30;
    }

    private void keep(final Received packet) {
        packet.session.received.add(packet);
        this.unhandled.add(packet);
    }

    private void log(final String text) {
        if (this.verbose) {
            System.out.println("[stub server] " + text);
        }
    }

    /** The port of the first entry of servers.txt (the resource, or the file in the project). */
    static int defaultPort() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/servers.txt");
        if (in == null) {
            for (String path : new String[] { "src/main/resources/servers.txt", "../src/main/resources/servers.txt" }) {
                if (new File(path).isFile()) {
                    in = new FileInputStream(path);
                    break;
                }
            }
        }
        if (in == null) {
            throw new IOException("servers.txt not found: give the port as the first argument");
        }
        final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                final String[] fields = line.split(",");
                if (fields.length >= 4) {
                    return Integer.parseInt(fields[2].trim());
                }
            }
        } finally {
            reader.close();
        }
        throw new IOException("servers.txt has no entry: give the port as the first argument");
    }

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        final StubServer server = new StubServer(port);
        new Game(server);
        server.run();
    }

    /**
     * The stand-in's game: accounts and their characters, held in memory, and the answers to the
     * client's account, character and image packets, worked out from what it holds. The packet
     * layouts are those of the client's PacketSender (requests) and ConnectionListener (answers).
     *
     * Client to server (PacketSender; [sub] is the first payload byte):
     *   -29[-125] client info ... byte language ...   -29[-127] login: UTF name, UTF password, ...
     *   -29[-122] login by code: UTF code              118 register: UTF name, UTF password, UTF mail
     *   -28[-125] create: UTF name, byte class, byte appearance
     *   -28[-126] UTF text: the character to play (before one is chosen), chat (in play)
     *   -28[-115] int image id    125[1] short effect image id    125[2] short animation id
     *   1 position: short x, short y    -22 private: UTF name, UTF text    22 use item: byte slot
     *   40 talk to an npc: short npc kind id    29 npc menu choice: byte npc kind id, byte menu id, byte item
     *      (4 bytes: the menu closed)    41 go to a map: short map id
     *   -17 heartbeat
     * Server to client (ConnectionListener):
     *   -29[-127], -29[-122] login answer: byte 0 accepted / 1 refused, UTF text
     *   118 register answer, -28[-125] create answer: byte 0/1, UTF text
     *   50 part tables: short n; n x (byte SlotTable type, byte m, m x (short image, byte dx, byte dy))
     *   51 layout trees (LayoutEntry.load)    61 npc kinds: short n; n x (short id, UTF name, 3 x short part)
     *   52 slots: byte n; n x (boolean used; UTF name, int level, UTF detail, byte class, 4 x short part)
     *   56 map: short id, short zone, short background, UTF name, byte cell size, short columns,
     *      short rows, flag bytes, byte exits x 4 short, byte hints, short minX, short maxX,
     *      short maxY (cells), short n; n x (boolean; UTF map name)
     *   62 npcs: short n; n x (int id, byte kind, short x, short y, short kind index, short w, short h)
     *   53 enter: int id, look    57 character: int id, look    58 leave: int id
     *      (look: UTF name, byte class, short x, short y, 4 x short part, short width, short height)
     *   54 message (a dialog): UTF    59 notice (the ticker): UTF
     *   90 world message (the marquee, to everyone in play on every map): UTF text, short frames it holds
     *   55 chat line: byte channel (-1 private), UTF speaker, UTF text    60 state: int id, byte, byte
     *   110 auto state: int rounds left, int moves made, boolean busy (after enter and each position)
     *   63 npc menu: byte npc kind id, byte menu id, byte n, n x UTF item
     *   100 item templates (after login): byte n; n x (UTF option text, byte group); short m; m x (short id,
     *       byte rank, byte category, UTF name, UTF description, byte level, short icon, short price, boolean)
     *   101 bag (after enter, a take, a use): byte size; per slot boolean; short template, short count,
     *       boolean locked, byte upgrade, byte kind, long time, byte n, n x (byte option kind, int value)
     *   102 item on the map: short id, short template, boolean falling; falling: short fromX, short fromY,
     *       short x, short groundY; else short x, short y    103 item taken: short id, int character id
     *   -28[-115] image: int id, int length, PNG    125[kind] short id, int length, data
     *   -17 heartbeat
     */
    public static final class Game {
        // Client packets (PacketSender).
        public static final byte ACCOUNT = -29, GAME = -28, REGISTER = 118, DATA = 125, HEARTBEAT = -17;
        public static final byte LOGIN = -127, CLIENT_INFO = -125, CODE_LOGIN = -122;
        public static final byte CREATE = -125, CHAT = -126, IMAGE = -115;
        // Server packets of their own (ConnectionListener).
        public static final byte PART_TABLES = 50, LAYOUTS = 51, SLOTS = 52, ENTER = 53, MESSAGE = 54, CHAT_LINE = 55;
        public static final byte MAP = 56, CHARACTER = 57, LEAVE = 58, NOTICE = 59, NPC_TEMPLATES = 61, NPCS = 62;
        /** The npc kinds it holds: id, name (English, German) and the three part sets each wears. */
        public static final int[][] NPC_PARTS = { { 1, 11, 9, 10 }, { 2, 2, 0, 1 } };
        public static final String[][] NPC_NAMES = { { "Harbour master", "Hafenmeister" }, { "Trader", "Händler" } };
        /** Its npcs: map, template index, x, y. */
        public static final int[][] NPCS_PLACED = { { 0, 0, 240, 9 * 24 }, { 1, 1, 480, 9 * 24 } };        /** PacketSender.sendPosition: the player's character stands here now. */
        public static final byte POSITION = 1;
        /** PacketSender.sendTwoStrings: a private message (the name of the character it goes to, the text). */
        public static final byte PRIVATE = -22;
        /** A message to the whole world (ConnectionListener.WORLD_MESSAGE) and the frames it holds. */
        public static final byte WORLD_MESSAGE = 90;
        public static final int WORLD_HOLD = 40;
        /** PacketSender.sendUnitId: use the item in this bag slot (the client waits for the answer). */
        public static final byte USE_ITEM = 22;
        /** Items (ConnectionListener): 100 the option kinds and item templates, 101 a bag, 102 an item on the map, 103 an item taken. */
        public static final byte ITEM_TEMPLATES = 100, BAG = 101, ITEM_DROP = 102, ITEM_TAKEN = 103;
        /**
         * The option kinds it holds (kind = index): text (English, German) and group (9: the value is in
         * hundredths). The mark that the client fills with an option's value is hidden in its code, so
         * these texts carry none and show as they are.
         */
        public static final String[][] OPTION_TEXTS = { { "Attack", "Angriff" }, { "Defence", "Abwehr" }, { "Hit points", "Lebenspunkte" },
                { "Critical hits", "Kritische Treffer" }, { "Speed", "Tempo" } };
        public static final int[] OPTION_GROUPS = { 0, 0, 1, 9, 1 };
        /** The item templates it holds: id, rank, category (2: for every class), level, icon id, price. */
        public static final int[][] ITEMS = { { 1, 1, 2, 1, 21001, 100 }, { 2, 16, 2, 1, 21002, 10 }, { 3, 26, 2, 5, 21003, 40 }, { 4, 29, 2, 10, 21004, 900 } };
        public static final String[][] ITEM_NAMES = { { "Wooden sword", "Holzschwert" }, { "Health potion", "Heiltrank" },
                { "Iron ore", "Eisenerz" }, { "Horse", "Pferd" } };
        public static final String[][] ITEM_TEXTS = { { "A plain sword for a beginner.", "Ein einfaches Schwert für Anfänger." },
                { "Gives back hit points.", "Gibt Lebenspunkte zurück." }, { "Ore for the smith.", "Erz für den Schmied." },
                { "Carries its rider faster.", "Trägt seinen Reiter schneller." } };
        /** Slots of a bag; the kind of an item in the bag (one of the client's Item.isGroupA kinds). */
        public static final int BAG_SIZE = 12, BAG_KIND = 3;
        /** How near (pixels across) a character must come to an item on the ground to take it. */
        public static final int REACH = 24;
        /** The items lying on the maps. */
        public final List<Ground> ground = Collections.synchronizedList(new ArrayList<Ground>());
        private int groundCount;

        /** An item in a bag: template id, count, upgrade, when its time runs out (0: never), options (kind, value). */
        public static final class Held {
            public final int template;
            public int count, upgrade;
            public long expires;
            public int[][] options = new int[0][];

            Held(final int template, final int count) {
                this.template = template;
                this.count = count;
            }
        }

        /** An item lying on a map. */
        public static final class Ground {
            public final int id, template, map, x, y;

            Ground(final int id, final int template, final int map, final int x, final int y) {
                this.id = id;
                this.template = template;
                this.map = map;
                this.x = x;
                this.y = y;
            }
        }

        /** What a new character carries: a sword with two options and a week of time, five potions and a horse. */
        static Held[] starterBag() {
            final Held[] bag = new Held[BAG_SIZE];
            bag[0] = new Held(1, 1);
            bag[0].upgrade = 2;
            bag[0].expires = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
            bag[0].options = new int[][] { { 0, 12 }, { 3, 150 } };
            bag[1] = new Held(2, 5);
            bag[2] = new Held(4, 1);
            bag[2].options = new int[][] { { 4, 20 } };
            return bag;
        }

        /** The row of ITEMS for a template id, or -1. */
        static int itemRow(final int template) {
            for (int i = 0; i < ITEMS.length; ++i) {
                if (ITEMS[i][0] == template) {
                    return i;
                }
            }
            return -1;
        }
        /** The player's auto-task counts (ConnectionListener.AUTO_STATE): int rounds left, int moves made, boolean busy. */
        public static final byte AUTO_STATE = 110;
        /** The rounds an auto task gets when the character enters a map; each move it makes costs one. */
        public static final int AUTO_ROUNDS = 3;
        /** The maps it holds: names (English, German), size in cells of 24 pixels. */
        public static final String[][] MAP_NAMES = { { "Harbour", "Hafen" }, { "Forest", "Wald" }, { "Hills", "Hügel" } };
        public static final int MAP_COLUMNS = 40, MAP_ROWS = 10, TILE = 24;
        /** Character slots per account (SlotSelectScreen shows three). */
        public static final int SLOT_COUNT = 3;
        /** The part tables it serves: ids 0..PART_COUNT-1, each of 18 entries (SlotTable type 1). */
        public static final int PART_COUNT = 32, PART_TYPE = 1, PART_ENTRIES = 18;
        /** Image ids of the part entries start here (above the client's own sprite sheets). */
        public static final int IMAGE_BASE = 20000;

        public static final class Account {
            public final String name, password, email;
            public final Hero[] heroes = new Hero[SLOT_COUNT];

            Account(final String name, final String password, final String email) {
                this.name = name;
                this.password = password;
                this.email = email;
            }
        }

        public static final class Hero {
            public final int id;
            public final String name;
            public final byte classId, appearance;
            public int level = 1, map, x = 100, y = 9 * TILE;
            public int rounds = AUTO_ROUNDS, moves;
            public final Held[] bag = starterBag();

            Hero(final int id, final String name, final byte classId, final byte appearance) {
                this.id = id;
                this.name = name;
                this.classId = classId;
                this.appearance = appearance;
            }
        }

        public final Map<String, Account> accounts = Collections.synchronizedMap(new HashMap<String, Account>());
        private final StubServer server;
        private int heroCount;

        public Game(final StubServer server) {
            this.server = server;
            server.game = this;
            fightHandlers();
            server.on(PRIVATE, new Handler() {
                public void handle(final Received p) throws IOException {
                    final DataInputStream in = p.in();
                    final String target = in.readUTF();
                    final String text = in.readUTF();
                    final Hero from = p.session.hero;
                    Session to = null;
                    synchronized (server.sessions) {
                        for (Session other : server.sessions) {
                            if (other.hero != null && other.hero.name.equalsIgnoreCase(target)) {
                                to = other;
                            }
                        }
                    }
                    if (from == null || to == null) {
                        final Out out = new Out(NOTICE);
                        out.writeUTF(text(p.session, target + " is not here.", target + " ist nicht da."));
                        out.send(p.session);
                        return;
                    }
                    // Channel -1: a private conversation, under the sender's name.
                    final Out out = new Out(CHAT_LINE);
                    out.writeByte(-1);
                    out.writeUTF(from.name);
                    out.writeUTF(text);
                    out.send(to);
                }
            });
            server.on(USE_ITEM, new Handler() {
                public void handle(final Received p) throws IOException {
                    useItem(p.session, p.in().readUnsignedByte());
                }
            });
            server.on(TALK, new Handler() {
                public void handle(final Received p) throws IOException {
                    talk(p.session, p.in().readShort());
                }
            });
            server.on(NPC_CHOICE, new Handler() {
                public void handle(final Received p) throws IOException {
                    final DataInputStream in = p.in();
                    if (p.data.length == 3) {
                        npcChoice(p.session, in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
                    } else {
                        // Four bytes: the menu was closed without a choice (HorizontalMenu).
                        openMenus.remove(p.session);
                    }
                }
            });
            server.on(TRAVEL, new Handler() {
                public void handle(final Received p) throws IOException {
                    travel(p.session, p.in().readShort());
                }
            });
            server.on(POSITION, new Handler() {
                public void handle(final Received p) throws IOException {
                    final DataInputStream in = p.in();
                    final Hero hero = p.session.hero;
                    if (hero != null) {
                        hero.x = in.readShort();
                        hero.y = in.readShort();
                        toOthers(p.session, hero);
                        takeItems(p.session);
                        ++hero.moves;
                        hero.rounds = Math.max(0, hero.rounds - 1);
                        autoState(p.session, hero);
                    }
                }
            });
            server.on(ACCOUNT, CLIENT_INFO, new Handler() {
                public void handle(final Received p) throws IOException {
                    clientInfo(p);
                }
            });
            server.on(ACCOUNT, LOGIN, new Handler() {
                public void handle(final Received p) throws IOException {
                    login(p);
                }
            });
            server.on(ACCOUNT, CODE_LOGIN, new Handler() {
                public void handle(final Received p) throws IOException {
                    codeLogin(p);
                }
            });
            server.on(REGISTER, new Handler() {
                public void handle(final Received p) throws IOException {
                    register(p);
                }
            });
            server.on(GAME, CREATE, new Handler() {
                public void handle(final Received p) throws IOException {
                    create(p);
                }
            });
            server.on(GAME, CHAT, new Handler() {
                public void handle(final Received p) throws IOException {
                    chat(p);
                }
            });
            server.on(GAME, IMAGE, new Handler() {
                public void handle(final Received p) throws IOException {
                    final DataInputStream in = p.in();
                    in.readByte();
                    final int id = in.readInt();
                    final Out out = new Out(GAME, IMAGE);
                    out.writeInt(id);
                    out.data(image(id));
                    out.send(p.session);
                }
            });
            server.on(DATA, new Handler() {
                public void handle(final Received p) throws IOException {
                    final DataInputStream in = p.in();
                    final byte kind = in.readByte();
                    final short id = in.readShort();
                    final Out out = new Out(DATA, kind);
                    out.writeShort(id);
                    // 1: an effect image; 2: animation data, which the stand-in does not have.
                    out.data(kind == 1 ? image(id) : new byte[0]);
                    out.send(p.session);
                }
            });
            server.on(HEARTBEAT, new Handler() {
                public void handle(final Received p) throws IOException {
                    p.session.send(HEARTBEAT, new byte[0]);
                }
            });
        }

        /** A packet being written; with a sub-type, that is its first byte. */
        static final class Out extends DataOutputStream {
            private final byte type;

            Out(final byte type) {
                super(new java.io.ByteArrayOutputStream());
                this.type = type;
            }

            Out(final byte type, final byte sub) throws IOException {
                this(type);
                writeByte(sub);
            }

            void data(final byte[] data) throws IOException {
                writeInt(data.length);
                write(data);
            }

            void send(final Session session) throws IOException {
                flush();
                session.send(this.type, ((java.io.ByteArrayOutputStream) this.out).toByteArray());
            }
        }

        private static String text(final Session session, final String en, final String de) {
            return session.language == 1 ? de : en;
        }

        private void clientInfo(final Received p) throws IOException {
            final DataInputStream in = p.in();
            in.readByte();
            in.readByte(); // client type
            in.readByte(); // scale
            in.readBoolean();
            in.readInt(); // screen width
            in.readInt(); // screen height
            in.readBoolean();
            in.readBoolean(); // touch
            in.readUTF(); // platform
            in.readByte();
            in.readInt();
            p.session.language = in.readByte();
        }

        private void login(final Received p) throws IOException {
            final DataInputStream in = p.in();
            in.readByte();
            final String name = in.readUTF().trim().toLowerCase();
            final String password = in.readUTF().trim();
            final Account account = this.accounts.get(name);
            final Out out = new Out(ACCOUNT, LOGIN);
            if (account == null) {
                out.writeByte(1);
                out.writeUTF(text(p.session, "There is no account of that name.", "Es gibt kein Konto dieses Namens."));
                out.send(p.session);
                return;
            }
            if (!account.password.equals(password)) {
                out.writeByte(1);
                out.writeUTF(text(p.session, "Wrong password.", "Falsches Passwort."));
                out.send(p.session);
                return;
            }
            p.session.account = account;
            p.session.hero = null;
            out.writeByte(0);
            out.writeUTF(text(p.session, "Welcome, " + account.name + ".", "Willkommen, " + account.name + "."));
            out.send(p.session);
            sendPartTables(p.session);
            sendNpcTemplates(p.session);
            sendItemTemplates(p.session);
            sendLayouts(p.session);
            sendSlots(p.session);
        }

        private void register(final Received p) throws IOException {
            final DataInputStream in = p.in();
            final String name = in.readUTF().trim().toLowerCase();
            // The client sends the password as typed here, but trimmed at login.
            final String password = in.readUTF().trim();
            final String email = in.readUTF();
            final Out out = new Out(REGISTER);
            synchronized (this.accounts) {
                if (name.length() == 0 || password.length() == 0) {
                    out.writeByte(1);
                    out.writeUTF(text(p.session, "Name and password are needed.", "Name und Passwort werden gebraucht."));
                } else if (this.accounts.containsKey(name)) {
                    out.writeByte(1);
                    out.writeUTF(text(p.session, "That name is taken.", "Dieser Name ist vergeben."));
                } else {
                    this.accounts.put(name, new Account(name, password, email));
                    out.writeByte(0);
                    out.writeUTF(text(p.session, "Account " + name + " created. You can log in now.",
                            "Konto " + name + " angelegt. Du kannst dich jetzt anmelden."));
                }
            }
            out.send(p.session);
        }

        /** A login by code (PacketSender.sendSingleText): the stand-in issues no codes, so none is known. */
        private void codeLogin(final Received p) throws IOException {
            final DataInputStream in = p.in();
            in.readByte();
            final String code = in.readUTF().trim();
            final Out out = new Out(ACCOUNT, CODE_LOGIN);
            out.writeByte(1);
            out.writeUTF(text(p.session, "Unknown code: " + code, "Unbekannter Code: " + code));
            out.send(p.session);
        }

        private void create(final Received p) throws IOException {
            final DataInputStream in = p.in();
            in.readByte();
            final String name = in.readUTF().trim();
            final byte classId = in.readByte();
            final byte appearance = in.readByte();
            final Account account = p.session.account;
            final Out out = new Out(GAME, CREATE);
            String refusal = null;
            synchronized (this.accounts) {
                if (account == null) {
                    refusal = text(p.session, "Please log in first.", "Bitte melde dich zuerst an.");
                } else if (name.length() == 0) {
                    refusal = text(p.session, "Please enter a name.", "Bitte gib einen Namen ein.");
                } else if (findHero(name) != null) {
                    refusal = text(p.session, "That name is taken.", "Dieser Name ist vergeben.");
                } else if (appearance < 0 || appearance >= PART_COUNT) {
                    refusal = text(p.session, "Unknown appearance.", "Unbekanntes Aussehen.");
                } else {
                    int slot = 0;
                    while (slot < SLOT_COUNT && account.heroes[slot] != null) {
                        ++slot;
                    }
                    if (slot == SLOT_COUNT) {
                        refusal = text(p.session, "All slots are taken.", "Alle Plätze sind belegt.");
                    } else {
                        account.heroes[slot] = new Hero(++this.heroCount, name, classId, appearance);
                    }
                }
            }
            out.writeByte(refusal == null ? 0 : 1);
            out.writeUTF(refusal == null ? name : refusal);
            out.send(p.session);
            if (refusal == null) {
                sendSlots(p.session);
            }
        }

        /** Before a character is chosen, the text names the character to play; in play it is chat. */
        private void chat(final Received p) throws IOException {
            final DataInputStream in = p.in();
            in.readByte();
            final String text = in.readUTF();
            final Session session = p.session;
            if (session.hero == null) {
                Hero chosen = null;
                if (session.account != null) {
                    for (Hero hero : session.account.heroes) {
                        if (hero != null && hero.name.equals(text)) {
                            chosen = hero;
                        }
                    }
                }
                if (chosen == null) {
                    final Out out = new Out(MESSAGE);
                    out.writeUTF(text(session, "No such character.", "Diese Figur gibt es nicht."));
                    out.send(session);
                    return;
                }
                session.hero = chosen;
                sendMap(session, chosen.map);
                sendNpcs(session, chosen.map);
                final Out out = new Out(ENTER);
                out.writeInt(chosen.id);
                look(out, chosen);
                out.send(session);
                sendBag(session);
                chosen.rounds = AUTO_ROUNDS;
                autoState(session, chosen);
                fightState(session, chosen);
                for (Session other : others(session)) {
                    final Out notice = new Out(NOTICE);
                    notice.writeUTF(text(other, chosen.name + " has arrived.", chosen.name + " ist angekommen."));
                    notice.send(other);
                    final Out seen = new Out(CHARACTER);
                    seen.writeInt(other.hero.id);
                    look(seen, other.hero);
                    seen.send(session);
                }
                toOthers(session, chosen);
                toWorld(session, chosen);
                return;
            }
            synchronized (this.server.sessions) {
                for (Session other : new ArrayList<Session>(this.server.sessions)) {
                    if (other.hero != null && other.hero.map == session.hero.map) {
                        final Out out = new Out(CHAT_LINE);
                        out.writeByte(0);
                        out.writeUTF(session.hero.name);
                        out.writeUTF(text);
                        out.send(other);
                    }
                }
            }
        }

        /** The counts the client's auto tasks wait on: rounds left, moves made, never busy here. */
        private static void autoState(final Session session, final Hero hero) throws IOException {
            final Out out = new Out(AUTO_STATE);
            out.writeInt(hero.rounds);
            out.writeInt(hero.moves);
            out.writeBoolean(false);
            out.send(session);
        }

        /** Everyone else in play, on every map, hears that the character has entered the world. */
        private void toWorld(final Session session, final Hero hero) throws IOException {
            for (Session other : new ArrayList<Session>(this.server.sessions)) {
                if (other != session && other.hero != null) {
                    final Out out = new Out(WORLD_MESSAGE);
                    out.writeUTF(text(other, hero.name + " has entered the world.", hero.name + " hat die Welt betreten."));
                    out.writeShort(WORLD_HOLD);
                    out.send(other);
                }
            }
        }

        /** The other sessions whose characters are on the same map as this session's. */
        private List<Session> others(final Session session) {
            final List<Session> list = new ArrayList<Session>();
            synchronized (this.server.sessions) {
                for (Session other : this.server.sessions) {
                    if (other != session && other.hero != null && session.hero != null && other.hero.map == session.hero.map) {
                        list.add(other);
                    }
                }
            }
            return list;
        }

        /** Tells the others on the map where this character stands and how it looks. */
        private void toOthers(final Session session, final Hero hero) throws IOException {
            for (Session other : others(session)) {
                final Out out = new Out(CHARACTER);
                out.writeInt(hero.id);
                look(out, hero);
                out.send(other);
            }
        }

        /** A session has gone: the others on its map see its character leave. */
        void left(final Session session) {
            try {
                if (session.hero != null) {
                    for (Session other : others(session)) {
                        final Out out = new Out(LEAVE);
                        out.writeInt(session.hero.id);
                        out.send(other);
                    }
                }
            } catch (IOException ex) {
            }
        }

        /** Name, class, place, the four part sets (as in the slot list) and the size of a character. */
        private static void look(final Out out, final Hero hero) throws IOException {
            out.writeUTF(hero.name);
            out.writeByte(hero.classId);
            out.writeShort(hero.x);
            out.writeShort(hero.y);
            for (int part : parts(hero)) {
                out.writeShort(part);
            }
            out.writeShort(16);
            out.writeShort(40);
        }

        /** The part sets a character wears: its body, then the two parts of its class, then the body again on top. */
        private static int[] parts(final Hero hero) {
            return new int[] { hero.appearance, hero.classId == 0 ? 9 : 0, hero.classId == 0 ? 10 : 1, hero.appearance };
        }

        /** A map: ids, name, cells (the bottom row is ground, flag 1), no exits, its bounds in cells and all map names. */
        private void sendMap(final Session session, final int map) throws IOException {
            final Out out = new Out(MAP);
            out.writeShort(map);
            out.writeShort(0); // zone
            out.writeShort(map); // background
            out.writeUTF(MAP_NAMES[map][session.language == 1 ? 1 : 0]);
            out.writeByte(TILE);
            out.writeShort(MAP_COLUMNS);
            out.writeShort(MAP_ROWS);
            for (int row = 0; row < MAP_ROWS; ++row) {
                for (int column = 0; column < MAP_COLUMNS; ++column) {
                    out.writeByte(row == MAP_ROWS - 1 ? 1 : 0);
                }
            }
            out.writeByte(0); // exits
            out.writeByte(0); // hints
            out.writeShort(0);
            out.writeShort(MAP_COLUMNS);
            out.writeShort(MAP_ROWS);
            out.writeShort(MAP_NAMES.length);
            for (String[] names : MAP_NAMES) {
                out.writeBoolean(true);
                out.writeUTF(names[session.language == 1 ? 1 : 0]);
            }
            out.send(session);
            sendMonsters(session, map);
            sendGround(session, map);
        }

        /** The option kinds and the item templates, in the client's language. */
        private void sendItemTemplates(final Session session) throws IOException {
            final int language = session.language == 1 ? 1 : 0;
            final Out out = new Out(ITEM_TEMPLATES);
            out.writeByte(OPTION_TEXTS.length);
            for (int i = 0; i < OPTION_TEXTS.length; ++i) {
                out.writeUTF(OPTION_TEXTS[i][language]);
                out.writeByte(OPTION_GROUPS[i]);
            }
            out.writeShort(ITEMS.length);
            for (int i = 0; i < ITEMS.length; ++i) {
                out.writeShort(ITEMS[i][0]);
                out.writeByte(ITEMS[i][1]);
                out.writeByte(ITEMS[i][2]);
                out.writeUTF(ITEM_NAMES[i][language]);
                out.writeUTF(ITEM_TEXTS[i][language]);
                out.writeByte(ITEMS[i][3]);
                out.writeShort(ITEMS[i][4]);
                out.writeShort(ITEMS[i][5]);
                out.writeBoolean(true);
            }
            out.send(session);
        }

        /** The bag of the session's character. */
        private void sendBag(final Session session) throws IOException {
            final Hero hero = session.hero;
            if (hero == null) {
                return;
            }
            final Out out = new Out(BAG);
            synchronized (hero.bag) {
                out.writeByte(hero.bag.length);
                for (Held held : hero.bag) {
                    out.writeBoolean(held != null);
                    if (held == null) {
                        continue;
                    }
                    out.writeShort(held.template);
                    out.writeShort(held.count);
                    out.writeBoolean(false);
                    out.writeByte(held.upgrade);
                    out.writeByte(BAG_KIND);
                    out.writeLong(held.expires);
                    out.writeByte(held.options.length);
                    for (int[] option : held.options) {
                        out.writeByte(option[0]);
                        out.writeInt(option[1]);
                    }
                }
            }
            out.send(session);
        }

        /** The items lying on a map, as they lie. */
        private void sendGround(final Session session, final int map) throws IOException {
            synchronized (this.ground) {
                for (Ground item : this.ground) {
                    if (item.map == map) {
                        final Out out = new Out(ITEM_DROP);
                        out.writeShort(item.id);
                        out.writeShort(item.template);
                        out.writeBoolean(false);
                        out.writeShort(item.x);
                        out.writeShort(item.y);
                        out.send(session);
                    }
                }
            }
        }

        /**
         * Drops an item on a map: it falls from (fromX, fromY) to (x, groundY), where it lies until a
         * character comes within REACH of it. Everyone on the map is told. Returns the item's id.
         */
        public int dropItem(final int map, final int template, final int fromX, final int fromY, final int x, final int groundY) throws IOException {
            final Ground item;
            synchronized (this.ground) {
                item = new Ground(++this.groundCount, template, map, x, groundY);
                this.ground.add(item);
            }
            synchronized (this.server.sessions) {
                for (Session session : new ArrayList<Session>(this.server.sessions)) {
                    if (session.hero != null && session.hero.map == map) {
                        final Out out = new Out(ITEM_DROP);
                        out.writeShort(item.id);
                        out.writeShort(template);
                        out.writeBoolean(true);
                        out.writeShort(fromX);
                        out.writeShort(fromY);
                        out.writeShort(x);
                        out.writeShort(groundY);
                        out.send(session);
                    }
                }
            }
            return item.id;
        }

        /** The session's character takes the items within its reach that fit in its bag; everyone on the map sees them go. */
        private void takeItems(final Session session) throws IOException {
            final Hero hero = session.hero;
            final List<Ground> taken = new ArrayList<Ground>();
            synchronized (this.ground) {
                for (Ground item : new ArrayList<Ground>(this.ground)) {
                    if (item.map == hero.map && Math.abs(item.x - hero.x) <= REACH && addToBag(hero, item.template)) {
                        this.ground.remove(item);
                        taken.add(item);
                    }
                }
            }
            if (taken.isEmpty()) {
                return;
            }
            final List<Session> seeing = others(session);
            seeing.add(session);
            for (Ground item : taken) {
                for (Session other : seeing) {
                    final Out out = new Out(ITEM_TAKEN);
                    out.writeShort(item.id);
                    out.writeInt(hero.id);
                    out.send(other);
                }
            }
            sendBag(session);
        }

        /** One more of the template into the bag: onto a slot holding it when it stacks (rank above 15), else into a free slot. */
        private static boolean addToBag(final Hero hero, final int template) {
            final int row = itemRow(template);
            synchronized (hero.bag) {
                for (int i = 0; row >= 0 && ITEMS[row][1] > 15 && i < hero.bag.length; ++i) {
                    if (hero.bag[i] != null && hero.bag[i].template == template) {
                        ++hero.bag[i].count;
                        return true;
                    }
                }
                for (int i = 0; i < hero.bag.length; ++i) {
                    if (hero.bag[i] == null) {
                        hero.bag[i] = new Held(template, 1);
                        return true;
                    }
                }
            }
            return false;
        }

        /** Uses one of the item in the bag slot: the count drops, an empty slot is cleared; the bag and a message go back. */
        private void useItem(final Session session, final int slot) throws IOException {
            final Hero hero = session.hero;
            Held held = null;
            if (hero != null && slot < hero.bag.length) {
                synchronized (hero.bag) {
                    held = hero.bag[slot];
                    if (held != null && --held.count <= 0) {
                        hero.bag[slot] = null;
                    }
                }
            }
            final Out out = new Out(MESSAGE);
            if (held == null) {
                out.writeUTF(text(session, "There is no item in slot " + slot + ".", "Im Platz " + slot + " liegt nichts."));
            } else {
                final String[] name = ITEM_NAMES[itemRow(held.template)];
                out.writeUTF(text(session, "You used: " + name[0] + ".", "Benutzt: " + name[1] + "."));
                sendBag(session);
            }
            out.send(session);
        }

        // ---- The world: talking to npcs and going to another map (server packet types 63..79) ----
        // Client: 40 talk (PacketSender.sendSmallValue): short npc kind id; 29 npc menu
        //   (sendThreeBytes): byte npc kind id, byte menu id, byte item index (4 bytes, sendFourBytes:
        //   the menu was closed); 41 go to a map (sendShortChecked, TileMap.loadLevelAsync): short map id.
        // Server: 63 npc menu: byte npc kind id, byte menu id, byte n, n x UTF item.
        public static final byte TALK = 40, NPC_CHOICE = 29, TRAVEL = 41, NPC_MENU = 63;
        /** Each npc kind's menu (English, German): a chat line, then the trip to the other map. */
        public static final String[][][] NPC_MENUS = {
                { { "Chat", "Plaudern" }, { "Sail to the Forest", "Zum Wald segeln" } },
                { { "Chat", "Plaudern" }, { "Walk to the Harbour", "Zum Hafen gehen" } } };
        /** Where each npc kind's trip goes (a map id). */
        public static final int[] NPC_TRIPS = { 1, 0 };
        /** The menu each session has open: npc kind index, menu id. */
        private final Map<Session, int[]> openMenus = Collections.synchronizedMap(new HashMap<Session, int[]>());
        private int menuCount;

        /** The index of the npc kind with this id that stands on the character's map, or -1. */
        private static int npcOnMap(final Hero hero, final int kindId) {
            for (int[] npc : NPCS_PLACED) {
                if (npc[0] == hero.map && NPC_PARTS[npc[1]][0] == kindId) {
                    return npc[1];
                }
            }
            return -1;
        }

        /** Talking to an npc on the character's map opens its menu. */
        private void talk(final Session session, final int kindId) throws IOException {
            final int kind = session.hero == null ? -1 : npcOnMap(session.hero, kindId);
            if (kind < 0) {
                final Out out = new Out(NOTICE);
                out.writeUTF(text(session, "Nobody to talk to here.", "Hier ist niemand zum Reden."));
                out.send(session);
                return;
            }
            final int menuId;
            synchronized (this.openMenus) {
                menuId = ++this.menuCount & 0x7F;
                this.openMenus.put(session, new int[] { kind, menuId });
            }
            final Out out = new Out(NPC_MENU);
            out.writeByte(kindId);
            out.writeByte(menuId);
            out.writeByte(NPC_MENUS[kind].length);
            for (String[] item : NPC_MENUS[kind]) {
                out.writeUTF(item[session.language == 1 ? 1 : 0]);
            }
            out.send(session);
        }

        /** A choice in the open npc menu: the chat line is said in a message, the trip is made. */
        private void npcChoice(final Session session, final int kindId, final int menuId, final int index) throws IOException {
            final int[] open = this.openMenus.remove(session);
            if (open == null || open[1] != menuId || NPC_PARTS[open[0]][0] != kindId || index >= NPC_MENUS[open[0]].length) {
                return;
            }
            if (index == 0) {
                final Out out = new Out(MESSAGE);
                out.writeUTF(NPC_NAMES[open[0]][session.language == 1 ? 1 : 0] + ": "
                        + text(session, "Fair winds, " + session.hero.name + "!", "Guten Wind, " + session.hero.name + "!"));
                out.send(session);
            } else {
                travel(session, NPC_TRIPS[open[0]]);
            }
        }

        /**
         * The character goes to another map: the others there see it leave; it gets the new map (with
         * its npcs and monsters) and is placed at the map's entry; the others there see it arrive.
         */
        private void travel(final Session session, final int map) throws IOException {
            final Hero hero = session.hero;
            if (hero == null || map == hero.map) {
                return;
            }
            if (map < 0 || map >= MAP_NAMES.length) {
                final Out out = new Out(MESSAGE);
                out.writeUTF(text(session, "There is no such map.", "Diese Karte gibt es nicht."));
                out.send(session);
                return;
            }
            for (Session other : others(session)) {
                final Out out = new Out(LEAVE);
                out.writeInt(hero.id);
                out.send(other);
            }
            hero.map = map;
            hero.x = 100;
            hero.y = 9 * TILE;
            sendMap(session, map);
            sendNpcs(session, map);
            final Out out = new Out(ENTER);
            out.writeInt(hero.id);
            look(out, hero);
            out.send(session);
            hero.rounds = AUTO_ROUNDS;
            autoState(session, hero);
            fightState(session, hero);
            for (Session other : others(session)) {
                final Out seen = new Out(CHARACTER);
                seen.writeInt(other.hero.id);
                look(seen, other.hero);
                seen.send(session);
            }
            toOthers(session, hero);
        }

        private Hero findHero(final String name) {
            for (Account account : this.accounts.values()) {
                for (Hero hero : account.heroes) {
                    if (hero != null && hero.name.equalsIgnoreCase(name)) {
                        return hero;
                    }
                }
            }
            return null;
        }

        /** The part tables; entry j of table i shows image IMAGE_BASE + i * PART_ENTRIES + j. */
        private void sendPartTables(final Session session) throws IOException {
            final Out out = new Out(PART_TABLES);
            out.writeShort(PART_COUNT);
            for (int i = 0; i < PART_COUNT; ++i) {
                out.writeByte(PART_TYPE);
                out.writeByte(PART_ENTRIES);
                for (int j = 0; j < PART_ENTRIES; ++j) {
                    out.writeShort(IMAGE_BASE + i * PART_ENTRIES + j);
                    out.writeByte(0);
                    out.writeByte(0);
                }
            }
            out.send(session);
        }

        /** The npc kinds, in the client's language. */
        private void sendNpcTemplates(final Session session) throws IOException {
            final Out out = new Out(NPC_TEMPLATES);
            out.writeShort(NPC_PARTS.length);
            for (int i = 0; i < NPC_PARTS.length; ++i) {
                out.writeShort(NPC_PARTS[i][0]);
                out.writeUTF(NPC_NAMES[i][session.language == 1 ? 1 : 0]);
                out.writeShort(NPC_PARTS[i][1]);
                out.writeShort(NPC_PARTS[i][2]);
                out.writeShort(NPC_PARTS[i][3]);
            }
            out.send(session);
        }

        /** The npcs standing on a map. */
        private void sendNpcs(final Session session, final int map) throws IOException {
            int count = 0;
            for (int[] npc : NPCS_PLACED) {
                count += npc[0] == map ? 1 : 0;
            }
            final Out out = new Out(NPCS);
            out.writeShort(count);
            for (int i = 0; i < NPCS_PLACED.length; ++i) {
                if (NPCS_PLACED[i][0] == map) {
                    out.writeInt(1000 + i);
                    out.writeByte(0);
                    out.writeShort(NPCS_PLACED[i][2]);
                    out.writeShort(NPCS_PLACED[i][3]);
                    out.writeShort(NPCS_PLACED[i][1]);
                    out.writeShort(16);
                    out.writeShort(40);
                }
            }
            out.send(session);
        }

        /** The layout trees (LayoutEntry.load): the stand-in has none, so every count is zero. */
        private void sendLayouts(final Session session) throws IOException {
            final Out out = new Out(LAYOUTS);
            out.writeByte(0); // entries of the first three tables
            out.writeByte(0); // simple entries
            out.writeByte(0); // entries of the fourth to sixth tables
            out.writeByte(0); // arrays
            out.send(session);
        }

        /** The account's slots: per slot whether it is used, then name, level, detail, class and parts. */
        private void sendSlots(final Session session) throws IOException {
            final Out out = new Out(SLOTS);
            out.writeByte(SLOT_COUNT);
            for (Hero hero : session.account.heroes) {
                out.writeBoolean(hero != null);
                if (hero == null) {
                    continue;
                }
                out.writeUTF(hero.name);
                out.writeInt(hero.level);
                out.writeUTF(text(session, "Map ", "Karte ") + hero.map);
                out.writeByte(hero.classId);
                for (int part : parts(hero)) {
                    out.writeShort(part);
                }
            }
            out.send(session);
        }

        // ---- Fighting: monsters, hits, blows, skills and weather (server packet types 80..88) ----
        //   80 effects: short n; n x (short id, byte frames, frames x (short image, byte dx, byte dy))
        //   81 monster kinds: short n; n x (short kind, UTF name, byte reach around home, byte step,
        //      byte way of moving, short version, int most hit points, byte frames, frames x (int length, PNG))
        //   82 monsters of the map: short n; n x record    83 one monster placed (again): record
        //      (record: byte id, short kind, short level, short x, short y, int hit points, int most)
        //   84 hit: int attacker, byte monster, int hit points left, short effect
        //   85 a monster's blow: byte monster, int character, int damage
        //   86 hit points: int character, int hit points, int most
        //   87 skills: byte n; n x (short id, UTF name, short icon, int cool-down ms, short reach across,
        //      short reach up/down, byte most targets, short effect)
        //   88 weather: byte mode (0 none, 1 leaves, 3 rain), byte particles
        // Client: 60 attack (PacketSender.sendItemsAndStructures, monsters only): a byte per monster id.
        public static final byte EFFECTS = 80, MONSTER_KINDS = 81, MONSTERS = 82, MONSTER_BACK = 83, HIT = 84,
                MONSTER_ATTACK = 85, HEALTH = 86, SKILLS = 87, WEATHER = 88, ATTACK = 60;
        /** Effect ids 0..EFFECT_COUNT-1 (the client's monsters name ids up to 204), frames each, images from EFFECT_IMAGE_BASE. */
        public static final int EFFECT_COUNT = 240, EFFECT_FRAMES = 6, EFFECT_IMAGE_BASE = 30000;
        /** Monster kinds: id, reach around home (px), step, way of moving, version, most hit points, blow. */
        public static final int[][] KINDS = { { 1, 60, 1, 1, 0, 30, 4 }, { 2, 80, 2, 2, 0, 50, 7 } };
        public static final String[][] KIND_NAMES = { { "Crab", "Krabbe" }, { "Boar", "Keiler" } };
        /** The monsters: map, kind index, x, y, level (the monster's id is its index + 1). */
        public static final int[][] FOES_PLACED = { { 0, 0, 420, 9 * 24, 1 }, { 0, 1, 620, 9 * 24, 3 }, { 1, 0, 200, 9 * 24, 2 },
                { 1, 1, 700, 9 * 24, 4 } };
        /** Skills by class: id, icon image, cool-down ms, reach across, reach up/down, most targets, effect, power. */
        public static final int[][] SKILLS_BY_CLASS = { { 1, 30500, 600, 60, 40, 1, 200, 12 }, { 2, 30501, 900, 140, 60, 3, 201, 9 } };
        public static final String[][] SKILL_NAMES = { { "Slash", "Hieb" }, { "Fire ball", "Feuerball" } };
        /** The effect a hit shows on the monster; a character's hit points; the waits before a dead
         *  monster comes back and before a hit monster strikes back. */
        public static final int HIT_EFFECT = 202, HERO_HP = 100, RESPAWN_MILLIS = 1500, BLOW_MILLIS = 400;
        /** The weather of each map: mode, particles. */
        public static final int[][] WEATHER_BY_MAP = { { 3, 40 }, { 1, 10 } };

        /** A monster as the stand-in holds it: it stands at its home; hp 0 while it is dead. */
        public static final class Foe {
            public final int id, map, kind, x, y, level;
            public volatile int hp;

            Foe(final int id, final int[] placed) {
                this.id = id;
                this.map = placed[0];
                this.kind = placed[1];
                this.x = placed[2];
                this.y = placed[3];
                this.level = placed[4];
                this.hp = KINDS[this.kind][5];
            }
        }

        public final List<Foe> foes = new ArrayList<Foe>();
        /** The characters' hit points and when each last attacked, by character id. */
        public final Map<Integer, Integer> heroHp = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        private final Map<Integer, Long> lastAttack = Collections.synchronizedMap(new HashMap<Integer, Long>());
        private final java.util.Set<Session> tablesSent = Collections.synchronizedSet(new java.util.HashSet<Session>());
        private final java.util.Timer timer = new java.util.Timer("stub-fight", true);

        private void fightHandlers() {
            for (int i = 0; i < FOES_PLACED.length; ++i) {
                this.foes.add(new Foe(i + 1, FOES_PLACED[i]));
            }
            this.server.on(ATTACK, new Handler() {
                public void handle(final Received p) throws IOException {
                    attack(p);
                }
            });
        }

        /** The skill a character fights with: the one of its class. */
        public static int[] skillOf(final Hero hero) {
            return SKILLS_BY_CLASS[Math.abs(hero.classId) % SKILLS_BY_CLASS.length];
        }

        /** The stand-in's rule: a hit takes the skill's power and twice the character's level. */
        public static int damage(final Hero hero) {
            return skillOf(hero)[7] + 2 * hero.level;
        }

        public Foe findFoe(final int map, final int id) {
            for (Foe foe : this.foes) {
                if (foe.map == map && foe.id == id) {
                    return foe;
                }
            }
            return null;
        }

        /** Sends the packet to every session whose character is on the map. */
        private void toMap(final int map, final Out out) throws IOException {
            synchronized (this.server.sessions) {
                for (Session other : new ArrayList<Session>(this.server.sessions)) {
                    if (other.hero != null && other.hero.map == map) {
                        out.send(other);
                    }
                }
            }
        }

        private static void record(final Out out, final Foe foe) throws IOException {
            out.writeByte(foe.id);
            out.writeShort(KINDS[foe.kind][0]);
            out.writeShort(foe.level);
            out.writeShort(foe.x);
            out.writeShort(foe.y);
            out.writeInt(foe.hp);
            out.writeInt(KINDS[foe.kind][5]);
        }

        /** With a map: the effect table and the monster kinds (once a connection), its monsters and weather. */
        private void sendMonsters(final Session session, final int map) throws IOException {
            if (this.tablesSent.add(session)) {
                final Out effects = new Out(EFFECTS);
                effects.writeShort(EFFECT_COUNT);
                for (int id = 0; id < EFFECT_COUNT; ++id) {
                    effects.writeShort(id);
                    effects.writeByte(EFFECT_FRAMES);
                    for (int f = 0; f < EFFECT_FRAMES; ++f) {
                        effects.writeShort(EFFECT_IMAGE_BASE + id * EFFECT_FRAMES + f);
                        effects.writeByte(0);
                        effects.writeByte(-2 * f);
                    }
                }
                effects.send(session);
                final Out kinds = new Out(MONSTER_KINDS);
                kinds.writeShort(KINDS.length);
                for (int i = 0; i < KINDS.length; ++i) {
                    kinds.writeShort(KINDS[i][0]);
                    kinds.writeUTF(KIND_NAMES[i][session.language == 1 ? 1 : 0]);
                    kinds.writeByte(KINDS[i][1]);
                    kinds.writeByte(KINDS[i][2]);
                    kinds.writeByte(KINDS[i][3]);
                    kinds.writeShort(KINDS[i][4]);
                    kinds.writeInt(KINDS[i][5]);
                    kinds.writeByte(4);
                    for (int f = 0; f < 4; ++f) {
                        kinds.data(monsterImage(i, f));
                    }
                }
                kinds.send(session);
            }
            int count = 0;
            for (Foe foe : this.foes) {
                count += foe.map == map && foe.hp > 0 ? 1 : 0;
            }
            final Out out = new Out(MONSTERS);
            out.writeShort(count);
            for (Foe foe : this.foes) {
                if (foe.map == map && foe.hp > 0) {
                    record(out, foe);
                }
            }
            out.send(session);
            final Out weather = new Out(WEATHER);
            weather.writeByte(WEATHER_BY_MAP[map % WEATHER_BY_MAP.length][0]);
            weather.writeByte(WEATHER_BY_MAP[map % WEATHER_BY_MAP.length][1]);
            weather.send(session);
        }

        /** After entering: the character's skills and hit points. */
        private void fightState(final Session session, final Hero hero) throws IOException {
            final int[] skill = skillOf(hero);
            final Out skills = new Out(SKILLS);
            skills.writeByte(1);
            skills.writeShort(skill[0]);
            skills.writeUTF(SKILL_NAMES[Math.abs(hero.classId) % SKILL_NAMES.length][session.language == 1 ? 1 : 0]);
            skills.writeShort(skill[1]);
            skills.writeInt(skill[2]);
            skills.writeShort(skill[3]);
            skills.writeShort(skill[4]);
            skills.writeByte(skill[5]);
            skills.writeShort(skill[6]);
            skills.send(session);
            if (!this.heroHp.containsKey(hero.id)) {
                this.heroHp.put(hero.id, HERO_HP);
            }
            final Out health = new Out(HEALTH);
            health.writeInt(hero.id);
            health.writeInt(this.heroHp.get(hero.id));
            health.writeInt(HERO_HP);
            health.send(session);
        }

        /**
         * An attack with the character's skill: each named monster of its map that is alive and in
         * the skill's reach (from the monster's home, widened by how far the monster roams), up to
         * the skill's number of targets, loses damage(hero). A dead one comes back after
         * RESPAWN_MILLIS; one that lives strikes the attacker after BLOW_MILLIS. An attack sooner
         * than the skill's cool-down (less 100 ms) after the last is ignored.
         */
        private void attack(final Received p) throws IOException {
            final Hero hero = p.session.hero;
            if (hero == null) {
                return;
            }
            final int[] skill = skillOf(hero);
            final long now = System.currentTimeMillis();
            final Long last = this.lastAttack.get(hero.id);
            if (last != null && now - last < skill[2] - 100) {
                return;
            }
            this.lastAttack.put(hero.id, now);
            final DataInputStream in = p.in();
            for (int n = 0; in.available() > 0 && n < skill[5]; ++n) {
                final Foe foe = findFoe(hero.map, in.readByte());
                if (foe == null || foe.hp <= 0 || Math.abs(foe.x - hero.x) > skill[3] + KINDS[foe.kind][1] + 24
                        || Math.abs(foe.y - hero.y) > skill[4]) {
                    continue;
                }
                final int hp;
                synchronized (foe) {
                    hp = foe.hp = Math.max(0, foe.hp - damage(hero));
                }
                final Out out = new Out(HIT);
                out.writeInt(hero.id);
                out.writeByte(foe.id);
                out.writeInt(hp);
                out.writeShort(HIT_EFFECT);
                toMap(foe.map, out);
                this.timer.schedule(new java.util.TimerTask() {
                    public void run() {
                        try {
                            if (hp == 0) {
                                foe.hp = KINDS[foe.kind][5];
                                final Out back = new Out(MONSTER_BACK);
                                record(back, foe);
                                toMap(foe.map, back);
                            } else {
                                strike(foe, hero);
                            }
                        } catch (IOException ex) {
                        }
                    }
                }, hp == 0 ? RESPAWN_MILLIS : BLOW_MILLIS);
            }
        }

        /** A living monster strikes a character on its map that has hit points left: it loses the kind's blow. */
        private void strike(final Foe foe, final Hero hero) throws IOException {
            final Integer hp = this.heroHp.get(hero.id);
            if (foe.hp <= 0 || hero.map != foe.map || hp == null || hp <= 0) {
                return;
            }
            final int blow = Math.min(hp, KINDS[foe.kind][6]);
            this.heroHp.put(hero.id, hp - blow);
            final Out out = new Out(MONSTER_ATTACK);
            out.writeByte(foe.id);
            out.writeInt(hero.id);
            out.writeInt(blow);
            toMap(foe.map, out);
        }

        /** A monster's frame: a 24 x 24 PNG, the body in the kind's colour, shifted a little per frame. */
        static byte[] monsterImage(final int kind, final int frame) throws IOException {
            final java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            final int colour = 0xFF000000 | (kind == 0 ? 0xC04020 : 0x705030);
            for (int y = 4 + frame % 2; y < 24; ++y) {
                for (int x = 2; x < 22; ++x) {
                    picture.setRGB(x, y, x == 2 || x == 21 || y == 23 ? 0xFF000000 : colour);
                }
            }
            final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", bytes);
            return bytes.toByteArray();
        }

        /** A small plain PNG for an image id: a square in a colour worked out from the id. */
        static byte[] image(final int id) throws IOException {
            final java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            final int colour = 0x404040 | (id * 0x9E3779B1 & 0xBFBFBF);
            for (int y = 0; y < 8; ++y) {
                for (int x = 0; x < 8; ++x) {
                    picture.setRGB(x, y, x == 0 || y == 0 || x == 7 || y == 7 ? 0 : colour);
                }
            }
            final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", bytes);
            return bytes.toByteArray();
        }
    }
}
