package com.cyvolio.tvassistant.core.adb.protocol;

/**
 * Shared buffering for base-N codecs. Subclasses fill context.buffer in process, and readResults
 * copies it out.
 */
public abstract class BaseNCodec {

	/**
	 * Default buffer size.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 8192;

	/**
	 * The default pad byte.
	 */
	@Deprecated
	protected final byte padDefault = 61;

	/**
	 * The pad byte.
	 */
	protected final byte pad;

	private final int unitBytes;
	protected final int lineLength;
	private final int lineSeparatorLength;

	private final int unitLength;

	/**
	 * @param unitBytes           the number of bytes in each unit
	 * @param unitLength          the size of an encoding unit
	 * @param lineLength          if > 0 (and lineSeparatorLength > 0), use chunking with a length
	 *                            <code>lineLength</code>
	 * @param lineSeparatorLength the number of bytes in the line
	 *                            separator
	 */
	protected BaseNCodec(final int unitBytes, final int unitLength, final int lineLength, final int lineSeparatorLength) {
		this(unitBytes, unitLength, lineLength, lineSeparatorLength, (byte) 61);
	}

	protected BaseNCodec(final int unitBytes, final int unitLength,
	                     final int lineLength, final int lineSeparatorLength,
	                     final byte pad) {
		this.unitBytes = unitBytes;
		this.unitLength = unitLength;
		// Rounds down to whole units, so 77 with unitLength 4 becomes 76. It is 0, meaning no
		// chunking, unless both values are positive.
		this.lineLength = lineLength > 0 && lineSeparatorLength > 0 ? (lineLength / unitLength) * unitLength : 0;
		this.lineSeparatorLength = lineSeparatorLength;
		this.pad = pad;
	}

	/**
	 * 判断是否为字母表中的字符
	 */
	protected abstract boolean isInAlphabet(final byte value);

	/**
	 * 确保缓冲区容量
	 *
	 * @param context 上下文
	 * @return 缓冲区container
	 */
	private byte[] ensureBuffer(Context context) {
		if (null == context.buffer) {
			context.buffer = new byte[getDefaultBufferSize()];
			context.readPos = context.writePos = 0;
		} else {
			// Doubles capacity and copies existing bytes, so readPos and writePos stay valid.
			byte[] b = new byte[context.buffer.length * 2];
			System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
			context.buffer = b;
		}
		return context.buffer;
	}

	/**
	 * Returns the amount of buffered data available for reading.
	 *
	 * @param context the context to be used
	 * @return The amount of buffered data available for reading.
	 */
	int available(final Context context) {
		return context.buffer != null ? context.writePos - context.readPos : 0;
	}

	/**
	 * 获取默认缓冲区容量
	 */
	protected int getDefaultBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}

	/**
	 * 获取缓冲区container
	 *
	 * @param size    预期接受容量
	 * @param context 上下文
	 * @return 缓冲区container
	 */
	protected byte[] getBuffer(final int size, final Context context) {
		if (context.buffer == null || context.buffer.length < context.writePos + size) {
			return ensureBuffer(context);
		}
		return context.buffer;
	}

	abstract void process(final byte[] in, int inPos, int inAvail,
	                      final Context context);


	/**
	 * 填充输出数据container
	 *
	 * @param out     数据container
	 * @param outPos  偏移量
	 * @param outSize 输出大小
	 * @param context 上下文
	 * @return 实际输出大小outAvail
	 */
	int readResults(final byte[] out, final int outPos, final int outSize,
	                final Context context) {
		if (context.buffer != null) {
			final int outAvail = Math.min(available(context), outSize);
			System.arraycopy(context.buffer, context.readPos, out, outPos, outAvail);
			context.readPos += outAvail;
			// The buffer is dropped once fully read, so available then returns 0.
			if (context.readPos >= context.writePos) {
				context.buffer = null; // all buffered data consumed
			}
			return outAvail;
		}
		// Returns -1 only when EOF was processed and nothing is buffered. 0 means more input is
		// needed.
		return context.eof ? -1 : 0;
	}

	/**
	 * 解码
	 *
	 * @param in data to decode
	 */
	public byte[] decode(byte[] in) {
		// null and empty input are returned as the same reference.
		if (in == null || in.length == 0) {
			return in;
		}
		final Context context = new Context();
		process(in, 0, in.length, context);
		// A negative inAvail tells process that input has ended.
		process(in, 0, -1, context); // Notify decoder of EOF.
		byte[] result = new byte[context.writePos - context.readPos];
		readResults(result, 0, result.length, context);
		return result;
	}

	/**
	 * 判断数组中是否包含字母表字符或填充字符
	 */
	protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		for (final byte element : arrayOctet) {
			if (pad == element || isInAlphabet(element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * Calculates the amount of space needed to encode the supplied array.
	 * </p>
	 *
	 * @param data array of binary data to count the number of bytes for encoding
	 * @return encoded array size.
	 */
	public long getEncodedLength(final byte[] data) {
		// Calculate non-chunked size - rounded up to allow for padding
		// cast to long is needed to avoid possibly overflowing arithmetic
		long encodedLength = (long) ((data.length + unitBytes - 1) / unitBytes) * unitLength;

		// For 10 bytes with unitBytes 3 and unitLength 4: 4 units give 16. With lineLength 76, one
		// separator is added.
		if (lineLength > 0) { // We're using chunking
			// Round up to nearest multiple
			encodedLength += ((encodedLength + lineLength - 1) / lineLength) * lineSeparatorLength;
		}
		return encodedLength;
	}

	/**
	 * State of one decode run: the output buffer with its read and write positions, the bits
	 * carried between calls, and whether the end of input was seen.
	 */
	static class Context {
		byte[] buffer;
		int readPos;
		int writePos;
		int ibitWorkArea;
		int modulus;
		boolean eof;
	}

}
