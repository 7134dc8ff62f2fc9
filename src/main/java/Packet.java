/*
 * Wraps one message as a type byte plus either an in-memory writer or a reader, chosen by
 * constructor. The one-argument form builds output that toBytes returns, while the byte-array form
 * reads the given data and reports it to Scheduler.packetReceived.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {

	public byte type;
	private ByteArrayOutputStream outBuffer = null;
	private DataInputStream inStream;
	private DataOutputStream outStream = null;
	private ByteArrayInputStream inBuffer = null;

	public Packet() {
	}

	public Packet( byte type ) {

		this.type = type;
		this.outBuffer = new ByteArrayOutputStream();
		this.outStream = new DataOutputStream( this.outBuffer );
	}

	public Packet( byte type, byte[] data ) {

		this.type = type;
		this.inBuffer = new ByteArrayInputStream( data );
		this.inStream = new DataInputStream( this.inBuffer );
		Scheduler.packetReceived( type, data );
	}

	/**
	 * Works only on packets made with the one-argument constructor, since outBuffer is null
	 * otherwise.
	 */
	public final byte[] toBytes() {

		return this.outBuffer.toByteArray();
	}

	public final DataInputStream getInputStream() {

		return this.inStream;
	}

	public final DataOutputStream getOutputStream() {

		return this.outStream;
	}

	/**
	 * An IOException from either close is swallowed, and if closing the input fails, the output is
	 * left open.
	 */
	public final void close() {

		try {
			if ( this.inStream != null )
				this.inStream.close();

			if ( this.outStream == null )
				return;

			this.outStream.close();
		} catch ( IOException e ) {
			return;
		}
	}
}
