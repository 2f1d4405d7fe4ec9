package com.cyvolio.tvassistant.core.adb.protocol;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks). encode is static; decode comes
 * from BaseNCodec, which feeds process.
 */
public class Base64 extends BaseNCodec {

	private static final char[] ALPHABET =
	        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private static final int[] DECODE_TABLE = new int[128];

	static {
		java.util.Arrays.fill(DECODE_TABLE, -1);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
	}

	public Base64() {
		super(3, 4, 0, 0);
	}

	public static String encode(byte[] data) {
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				n |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				n |= data[i + 2] & 0xff;
			}
			out.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63]);
			out.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 63] : '=');
			out.append(i + 2 < data.length ? ALPHABET[n & 63] : '=');
		}
		return out.toString();
	}

	@Override
	protected boolean isInAlphabet(byte value) {
		return value >= 0 && DECODE_TABLE[value] != -1;
	}

	/**
	 * Decodes inAvail bytes; a negative inAvail or a pad byte ends the input and flushes the 1 or 2
	 * bytes still held in the work area. Bytes outside the alphabet are skipped.
	 */
	@Override
	void process(byte[] in, int inPos, int inAvail, Context context) {
		if (context.eof) {
			return;
		}
		if (inAvail < 0) {
			context.eof = true;
		}
		for (int i = 0; i < inAvail; i++) {
			byte b = in[inPos++];
			if (b == pad) {
				context.eof = true;
				break;
			}
			if (isInAlphabet(b)) {
				byte[] buffer = getBuffer(3, context);
				context.modulus = (context.modulus + 1) % 4;
				context.ibitWorkArea = (context.ibitWorkArea << 6) + DECODE_TABLE[b];
				if (context.modulus == 0) {
					buffer[context.writePos++] = (byte) (context.ibitWorkArea >> 16);
					buffer[context.writePos++] = (byte) (context.ibitWorkArea >> 8);
					buffer[context.writePos++] = (byte) context.ibitWorkArea;
				}
			}
		}
		if (context.eof && context.modulus > 1) {
			byte[] buffer = getBuffer(3, context);
			if (context.modulus == 2) {
				buffer[context.writePos++] = (byte) (context.ibitWorkArea >> 4);
			} else {
				buffer[context.writePos++] = (byte) (context.ibitWorkArea >> 10);
				buffer[context.writePos++] = (byte) (context.ibitWorkArea >> 2);
			}
			context.modulus = 0;
		}
	}
}
