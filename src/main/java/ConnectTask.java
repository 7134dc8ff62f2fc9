/*
 * Opens a socket connection to the given url on its own thread and wires it into the NetworkClient
 * passed to the constructor. Its output and input streams go onto the client, then a receiver
 * thread and a PacketReader worker start, then an opening packet is sent and a status line is
 * printed. A ConnectionTimeout thread starts before the socket opens and runs alongside it. On any
 * exception the task waits 500 ms, then shuts the client down and calls the listener's
 * connectionFailed, unless reconnecting is set or no listener is attached.
 */
import java.io.PrintStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable
{
    private final String    url;
    /**
     * Shared with the rest of the program: run writes its socket, streams, worker thread,
     * timestamp and flags, so other threads see them change while the task runs.
     */
    private NetworkClient connection;

    /**
     * Lookup table filled once by the static block below; every flag, priority, packet code and
     * byte value in run is read from it, so reordering entries changes behaviour.
     */
    private static int[] constants;

    ConnectTask(final NetworkClient networkClient, final String url)
    {
        this.connection = networkClient;
        this.url = url;
    }


    public final void run()
    {
        // Entry 0 is 0, so this clears the static reconnecting flag before the attempt; the catch
        // block reads the same flag later to decide whether to report failure.
        NetworkClient.reconnecting = ConnectTask.constants[0] != 0;
        // The timeout watcher starts before the socket is opened, so it runs at the same time as
        // the blocking Connector.open below.
        new Thread(new ConnectionTimeout()).start();
        this.connection.closing = ConnectTask.constants[1] != 0;
        // Entry 1 is 1, so closing and connected are both set true and the connecting thread drops
        // to priority 1, Thread.MIN_PRIORITY.
        Thread.currentThread().setPriority(ConnectTask.constants[1]);
        this.connection.connected = ConnectTask.constants[1] != 0;
        try
        {
            final String url = this.url;
            // Blocks until the socket opens; any exception from here on, including a failed cast,
            // lands in the catch block.
            this.connection.socket = (SocketConnection) Connector
                    .open(url);
            // The output stream is installed before any thread starts, because sendPacket below
            // writes through it.
            NetworkClient.setOutputStream(this.connection, this.connection.socket
                    .openDataOutputStream());
            this.connection.inputStream = this.connection.socket.openDataInputStream();
            // The receiver and PacketReader threads start only once both streams exist; the
            // PacketReader thread is also kept on the client as workerThread.
            new Thread(NetworkClient.getReceiver(this.connection)).start();
            this.connection.workerThread = new Thread(new PacketReader(this.connection));
            this.connection.workerThread.start();
            this.connection.timestamp = System.currentTimeMillis();
            // The opening packet carries entry 2 as its one-byte code and goes out only after both
            // reader threads are running.
            NetworkClient.sendPacket(this.connection, new Packet((byte) ConnectTask.constants[2]));
            // closing returns to false only after the socket, streams, threads and first packet
            // have all succeeded.
            this.connection.closing = ConnectTask.constants[0] != 0;
            final ConnectionListener listener = this.connection.listener;
            final PrintStream printStream = System.out;
            // A byte array is filled from the table and turned into text by
            // TextCodec.bytesToChars, which is printed to standard output.
            final byte[] resultBytes = new byte[ConnectTask.constants[3]];
            resultBytes[ConnectTask.constants[0]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[1]] = (byte) ConnectTask.constants[4];
            resultBytes[ConnectTask.constants[5]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[6]] = (byte) ConnectTask.constants[7];
            resultBytes[ConnectTask.constants[8]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[9]] = (byte) ConnectTask.constants[10];
            resultBytes[ConnectTask.constants[11]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[12]] = (byte) ConnectTask.constants[10];
            resultBytes[ConnectTask.constants[13]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[14]] = (byte) ConnectTask.constants[15];
            resultBytes[ConnectTask.constants[16]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[17]] = (byte) ConnectTask.constants[18];
            resultBytes[ConnectTask.constants[19]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[20]] = (byte) ConnectTask.constants[21];
            resultBytes[ConnectTask.constants[22]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[23]] = (byte) ConnectTask.constants[24];
            resultBytes[ConnectTask.constants[25]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[26]] = (byte) ConnectTask.constants[7];
            resultBytes[ConnectTask.constants[27]] = (byte) ConnectTask.constants[0];
            resultBytes[ConnectTask.constants[28]] = (byte) ConnectTask.constants[29];
            printStream.println(TextCodec.bytesToChars(resultBytes));
        }
        catch (Exception ex)
        {
            try
            {
                // A 500 ms pause comes before the check; an interrupt only ends the pause early.
                Thread.sleep(500L);
            }
            catch (InterruptedException ex2)
            {
            }
            // Failure is reported only when no reconnect is underway and a listener is attached;
            // otherwise the exception is dropped without a trace. shutdown runs before
            // connectionFailed, so the client is shut down before the listener hears of it.
            if (!NetworkClient.reconnecting && this.connection.listener != null)
            {
                this.connection.shutdown();
                this.connection.listener.connectionFailed();
            }
        }
    }

    /**
     * Runs once at class load, before any run call, and fills all 30 entries; entry 0 comes to 0
     * and entry 1 to 1, and these drive the boolean flags in run.
     */
    static
    {
        ConnectTask.constants = new int[30];
        ConnectTask.constants[0] = (0x37 ^ 0x10) << " ".length() & ~((0x7a ^ 0x5d) << " ".length());
        ConnectTask.constants[1] = " ".length();
        ConnectTask.constants[2] = -(0xaa ^ 0xb1);
        ConnectTask.constants[3] = (0x10 ^ 0x15) << (" ".length() << " ".length());
        ConnectTask.constants[4] = 0xcf ^ 0x8c;
        ConnectTask.constants[5] = " ".length() << " ".length();
        ConnectTask.constants[6] = "   ".length();
        ConnectTask.constants[7] = 0x5c ^ 0x33;
        ConnectTask.constants[8] = " ".length() << (" ".length() << " ".length());
        ConnectTask.constants[9] = 5 ^ 0;
        ConnectTask.constants[10] = (0x14 ^ 0x23) << " ".length();
        ConnectTask.constants[11] = "   ".length() << " ".length();
        ConnectTask.constants[12] = 9 ^ 0xe;
        ConnectTask.constants[13] = " ".length() << "   ".length();
        ConnectTask.constants[14] = 0x19 ^ 0x10;
        ConnectTask.constants[15] = 0x72 ^ 0x17;
        ConnectTask.constants[16] = (0x83 ^ 0x86) << " ".length();
        ConnectTask.constants[17] = 0x78 ^ 0x73;
        ConnectTask.constants[18] = 0x3b ^ 0x58;
        ConnectTask.constants[19] = "   ".length() << (" ".length() << " ".length());
        ConnectTask.constants[20] = 0x51 ^ 0x5c;
        ConnectTask.constants[21] = (4 ^ 0x19) << (" ".length() << " ".length());
        ConnectTask.constants[22] = (0x98 ^ 0x9f) << " ".length();
        ConnectTask.constants[23] = 0x87 ^ 0x88;
        ConnectTask.constants[24] = " ".length() << (0x55 ^ 0x50);
        ConnectTask.constants[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ConnectTask.constants[26] = 0x19 ^ 8;
        ConnectTask.constants[27] = (0x64 ^ 0x6d) << " ".length();
        ConnectTask.constants[28] = 0x88 ^ 0x9b;
        ConnectTask.constants[29] = 0x2b ^ 0x40;
    }
}
