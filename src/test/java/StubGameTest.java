import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server's game part (stubs/StubServer.java, StubServer.Game) answers from what it
 * holds: a wrong password is refused, a registered account can log in, a created character is
 * listed afterwards and can be chosen. The test speaks the client's framing (see FramingTest) and
 * writes and reads the packets in the layouts of PacketSender and ConnectionListener.
 */
public class StubGameTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new StubServer(0);
        server.verbose = false;
        new StubServer.Game(server);
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A minimal client: the key exchange and the XOR framing of NetworkClient and PacketReader. */
    static final class Client {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        byte[] key;
        int readIndex, writeIndex;

        Client(final int port) throws IOException {
            this.socket = new Socket("127.0.0.1", port);
            this.socket.setSoTimeout(10000);
            this.in = new DataInputStream(this.socket.getInputStream());
            this.out = new DataOutputStream(this.socket.getOutputStream());
            this.out.writeByte(-27);
            this.out.writeShort(0);
            this.out.flush();
            assertEquals(-27, this.in.readByte());
            final byte[] payload = new byte[this.in.readUnsignedShort()];
            this.in.readFully(payload);
            this.key = new byte[payload[0]];
            System.arraycopy(payload, 1, this.key, 0, this.key.length);
            for (int i = 0; i < this.key.length - 1; ++i) {
                this.key[i + 1] = (byte) (this.key[i + 1] ^ this.key[i]);
            }
        }

        private byte enc(final byte b) {
            final byte r = (byte) (this.key[this.writeIndex] ^ b);
            this.writeIndex = (this.writeIndex + 1) % this.key.length;
            return r;
        }

        private byte dec(final byte b) {
            final byte r = (byte) (this.key[this.readIndex] ^ b);
            this.readIndex = (this.readIndex + 1) % this.key.length;
            return r;
        }

        void send(final int type, final ByteArrayOutputStream body) throws IOException {
            final byte[] data = body.toByteArray();
            this.out.writeByte(enc((byte) type));
            this.out.writeByte(enc((byte) (data.length >> 8)));
            this.out.writeByte(enc((byte) data.length));
            for (byte b : data) {
                this.out.writeByte(enc(b));
            }
            this.out.flush();
        }

        /** The next packet: its type byte, then its payload as a stream. */
        DataInputStream receive(final int expectedType) throws IOException {
            final byte type = dec(this.in.readByte());
            final int length = (dec(this.in.readByte()) & 0xFF) << 8 | dec(this.in.readByte()) & 0xFF;
            final byte[] data = new byte[length];
            this.in.readFully(data);
            for (int i = 0; i < length; ++i) {
                data[i] = dec(data[i]);
            }
            assertEquals(expectedType, type);
            return new DataInputStream(new ByteArrayInputStream(data));
        }

        void close() throws IOException {
            this.socket.close();
        }
    }

    private static ByteArrayOutputStream body(final int sub) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (sub != 0) {
            bytes.write(sub);
        }
        return bytes;
    }

    /** PacketSender.sendAccountCreate: -29 sub -127, name, password, three more texts and a byte. */
    private static void login(final Client c, final String name, final String password) throws IOException {
        final ByteArrayOutputStream b = body(-127);
        final DataOutputStream d = new DataOutputStream(b);
        d.writeUTF(name);
        d.writeUTF(password);
        d.writeUTF("");
        d.writeUTF("");
        d.writeUTF("");
        d.writeUTF("");
        d.writeByte(0);
        c.send(-29, b);
    }

    /** PacketSender.sendClientInfo with the given language. */
    private static void clientInfo(final Client c, final int language) throws IOException {
        final ByteArrayOutputStream b = body(-125);
        final DataOutputStream d = new DataOutputStream(b);
        d.writeByte(0);
        d.writeByte(1);
        d.writeBoolean(false);
        d.writeInt(240);
        d.writeInt(320);
        d.writeBoolean(false);
        d.writeBoolean(false);
        d.writeUTF("");
        d.writeByte(0);
        d.writeInt(0);
        d.writeByte(language);
        d.writeInt(0);
        d.writeUTF("");
        c.send(-29, b);
    }

    /** Reads the slot list (ConnectionListener.readSlots) and returns the names, null for a free slot. */
    private static String[] readSlots(final DataInputStream in) throws IOException {
        final String[] names = new String[in.readUnsignedByte()];
        for (int i = 0; i < names.length; ++i) {
            if (in.readBoolean()) {
                names[i] = in.readUTF();
                in.readInt();
                in.readUTF();
                in.readByte();
                for (int k = 0; k < 4; ++k) {
                    assertTrue(in.readShort() < StubServer.Game.PART_COUNT);
                }
            }
        }
        return names;
    }

    @Test
    public void accountsAndCharacters() throws Exception {
        final Client c = new Client(server.getPort());
        clientInfo(c, 0);

        // An unknown account is refused.
        login(c, "alice", "secret");
        DataInputStream in = c.receive(-29);
        assertEquals(-127, in.readByte());
        assertEquals(1, in.readByte());

        // A login by code (PacketSender.sendSingleText, -29 sub -122): the stand-in knows no codes.
        ByteArrayOutputStream code = body(-122);
        new DataOutputStream(code).writeUTF("1234");
        c.send(-29, code);
        in = c.receive(-29);
        assertEquals(-122, in.readByte());
        assertEquals(1, in.readByte());

        // PacketSender.sendNamedTriple: type 118, name, password, mail.
        ByteArrayOutputStream b = body(0);
        DataOutputStream d = new DataOutputStream(b);
        d.writeUTF("Alice");
        d.writeUTF("Secret");
        d.writeUTF("alice@example.org");
        c.send(118, b);
        in = c.receive(118);
        assertEquals(0, in.readByte());

        // The same name again is refused.
        c.send(118, b);
        in = c.receive(118);
        assertEquals(1, in.readByte());

        // A wrong password is refused.
        login(c, "alice", "wrong");
        in = c.receive(-29);
        assertEquals(-127, in.readByte());
        assertEquals(1, in.readByte());

        // The right one (the client sends it trimmed, in lower case) logs in: answer, part tables,
        // layouts, then the empty slot list.
        login(c, "alice", "secret");
        in = c.receive(-29);
        assertEquals(-127, in.readByte());
        assertEquals(0, in.readByte());
        in = c.receive(50);
        assertEquals(StubServer.Game.PART_COUNT, in.readShort());
        in = c.receive(51);
        assertEquals(0, in.readUnsignedByte());
        String[] names = readSlots(c.receive(52));
        assertEquals(3, names.length);
        assertEquals(null, names[0]);

        // Choosing a character that does not exist gives a message.
        b = body(-126);
        new DataOutputStream(b).writeUTF("Nobody");
        c.send(-28, b);
        c.receive(54).readUTF();

        // PacketSender.sendNamedBytes: -28 sub -125, name, class, appearance.
        b = body(-125);
        d = new DataOutputStream(b);
        d.writeUTF("Hilda");
        d.writeByte(1);
        d.writeByte(23);
        c.send(-28, b);
        in = c.receive(-28);
        assertEquals(-125, in.readByte());
        assertEquals(0, in.readByte());
        names = readSlots(c.receive(52));
        assertEquals("Hilda", names[0]);
        assertEquals(null, names[1]);

        // A taken name is refused, with no new list.
        c.send(-28, b);
        in = c.receive(-28);
        assertEquals(-125, in.readByte());
        assertEquals(1, in.readByte());

        // PacketSender.sendChatMessage with the slot's name enters the game with that character.
        b = body(-126);
        new DataOutputStream(b).writeUTF("Hilda");
        c.send(-28, b);
        in = c.receive(53);
        final int id = in.readInt();
        assertEquals("Hilda", in.readUTF());
        assertEquals(1, in.readByte());
        in.readShort();
        in.readShort();
        in.readShort();

        // In play the same packet is chat, sent to the players on the map.
        b = body(-126);
        new DataOutputStream(b).writeUTF("hello");
        c.send(-28, b);
        in = c.receive(55);
        assertEquals(0, in.readByte());
        assertEquals("Hilda", in.readUTF());
        assertEquals("hello", in.readUTF());

        // An image asked for by id (PacketSender.sendIntAE) comes back as a PNG of that id.
        b = body(-115);
        new DataOutputStream(b).writeInt(20005);
        c.send(-28, b);
        in = c.receive(-28);
        assertEquals(-115, in.readByte());
        assertEquals(20005, in.readInt());
        final byte[] png = new byte[in.readInt()];
        in.readFully(png);
        assertEquals((byte) 0x89, png[0]);
        c.close();

        // A second connection of the same account sees the character it created.
        final Client second = new Client(server.getPort());
        clientInfo(second, 1);
        login(second, "ALICE", "secret");
        in = second.receive(-29);
        assertEquals(-127, in.readByte());
        assertEquals(0, in.readByte());
        second.receive(50);
        second.receive(51);
        names = readSlots(second.receive(52));
        assertEquals("Hilda", names[0]);
        assertFalse(id == 0);
        second.close();
    }
}
