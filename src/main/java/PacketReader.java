/*
 * Runs on its own thread, reading framed packets from a NetworkClient until the connection drops.
 * Once a key table has arrived, bytes are passed through NetworkClient.encryptFor. Each frame is a
 * type byte and a length, then the body. Finished packets go to the connection's listener, except
 * the key-table type, which is consumed here to set cipherKey and turn encryption on. When the
 * loop ends, the listener hears of a lost or failed connection and the socket is closed.
 */
import java.io.IOException;

final class PacketReader implements Runnable {

	private NetworkClient connection;
	private static int[] constants;

	static {
		initConstants();
	}

	PacketReader( NetworkClient connection ) {

		this.connection = connection;
	}

	@Override
	public final void run() {

		try {
			while ( this.connection.isConnected() ) {
				byte type = this.connection.inputStream.readByte();
				if ( this.connection.encrypted )
					type = NetworkClient.encryptFor( this.connection, type );
				int length;
				if ( type == constants[0] ) {
					// extended header: the real type follows, then a 4-byte length
					type = this.connection.inputStream.readByte();
					if ( this.connection.encrypted )
						type = NetworkClient.encryptFor( this.connection, type );
					byte length1 = NetworkClient.encryptFor( this.connection, this.connection.inputStream.readByte() );
					byte length2 = NetworkClient.encryptFor( this.connection, this.connection.inputStream.readByte() );
					byte length3 = NetworkClient.encryptFor( this.connection, this.connection.inputStream.readByte() );
					byte length4 = NetworkClient.encryptFor( this.connection, this.connection.inputStream.readByte() );
					// The length is big-endian: the four bytes are masked to 255 and shifted by
					// 24, 16, 8 and 0, so 00 01 00 02 gives 65538. A first byte of 128 or more
					// makes the length negative, and that is rejected below.
					length = ( length1 & constants[1] ) << constants[2] | ( length2 & constants[1] ) << constants[3]
							| ( length3 & constants[1] ) << constants[4] | length4 & constants[1];
				} else if ( this.connection.encrypted ) {
					// For an encrypted short header, two length bytes are each deciphered, then
					// combined big-endian as (b1 & 255) << 8 | (b2 & 255).
					byte length1 = this.connection.inputStream.readByte();
					byte length2 = this.connection.inputStream.readByte();
					length = ( NetworkClient.encryptFor( this.connection, length1 ) & constants[1] ) << constants[4]
							| NetworkClient.encryptFor( this.connection, length2 ) & constants[1];
				} else
					length = this.connection.inputStream.readUnsignedShort();
				if ( length < 0 )
					throw new IOException( "Invalid packet length: " + length );
				// The buffer starts at no more than 65535 bytes and doubles up to the declared
				// length as reads fill it; for a length of 200000 it grows through 65535, 131070
				// and 200000.
				byte[] data = new byte[Math.min( length, 0xFFFF )];
				int count = constants[5];
				int offset = constants[5];
				// The loop runs until length bytes are in or read returns -1 at end of stream;
				// bytes past the last read stay zero.
				while ( count != constants[16] && offset < length ) {
					if ( offset == data.length ) {
						byte[] grown = new byte[(int) Math.min( (long) length, (long) data.length * 2L )];
						System.arraycopy( data, 0, grown, 0, offset );
						data = grown;
					}
					if ( ( count = this.connection.inputStream.read( data, offset, data.length - offset ) ) > 0 ) {
						this.connection.bytesRead += ( offset += count ) + constants[6];
						// The status text uses the combined read and sent totals from
						// NetworkClient.getInstance(): the total divided by 1024, text from fixed
						// bytes, then the remainder divided by 102. A total of 2500 gives 2 and 4.
						int total = NetworkClient.getInstance().bytesRead + NetworkClient.getInstance().bytesSent;
						this.connection.statusText = new StringBuilder( String.valueOf( total / constants[7] ) )
								.append( TextCodec.bytesToChars( new byte[] { (byte) constants[5], (byte) constants[10] } ) )
								.append( total % constants[7] / constants[11] )
								.append( TextCodec.bytesToChars( new byte[] { (byte) constants[5], (byte) constants[13],
										(byte) constants[5], (byte) constants[15] } ) ).toString();
					}
				}
				if ( this.connection.encrypted ) {
					int index = constants[5];
					while ( index < data.length ) {
						data[index] = NetworkClient.encryptFor( this.connection, data[index] );
						++index;
					}
				}

				Packet packet = new Packet( type, data );

				try {
					// Type -27 carries a new key table, which is handled here and never reaches
					// the listener.
					if ( packet.type == constants[17] ) {
						this.readKeyTable( packet );
						continue;
					}

					this.connection.listener.handlePacket( packet );
				} catch ( Exception e ) {
					// A failing handler only prints its trace, so one bad packet does not stop the
					// loop.
					e.printStackTrace();
				}

			}
		} catch ( Exception e ) {
			// any stream error ends the reading loop
			;
		}

		// Only a connection still marked connected reports. More than 500 ms after its timestamp
		// it counts as lost, and sooner than that as failed.
		if ( this.connection.connected ) {
			if ( this.connection.listener != null ) {
				if ( System.currentTimeMillis() - this.connection.timestamp > 500L )
					this.connection.listener.onConnectionLost();
				else
					this.connection.listener.onConnectionFailed();
			}

			if ( this.connection.socket != null )
				NetworkClient.closeConnection( this.connection );
		}
	}

	/**
	 * Reads a count byte and that many key bytes. It then XORs each byte with the already-chained
	 * byte before it, so originals a, b, c become a, a^b, a^b^c. Encryption is switched on
	 * afterwards.
	 */
	private void readKeyTable( Packet packet ) {

		try {
			byte count = packet.getInputStream().readByte();
			this.connection.cipherKey = new byte[count];
			for ( int i = constants[5]; i < count; ++i ) {
				this.connection.cipherKey[i] = packet.getInputStream().readByte();
			}

			// each key byte is chained with the previous one
			for ( int i = constants[5]; i < this.connection.cipherKey.length - constants[9]; ++i ) {
				this.connection.cipherKey[i + constants[9]] = (byte) ( this.connection.cipherKey[i + constants[9]] ^ this.connection.cipherKey[i] );
			}

			this.connection.encrypted = constants[9] != 0;
		} catch ( IOException e ) {
			e.printStackTrace();
			return;
		}
	}

	private static void initConstants() {

		// Notable values: index 0 is -32, 1 is 255, 5 is 0, 7 is 1024, 16 is -1 and 17 is -27.
		constants = new int[18];
		constants[0] = -( 0xa ^ 0x2a );
		constants[1] = 208 + 204 - 158 + 1;
		constants[2] = "   ".length() << "   ".length();
		constants[3] = " ".length() << ( " ".length() << ( " ".length() << " ".length() ) );
		constants[4] = " ".length() << "   ".length();
		constants[5] = ( 0xb7 ^ 0xa0 ) << ( " ".length() << " ".length() ) & ~( ( 0x5f ^ 0x48 ) << ( " ".length() << " ".length() ) );
		constants[6] = 0x75 ^ 0x70;
		constants[7] = " ".length() << ( ( 0x9b ^ 0x9e ) << " ".length() );
		constants[8] = " ".length() << " ".length();
		constants[9] = " ".length();
		constants[10] = ( 0x93 ^ 0x84 ) << " ".length();
		constants[11] = ( 0x51 ^ 0x62 ) << " ".length();
		constants[12] = " ".length() << ( " ".length() << " ".length() );
		constants[13] = 0x7f ^ 0x34;
		constants[14] = "   ".length();
		constants[15] = ( 0xb6 ^ 0x87 ) << " ".length();
		constants[16] = -" ".length();
		constants[17] = -( 0x1b ^ 0 );
	}
}
