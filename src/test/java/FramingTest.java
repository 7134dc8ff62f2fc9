import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's own NetworkClient against the stand-in server (stubs/StubServer.java): the key
 * exchange on connect, and packets the client sends arrive decoded; one the server sends is read
 * to its end.
 */
public class FramingTest {
    private static StubServer server;

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        server = new StubServer(0).start();
        if (GameMidlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameMidlet" });
        }
    }

    @AfterClass
    public static void stop() {
        NetworkClient.getInstance().close();
        server.stop();
    }

    @Test
    public void keyExchangeAndPackets() throws Exception {
        final NetworkClient client = NetworkClient.getInstance();
        client.connect("127.0.0.1", server.getPort());

        // The client's first packet arrives in the clear; the key it gets back turns encryption on.
        final StubServer.Received first = server.poll(10000);
        assertNotNull(first);
        assertEquals(StubServer.KEY_TABLE, first.type);
        assertEquals(0, first.data.length);
        for (int i = 0; i < 200 && !client.encrypted; ++i) {
            Thread.sleep(25);
        }
        assertTrue(client.encrypted);
        assertArrayEquals(first.session.key, client.cipherKey);

        // Queued packets go out encrypted and arrive as they were made.
        final Packet packet = new Packet((byte) -29);
        packet.getOutputStream().writeByte(-127);
        packet.getOutputStream().writeUTF("name");
        packet.getOutputStream().writeInt(123456);
        final byte[] sent = packet.toBytes();
        client.enqueue(packet);
        final Packet plainLength = new Packet(StubServer.PLAIN_LENGTH);
        plainLength.getOutputStream().writeShort(-2);
        client.enqueue(plainLength);
        client.enqueue(new Packet((byte) 7));
        final Packet longer = new Packet((byte) 100);
        for (int i = 0; i < 300; ++i) {
            longer.getOutputStream().writeByte(i);
        }
        final byte[] longerBytes = longer.toBytes();
        client.enqueue(longer);

        StubServer.Received got = server.poll(5000);
        assertNotNull(got);
        assertEquals(-29, got.type);
        assertArrayEquals(sent, got.data);
        got = server.poll(5000);
        assertEquals(StubServer.PLAIN_LENGTH, got.type);
        assertArrayEquals(new byte[] { -1, -2 }, got.data);
        got = server.poll(5000);
        assertEquals(7, got.type);
        assertEquals(0, got.data.length);
        // More bytes than the key is long: the positions wrap the same way on both ends.
        got = server.poll(5000);
        assertEquals(100, got.type);
        assertArrayEquals(longerBytes, got.data);
        // PacketSender's name-and-flag packet carries the flag it is given.
        PacketSender.getInstance().sendStringAndFlag("n", 1);
        got = server.poll(5000);
        assertEquals(93, got.type);
        assertArrayEquals(new byte[] { 0, 1, 'n', 1 }, got.data);

        // A server packet is read to its end: the client counts its payload plus five.
        final int before = client.bytesRead;
        first.session.send((byte) 12, new byte[] { 1, 2, 3 });
        for (int i = 0; i < 200 && client.bytesRead == before; ++i) {
            Thread.sleep(25);
        }
        assertEquals(before + 3 + 5, client.bytesRead);
        assertTrue(client.isConnected());
    }
}
