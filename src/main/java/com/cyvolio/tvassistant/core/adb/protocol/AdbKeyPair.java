/*
 * Loads or creates the RSA key that signs ADB AUTH tokens, and turns its public half into the form
 * ADB expects. loadOrCreate is the only way to build an instance. sign and getPublicKey then only
 * read the pair it holds.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The app's 2048-bit RSA key for ADB authentication, kept as adbkey (PKCS#8) and adbkey.pub
 * (X.509) in the given folder. sign answers an AUTH token; getPublicKey gives the key in ADB's
 * format: Base64 of the little-endian RSAPublicKey struct, a space, a name and a NUL.
 */
public class AdbKeyPair {

	/**
	 * 64 words of 32 bits make 2048 bits, the size loadOrCreate generates. The modulus and rr each
	 * fill that many words.
	 */
	private static final int KEY_WORDS = 64;

	// DER prefix of a SHA-1 DigestInfo; the 20-byte token stands in for the digest.
	private static final byte[] SHA1_DIGEST_INFO = {
		0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14
	};

	private final KeyPair keyPair;

	private AdbKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	/**
	 * Synchronized because each connector loads the key on its own handler thread. Without it, two
	 * first runs could each make and write a different pair. If only one of the two files exists,
	 * a new pair overwrites both.
	 */
	public static synchronized AdbKeyPair loadOrCreate(File dir) throws IOException {
		File privateFile = new File(dir, "adbkey");
		File publicFile = new File(dir, "adbkey.pub");
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			if (privateFile.exists() && publicFile.exists()) {
				return new AdbKeyPair(new KeyPair(
				        factory.generatePublic(new X509EncodedKeySpec(readAll(publicFile))),
				        factory.generatePrivate(new PKCS8EncodedKeySpec(readAll(privateFile)))));
			}
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			dir.mkdirs();
			writeAll(privateFile, pair.getPrivate().getEncoded());
			writeAll(publicFile, pair.getPublic().getEncoded());
			return new AdbKeyPair(pair);
		} catch (GeneralSecurityException e) {
			throw new IOException(e.getMessage());
		}
	}

	public byte[] sign(byte[] token) throws GeneralSecurityException {
		// PKCS#1 v1.5 padding with the private key, applied to the prefix and then the token,
		// gives a 256-byte signature for a 2048-bit key.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
		cipher.update(SHA1_DIGEST_INFO);
		return cipher.doFinal(token);
	}

	public byte[] getPublicKey() throws IOException {
		RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
		BigInteger n = key.getModulus();
		BigInteger r32 = BigInteger.ONE.shiftLeft(32);
		// n0inv is -1/n mod 2^32: the inverse of n's low 32 bits, taken from 2^32.
		BigInteger n0inv = r32.subtract(n.mod(r32).modInverse(r32));
		// rr is R² mod n with R = 2^2048, so 2^4096 reduced by the modulus.
		BigInteger rr = BigInteger.ONE.shiftLeft(KEY_WORDS * 32 * 2).mod(n);

		// Three ints (word count, n0inv, exponent) plus 2 × 64 words make 524 bytes, written
		// little-endian.
		ByteBuffer struct = ByteBuffer.allocate(4 * (3 + 2 * KEY_WORDS)).order(ByteOrder.LITTLE_ENDIAN);
		struct.putInt(KEY_WORDS);
		struct.putInt(n0inv.intValue());
		putWords(struct, n);
		putWords(struct, rr);
		struct.putInt(key.getPublicExponent().intValue());
		return (Base64.encode(struct.array()) + " tvassistant@phone\0").getBytes("UTF-8");
	}

	private static void putWords(ByteBuffer buffer, BigInteger value) {
		BigInteger mask = BigInteger.ONE.shiftLeft(32).subtract(BigInteger.ONE);
		for (int i = 0; i < KEY_WORDS; i++) {
			// Words are written least significant first, so word i holds bits 32i to 32i+31.
			buffer.putInt(value.shiftRight(32 * i).and(mask).intValue());
		}
	}

	private static byte[] readAll(File file) throws IOException {
		// The buffer is sized from the file length. The loop is needed because one read may return
		// fewer bytes than asked.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int pos = 0;
			while (pos < data.length) {
				int count = in.read(data, pos, data.length - pos);
				if (count < 0) {
					throw new IOException("Short read: " + file);
				}
				pos += count;
			}
			return data;
		} finally {
			in.close();
		}
	}

	private static void writeAll(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
