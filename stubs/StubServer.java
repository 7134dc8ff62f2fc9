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
            sessions.remove(this);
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
        new StubServer(port).run();
    }
}
