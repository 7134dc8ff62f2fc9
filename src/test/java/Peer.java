import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A second player for the tests: a raw connection that speaks the client's framing (the key
 * exchange and XOR of NetworkClient and PacketReader) and PacketSender's login, create and select
 * layouts, so that a test can see what another client is sent.
 */
final class Peer {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final byte[] key;
    private int readIndex;
    private int writeIndex;

    Peer(final int port) throws IOException {
        this.socket = new Socket("127.0.0.1", port);
        this.socket.setSoTimeout(10000);
        this.in = new DataInputStream(this.socket.getInputStream());
        this.out = new DataOutputStream(this.socket.getOutputStream());
        // The opening request and the key reply travel unencrypted.
        this.out.writeByte(-27);
        this.out.writeShort(0);
        this.out.flush();
        this.in.readByte();
        final byte[] payload = new byte[this.in.readUnsignedShort()];
        this.in.readFully(payload);
        // The payload's first byte is the key length; the key bytes follow it.
        this.key = new byte[payload[0]];
        System.arraycopy(payload, 1, this.key, 0, this.key.length);
        // A running XOR: each byte is XORed with the one before it after that one has been
        // changed. Bytes 3, 5, 6 become 3, 6, 0.
        for (int i = 0; i < this.key.length - 1; ++i) {
            this.key[i + 1] = (byte) (this.key[i + 1] ^ this.key[i]);
        }
    }

    private byte xor(final byte b, final boolean write) {
        // Reading and writing each keep their own position in the key, advanced by one per byte
        // and wrapped at the key length.
        final int i = write ? this.writeIndex++ : this.readIndex++;
        this.writeIndex %= this.key.length;
        this.readIndex %= this.key.length;
        return (byte) (this.key[i] ^ b);
    }

    /** A packet body: the sub-type (unless 0), then what the caller writes. */
    static final class Body extends DataOutputStream {
        private final ByteArrayOutputStream bytes;

        private Body(final ByteArrayOutputStream bytes) {
            super(bytes);
            this.bytes = bytes;
        }
    }

    /**
     * A sub-type of 0 writes no byte; write keeps only the low 8 bits, so -127 fits.
     */
    static Body packet(final int sub) {
        final Body body = new Body(new ByteArrayOutputStream());
        if (sub != 0) {
            body.bytes.write(sub);
        }
        return body;
    }

    void send(final int type, final Body body) throws IOException {
        final byte[] data = body.bytes.toByteArray();
        this.out.writeByte(xor((byte) type, true));
        // The length goes as two bytes, high one first, each XORed on its own: 300 is sent as 1
        // and 44.
        this.out.writeByte(xor((byte) (data.length >> 8), true));
        this.out.writeByte(xor((byte) data.length, true));
        for (int i = 0; i < data.length; ++i) {
            this.out.writeByte(xor(data[i], true));
        }
        this.out.flush();
    }

    /** Skips packets until one of the type comes; returns its payload. */
    DataInputStream receive(final int type) throws IOException {
        while (true) {
            // A skipped packet is still decoded byte by byte, so the read position stays in step
            // with the server's.
            final byte t = xor(this.in.readByte(), false);
            final int length = (xor(this.in.readByte(), false) & 0xFF) << 8 | xor(this.in.readByte(), false) & 0xFF;
            final byte[] data = new byte[length];
            // With the 10 s socket timeout, a packet that never comes ends in an exception rather
            // than a hang.
            this.in.readFully(data);
            for (int i = 0; i < length; ++i) {
                data[i] = xor(data[i], false);
            }
            if (t == (byte) type) {
                return new DataInputStream(new ByteArrayInputStream(data));
            }
        }
    }

    /** Registers the account, logs in, creates the character and enters the game with it. */
    void enter(final String name) throws IOException {
        Body d = packet(0);
        d.writeUTF(name);
        d.writeUTF("pw");
        d.writeUTF(name + "@example.org");
        send(118, d);
        // Each step waits for its reply, so the server handles them in order.
        receive(118);
        d = packet(-127);
        // The login uses the lower-case name, as Play.enter does.
        d.writeUTF(name.toLowerCase());
        d.writeUTF("pw");
        d.writeUTF("");
        d.writeUTF("");
        d.writeUTF("");
        d.writeUTF("");
        d.writeByte(0);
        send(-29, d);
        receive(52);
        d = packet(-125);
        d.writeUTF(name);
        d.writeByte(0);
        d.writeByte(0);
        send(-28, d);
        receive(52);
        d = packet(-126);
        d.writeUTF(name);
        send(-28, d);
        receive(53);
    }

    void close() throws IOException {
        this.socket.close();
    }
}
