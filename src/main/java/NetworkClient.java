/*
 * Manages one socket connection to a game server, through the single instance created at class
 * load. connect builds an address string from fixed characters, the domain and the port. It then
 * records the target and hands the string to a ConnectTask thread. enqueue puts packets on the
 * SyncVector installed through setReceiver, and writePacket, reached through sendPacket, writes
 * each frame. When encryption is on, outgoing bytes are XORed with a repeating key at writeIndex,
 * and incoming bytes go through encryptFor with its own readIndex, so the two directions keep
 * separate key positions. close tears down the key, the flags and the streams, and ensureRunning
 * and the shared lock coordinate reconnect threads.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient {
	/**
	 * The single shared client, built in the static block after the table exists; getInstance
	 * returns it.
	 */
	protected static NetworkClient instance;

	public boolean verbose;

	private DataOutputStream outputStream;
	public DataInputStream inputStream;

	public ConnectionListener listener;
	public SocketConnection socket;
	public boolean connected, closing;
	/**
	 * Send loop built around this client in the constructor; enqueue reaches the packet queue
	 * through its owner.
	 */
	private final SendLoop handler;
	public Thread readerThread, workerThread;
	public int bytesSent;
	public int bytesRead;
	/**
	 * Reassigned from the table on each connect attempt; while true, writePacket passes every
	 * written byte through encryptByte.
	 */
	boolean encrypted;
	/**
	 * One key serves both directions; it must be non-null and non-empty whenever bytes are
	 * encrypted, and close sets it back to null.
	 */
	public byte[] cipherKey;
	/**
	 * Independent key positions for incoming and outgoing bytes; close resets both to the same
	 * table value.
	 */
	private byte readIndex, writeIndex;
	long timestamp;
	public String statusText;

	/**
	 * Target and client flag from the last connect call, kept as static values so they outlive one
	 * attempt.
	 */
	public static String host;
	public static int port;
	public static byte clientVersion;
	/**
	 * Set by ensureRunning so that only one ReconnectTask is started while it stays set.
	 */
	public static boolean reconnecting;
	/** The account of the last login (PacketSender.sendAccountCreate), for ReconnectTask. */
	public static String account, password, accountExtra;
	/**
	 * Monitor shared by waitFor and wakeWaiters.
	 */
	private static Object lock;
	/**
	 * Packet queue installed by setReceiver; it must be set before the first enqueue, which adds
	 * to it.
	 */
	private SyncVector receiver;
	/**
	 * Lookup table filled once by initConstants; every other member reads its values by slot.
	 */
	private static int[] constants;

	static {
		// The table must exist first, because the constructor reads a slot of it while instance is
		// created.
		initConstants();
		instance = new NetworkClient();
		lock = new Object();
	}

	public static NetworkClient getInstance() {
		return instance;
	}

	public NetworkClient() {
		this.verbose = (NetworkClient.constants[0] != 0);
		// The send loop receives this client at construction.
		this.handler = new SendLoop(this);
		this.cipherKey = null;
		this.statusText = "";
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final void setListener(final ConnectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts a connection attempt unless one is open or still closing. The address is a fixed
	 * prefix, the domain, a short character array and the port. When MainCanvas.smallScreen is
	 * set, one of two further suffixes is added, chosen by MainCanvas.paused.
	 */
	public final void connect(final String domain, final int port) {
		final StringBuilder sb = new StringBuilder(
				String.valueOf(new String(new char[] { (char) NetworkClient.constants[2], (char) NetworkClient.constants[4],
						(char) NetworkClient.constants[6], (char) NetworkClient.constants[8], (char) NetworkClient.constants[10],
						(char) NetworkClient.constants[12], (char) NetworkClient.constants[14], (char) NetworkClient.constants[16],
						(char) NetworkClient.constants[16] }))).append(domain);
		final char[] array = new char[NetworkClient.constants[3]];
		array[NetworkClient.constants[0]] = (char) NetworkClient.constants[14];
		String string = sb.append(new String(array)).append(port).toString();
		if (MainCanvas.smallScreen) {
			if (!MainCanvas.paused) {
				final StringBuilder sb2 = new StringBuilder(String.valueOf(string));
				final char[] array2 = new char[NetworkClient.constants[18]];
				array2[NetworkClient.constants[0]] = (char) NetworkClient.constants[19];
				array2[NetworkClient.constants[3]] = (char) NetworkClient.constants[20];
				array2[NetworkClient.constants[5]] = (char) NetworkClient.constants[21];
				array2[NetworkClient.constants[7]] = (char) NetworkClient.constants[12];
				array2[NetworkClient.constants[9]] = (char) NetworkClient.constants[10];
				array2[NetworkClient.constants[11]] = (char) NetworkClient.constants[22];
				array2[NetworkClient.constants[13]] = (char) NetworkClient.constants[23];
				array2[NetworkClient.constants[15]] = (char) NetworkClient.constants[24];
				array2[NetworkClient.constants[17]] = (char) NetworkClient.constants[6];
				array2[NetworkClient.constants[1]] = (char) NetworkClient.constants[10];
				array2[NetworkClient.constants[25]] = (char) NetworkClient.constants[26];
				array2[NetworkClient.constants[27]] = (char) NetworkClient.constants[28];
				array2[NetworkClient.constants[29]] = (char) NetworkClient.constants[20];
				array2[NetworkClient.constants[30]] = (char) NetworkClient.constants[23];
				array2[NetworkClient.constants[31]] = (char) NetworkClient.constants[20];
				string = sb2.append(new String(array2)).toString();
			} else {
				final StringBuilder sb3 = new StringBuilder(String.valueOf(string));
				final char[] array3 = new char[NetworkClient.constants[32]];
				array3[NetworkClient.constants[0]] = (char) NetworkClient.constants[19];
				array3[NetworkClient.constants[3]] = (char) NetworkClient.constants[33];
				array3[NetworkClient.constants[5]] = (char) NetworkClient.constants[10];
				array3[NetworkClient.constants[7]] = (char) NetworkClient.constants[34];
				array3[NetworkClient.constants[9]] = (char) NetworkClient.constants[20];
				array3[NetworkClient.constants[11]] = (char) NetworkClient.constants[6];
				array3[NetworkClient.constants[13]] = (char) NetworkClient.constants[10];
				array3[NetworkClient.constants[15]] = (char) NetworkClient.constants[2];
				array3[NetworkClient.constants[17]] = (char) NetworkClient.constants[20];
				array3[NetworkClient.constants[1]] = (char) NetworkClient.constants[33];
				array3[NetworkClient.constants[25]] = (char) NetworkClient.constants[10];
				array3[NetworkClient.constants[27]] = (char) NetworkClient.constants[26];
				array3[NetworkClient.constants[29]] = (char) NetworkClient.constants[12];
				array3[NetworkClient.constants[30]] = (char) NetworkClient.constants[22];
				array3[NetworkClient.constants[31]] = (char) NetworkClient.constants[35];
				array3[NetworkClient.constants[18]] = (char) NetworkClient.constants[10];
				string = sb3.append(new String(array3)).toString();
			}
		}
		// The address and the client flag are logged before the connected/closing check, so they
		// print even when the call returns early.
		System.out.println(
				new StringBuilder(TextCodec.bytesToChars(new byte[] { (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[6],
						(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[4], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[21],
						(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[21], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[10],
						(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[6], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[12],
						(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[37], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[12],
						(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[4], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[37] })).append(string)
								.append(TextCodec.bytesToChars(new byte[] { (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[14] }))
								.append(GameMidlet.flagH).toString());
		// A call while connected or closing is ignored; only close resets both flags.
		if (this.connected || this.closing) {
			return;
		}
		// The encryption flag is reset before any packet of the new connection is written.
		this.encrypted = (NetworkClient.constants[0] != 0);
		this.socket = null;
		NetworkClient.host = domain;
		NetworkClient.port = port;
		// The version recorded here is the same GameMidlet.flagH value that was just logged.
		NetworkClient.clientVersion = GameMidlet.flagH;
		// The thread is created here but not started; NetworkStarter.startMonitor is called
		// instead.
		this.readerThread = new Thread(new ConnectTask(this, string));
		NetworkStarter.startMonitor();
	}

	/**
	 * Only queues the packet; the bytes are written later through sendPacket.
	 */
	public final void enqueue(final Packet packet) {
		this.handler.owner.receiver.addElement(packet);
	}

	/**
	 * Writes one frame: a type byte, a two-byte length, then the body. It is synchronized, so
	 * frames from different threads do not interleave and the key position advances in the order
	 * the bytes are written. An IOException is printed and swallowed, so the caller gets no sign
	 * that the write failed.
	 */
	private synchronized void writePacket(final Packet packet) {
		final byte[] bytes = packet.toBytes();
		try {
			// The type byte is encrypted first, so the key position runs across the type, then the
			// length, then the body.
			if (this.encrypted) {
				this.outputStream.writeByte(this.encryptByte(packet.type));
			} else {
				this.outputStream.writeByte(packet.type);
			}
			new StringBuffer(TextCodec.bytesToChars(new byte[] { (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[6],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[44], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[33],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[37], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[2],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[10], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[21],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[33], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[37],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[45], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[45],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[45], (byte) NetworkClient.constants[0], (byte) NetworkClient.constants[49],
					(byte) NetworkClient.constants[0], (byte) NetworkClient.constants[37] }))
							.append(packet.type).toString();
			// A null body goes out as a bare length field with nothing after it; the byte count
			// adds only the header size from the table.
			if (bytes == null) {
				this.outputStream.writeShort(NetworkClient.constants[0]);
				this.bytesSent += NetworkClient.constants[11];
			} else {
				final int length = bytes.length;
				// For the one type in table slot 52, or when encryption is off, the length goes
				// out as a plain big-endian short. Otherwise its shifted high byte and then its
				// low byte are each encrypted.
				if (packet.type != NetworkClient.constants[52] && this.encrypted) {
					this.outputStream.writeByte(this.encryptByte((byte) (length >> NetworkClient.constants[17])));
					this.outputStream.writeByte(this.encryptByte((byte) length));
				} else {
					this.outputStream.writeShort(length);
				}
				if (this.encrypted) {
					// The body array is encrypted in place before it is written.
					for (int i = NetworkClient.constants[0]; i < bytes.length; ++i) {
						bytes[i] = this.encryptByte(bytes[i]);
					}
				}
				this.outputStream.write(bytes);
				// The sent-byte counter adds the header size from the table plus the body length.
				this.bytesSent += NetworkClient.constants[11] + bytes.length;
			}
			// Each frame is flushed on its own, so no packet waits in the stream buffer.
			this.outputStream.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	// XORs one byte with the next key byte; the write position wraps around the key
	private byte encryptByte(final byte b) {
		// Both operands are masked with the same table value before the XOR.
		final byte result = (byte) ((this.cipherKey[this.writeIndex++] & NetworkClient.constants[53]) ^ (b & NetworkClient.constants[53]));
		// The position wraps as soon as it reaches the key length. With a 4-byte key, after the
		// fourth byte writeIndex is 4, 4 % 4 gives 0, and positions run 0,1,2,3,0.
		if (this.writeIndex >= this.cipherKey.length) {
			this.writeIndex %= this.cipherKey.length;
		}
		return result;
	}

	/**
	 * Stops the Scheduler first, then closes the connection.
	 */
	public final void shutdown() {
		Scheduler.stop();
		this.close();
	}

	/**
	 * Clears the key and both key positions, so the next session starts both directions at the
	 * same position. It then resets the flags and closes the socket, the output stream and the
	 * input stream in that order. An exception from any close skips the steps after it and is only
	 * printed.
	 */
	public void close() {
		this.cipherKey = null;
		final byte b = (byte) NetworkClient.constants[0];
		this.readIndex = b;
		this.writeIndex = b;
		try {
			this.connected = (NetworkClient.constants[0] != 0);
			this.closing = (NetworkClient.constants[0] != 0);
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
			if (this.outputStream != null) {
				this.outputStream.close();
				this.outputStream = null;
			}
			if (this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}
			this.workerThread = null;
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resets the canvas unless the HUD is the current screen. It then starts a ReconnectTask
	 * thread only if reconnecting is not yet set; while that flag stays set, later calls only
	 * reset the screen.
	 */
	static void ensureRunning() {
		if (MainCanvas.currentScreen != MainCanvas.hud) {
			MainCanvas.instance.resetState();
		}
		if (!NetworkClient.reconnecting) {
			NetworkClient.reconnecting = (NetworkClient.constants[3] != 0);
			new Thread(new ReconnectTask(NetworkClient.instance)).start();
		}
	}

	/**
	 * A reconnect is tried only when a Scheduler entry is current and auto-reconnect is on;
	 * otherwise the canvas is paused.
	 */
	public static void update() {
		if (Scheduler.current != null && Scheduler.autoReconnect) {
			ensureRunning();
		} else {
			MainCanvas.instance.setPaused();
		}
	}

	/**
	 * Any exception, including an interrupt, is swallowed, so the sleep may end early without
	 * notice.
	 */
	public static void sleepFor(final long n) {
		try {
			Thread.sleep(n);
		} catch (Exception ex) {
		}
	}

	/**
	 * Null or non-numeric text returns a fallback from the table. A caller cannot tell that
	 * fallback apart from a parsed value that equals it.
	 */
	public static int parseIntSafe(final String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception ex) {
			return NetworkClient.constants[54];
		}
	}

	/**
	 * Wakes every thread blocked in waitFor.
	 */
	public static void wakeWaiters() {
		synchronized (NetworkClient.lock) {
			NetworkClient.lock.notifyAll();
		}
	}

	/**
	 * Waits up to n milliseconds or until wakeWaiters, so callers must recheck their condition. An
	 * argument of 0 waits until notified. A negative argument throws inside the try and returns at
	 * once.
	 */
	static void waitFor(final long n) {
		final Object lock = NetworkClient.lock;
		final long n2 = n;
		synchronized (lock) {
			try {
				NetworkClient.lock.wait(n2);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Installs the stream that writePacket uses; it must be set before the first write, and close
	 * sets it back to null.
	 */
	static void setOutputStream(final NetworkClient client, final DataOutputStream outputStream) {
		client.outputStream = outputStream;
	}

	/**
	 * Exposes the packet queue that enqueue adds to.
	 */
	static SyncVector getQueue(final NetworkClient client) {
		return client.receiver;
	}

	/**
	 * Entry point for other classes into the synchronized frame writer.
	 */
	static void sendPacket(final NetworkClient client, final Packet packet) {
		client.writePacket(packet);
	}

	static void setReceiver(final NetworkClient client, final SyncVector receiver) {
		client.receiver = receiver;
	}

	/**
	 * Despite its name, this returns the send loop, not the queue.
	 */
	static SendLoop getReceiver(final NetworkClient client) {
		return client.handler;
	}

	static void closeConnection(final NetworkClient client) {
		client.close();
	}

	// XORs one byte with the next key byte; the read position wraps around the key
	static byte encryptFor(final NetworkClient client, final byte b) {
		final byte result = (byte) ((client.cipherKey[client.readIndex++] & NetworkClient.constants[53])
				^ (b & NetworkClient.constants[53]));
		// readIndex wraps on its own, so the read and write directions never disturb each other's
		// key position.
		if (client.readIndex >= client.cipherKey.length) {
			client.readIndex %= client.cipherKey.length;
		}
		return result;
	}

	/**
	 * Runs once from the static block before instance is created. Every member reads these slots,
	 * so changing one value changes behaviour wherever that slot is used.
	 */
	private static void initConstants() {
		(NetworkClient.constants = new int[55])[0] = (0x3A ^ 0x73) & ~(0x8D ^ 0xC4);
		NetworkClient.constants[1] = (0xA3 ^ 0xAA);
		NetworkClient.constants[2] = (0x20 ^ 0x53);
		NetworkClient.constants[3] = " ".length();
		NetworkClient.constants[4] = (0xC2 ^ 0xAD);
		NetworkClient.constants[5] = " ".length() << " ".length();
		NetworkClient.constants[6] = (0xDF ^ 0xBC);
		NetworkClient.constants[7] = "   ".length();
		NetworkClient.constants[8] = (0x1C ^ 0x77);
		NetworkClient.constants[9] = " ".length() << (" ".length() << " ".length());
		NetworkClient.constants[10] = (0xA5 ^ 0xC0);
		NetworkClient.constants[11] = (0x16 ^ 0x13);
		NetworkClient.constants[12] = (0xA6 ^ 0xBB) << (" ".length() << " ".length());
		NetworkClient.constants[13] = "   ".length() << " ".length();
		NetworkClient.constants[14] = (0x36 ^ 0x2B) << " ".length();
		NetworkClient.constants[15] = (0xA7 ^ 0xA0);
		NetworkClient.constants[16] = (0x40 ^ 0x6F);
		NetworkClient.constants[17] = " ".length() << "   ".length();
		NetworkClient.constants[18] = (0x17 ^ 0x18);
		NetworkClient.constants[19] = (0x8 ^ 0x33);
		NetworkClient.constants[20] = (0xD4 ^ 0xBD);
		NetworkClient.constants[21] = (0x42 ^ 0x75) << " ".length();
		NetworkClient.constants[22] = (0x55 ^ 0x6C) << " ".length();
		NetworkClient.constants[23] = (0xA ^ 0x39) << " ".length();
		NetworkClient.constants[24] = (0xCB ^ 0xAA);
		NetworkClient.constants[25] = (0xBA ^ 0xBF) << " ".length();
		NetworkClient.constants[26] = (0x6C ^ 0x51);
		NetworkClient.constants[27] = (0x2E ^ 0x25);
		NetworkClient.constants[28] = (0x2C ^ 0x5B);
		NetworkClient.constants[29] = "   ".length() << (" ".length() << " ".length());
		NetworkClient.constants[30] = (0x8C ^ 0x81);
		NetworkClient.constants[31] = (0x4E ^ 0x49) << " ".length();
		NetworkClient.constants[32] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		NetworkClient.constants[33] = (0x1C ^ 0x5) << (" ".length() << " ".length());
		NetworkClient.constants[34] = (0x88 ^ 0xB3) << " ".length();
		NetworkClient.constants[35] = (0xE0 ^ 0x95);
		NetworkClient.constants[36] = (0x45 ^ 0x4E) << " ".length();
		NetworkClient.constants[37] = " ".length() << (0xBF ^ 0xBA);
		NetworkClient.constants[38] = (0xA9 ^ 0xB8);
		NetworkClient.constants[39] = (0x14 ^ 0x1D) << " ".length();
		NetworkClient.constants[40] = (0x61 ^ 0x72);
		NetworkClient.constants[41] = (0x91 ^ 0x94) << (" ".length() << " ".length());
		NetworkClient.constants[42] = (0x3B ^ 0x2E);
		NetworkClient.constants[43] = (0xE ^ 0x9) << (" ".length() << " ".length());
		NetworkClient.constants[44] = (0xDD ^ 0xB0);
		NetworkClient.constants[45] = (0x42 ^ 0x6F);
		NetworkClient.constants[46] = (0x54 ^ 0x43);
		NetworkClient.constants[47] = "   ".length() << "   ".length();
		NetworkClient.constants[48] = (0x52 ^ 0x4B);
		NetworkClient.constants[49] = (0xAE ^ 0xB1) << " ".length();
		NetworkClient.constants[50] = (0xB8 ^ 0xB5) << " ".length();
		NetworkClient.constants[51] = (0x85 ^ 0x9E);
		NetworkClient.constants[52] = -(0x62 ^ 0x7D);
		NetworkClient.constants[53] = 98 + 233 - 166 + 90;
		NetworkClient.constants[54] = -" ".length();
	}
}
