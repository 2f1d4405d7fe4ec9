package com.cyvolio.tvassistant.socket.io.messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

/**
 * On the wire: four magic bytes, then the type int, then the length int, twelve bytes in all,
 * big-endian.
 */
public class MessageHeader {
	private static final byte[] MAGIC_NUMBER =  new byte[] { (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xf1 };
	private Integer headerSize;
	private Integer length;
	private MessageType type;

	public MessageHeader() {}

	public MessageHeader(MessageType type) {
		this.type = type;
		headerSize = 4;
		length = null;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * setLength must run first; a header built from the type-only constructor has no length and
	 * throws here.
	 */
	public void write(DataOutputStream output) throws IOException {
		if (length == null)
			throw new IOException("Message header size is null");

		output.write(MAGIC_NUMBER);
		output.writeInt(type.getValue());
		output.writeInt(length);
	}

	/**
	 * Returns false rather than throwing, also once the peer has closed the stream; bytes read
	 * before a failure are not put back.
	 */
	public boolean read(DataInputStream input) {
		try{
			// read four bytes, then slide one byte at a time until the magic number lines up;
			// readByte waits for each byte and throws EOFException at the end of the stream
			byte[] buffer = new byte[4];
			for (int i = 0; i < 4; i++)
				buffer[i] = input.readByte();

			while (!checkMagic(buffer)) {
				for (int i = 1; i < 4; i++)
					buffer[i - 1] = buffer[i];
				buffer[3] = input.readByte();
			}	
		}
		catch(EOFException eofe){
			eofe.printStackTrace();
			return false;
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}


		// An unknown type value makes typeFromInt throw, which is caught below and returns false.
		try {
			type = MessageType.typeFromInt(input.readInt());
			headerSize = 4;
			length = input.readInt();

			return true;
		} catch (SocketException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * False on null, wrong length or mismatch, so that read() slides on to the next magic.
	 */
	public boolean checkMagic(byte[] magic) {
		if ((magic == null) || (magic.length != 4) || 
				(magic[0] != MessageHeader.MAGIC_NUMBER[0]) || 
				(magic[1] != MessageHeader.MAGIC_NUMBER[1]) || 
				(magic[2] != MessageHeader.MAGIC_NUMBER[2]) || 
				(magic[3] != MessageHeader.MAGIC_NUMBER[3]))
			return false;
		else {
			return true;
		}
	}

	public MessageType getType()
	{
		return this.type;
	}

	@Override
	public String toString()
	{
		return "MessageHeader:" + this.headerSize + ":" + this.length + ":" + this.type;//header,length,type
	}
}
