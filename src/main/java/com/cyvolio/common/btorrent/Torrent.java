/*
 * Parses a torrent file held fully in memory with a recursive bencode reader that moves the shared
 * cursor pos through data. While the root dictionary is read, the byte range of its "info" value
 * is recorded. readInfo later hashes exactly those bytes with SHA-1 to get the info hash. readInfo
 * also builds one entry per file, from the "files" list or, when there is none, a single entry
 * named after the torrent, and adds their lengths into totalSize. Only parse creates instances,
 * and readValue must finish before readInfo runs, since the hash depends on infoStart and infoEnd.
 */
package com.cyvolio.common.btorrent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A torrent file read from disk: its name, its files and the info hash, the SHA-1 of the bencoded
 * "info" dictionary as it stands in the file (40 lower-case hex digits).
 */
public class Torrent {

	private String name;
	private String infoHash;
	private TorrentFileEntry[] files;
	private long totalSize;

	/**
	 * The whole file; pos is the index of the next byte readValue reads.
	 */
	private final byte[] data;
	private int pos;
	/**
	 * Start (inclusive) and end (exclusive) of the root "info" value in data, or -1 until
	 * readValue meets that key at depth 0; for "d4:infod...ee" the value starts at 7, right after
	 * the key's last byte.
	 */
	private int infoStart = -1;
	private int infoEnd = -1;

	private Torrent(byte[] data) {
		this.data = data;
	}

	public static Torrent parse(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		byte[] data;
		try {
			data = new byte[(int) file.length()];
			int off = 0;
			// read may return fewer bytes than asked, so this loops until the array is full or
			// read returns no more.
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
				off += n;
			}
		} finally {
			in.close();
		}
		Torrent torrent = new Torrent(data);
		try {
			Object root = torrent.readValue(0);
			// A root that is not a dictionary, or one with no "info" key, is rejected before any
			// hashing.
			if (!(root instanceof Map) || torrent.infoStart < 0) {
				throw new IOException("not a torrent: " + file);
			}
			torrent.readInfo((Map<?, ?>) ((Map<?, ?>) root).get("info"));
		} catch (RuntimeException e) {
			throw new IOException("bad torrent: " + file, e);
		}
		return torrent;
	}

	private void readInfo(Map<?, ?> info) throws IOException {
		name = text(info.get("name"));
		List<TorrentFileEntry> entries = new ArrayList<TorrentFileEntry>();
		// Multi-file torrents carry a "files" list; otherwise the torrent itself is the one file,
		// at index 0, under its name.
		if (info.get("files") instanceof List) {
			for (Object o : (List<?>) info.get("files")) {
				Map<?, ?> f = (Map<?, ?>) o;
				StringBuilder path = new StringBuilder();
				for (Object part : (List<?>) f.get("path")) {
					// Path parts are joined with "/", so ["a", "b.txt"] gives "a/b.txt".
					path.append(path.length() == 0 ? "" : "/").append(text(part));
				}
				entries.add(entry(entries.size(), (Long) f.get("length"), path.toString()));
			}
		} else {
			entries.add(entry(0, (Long) info.get("length"), name));
		}
		files = entries.toArray(new TorrentFileEntry[entries.size()]);
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			// The bytes are hashed as they stand in the file, not a re-encoding of the parsed map.
			sha1.update(data, infoStart, infoEnd - infoStart);
			StringBuilder hex = new StringBuilder();
			for (byte b : sha1.digest()) {
				hex.append(String.format("%02x", b & 0xff));
			}
			infoHash = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private TorrentFileEntry entry(int index, Long size, String path) throws IOException {
		if (size == null) {
			throw new IOException("file without length: " + path);
		}
		TorrentFileEntry e = new TorrentFileEntry();
		e.index = index;
		e.size = size.longValue();
		e.name = path;
		// Each entry adds its size, so totalSize ends as the sum over all files.
		totalSize += e.size;
		return e;
	}

	private static String text(Object bytes) throws IOException {
		if (!(bytes instanceof byte[])) {
			throw new IOException("text expected");
		}
		return new String((byte[]) bytes, "UTF-8");
	}

	/**
	 * Reads one bencoded value: byte strings as byte[], integers as Long, lists and dictionaries.
	 * The root dictionary (depth 0) marks where its "info" value starts and ends.
	 */
	private Object readValue(int depth) throws IOException {
		if (pos >= data.length) {
			throw new IOException("unexpected end of torrent");
		}
		char c = (char) data[pos];
		if (c == 'i') {
			int end = find('e');
			// The digits between 'i' and the first 'e' after it, so "i42e" gives 42.
			long value = Long.parseLong(new String(data, pos + 1, end - pos - 1, "US-ASCII"));
			pos = end + 1;
			return value;
		}
		if (c == 'l' || c == 'd') {
			pos++;
			List<Object> list = new ArrayList<Object>();
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			while (pos < data.length && data[pos] != 'e') {
				if (c == 'l') {
					list.add(readValue(depth + 1));
				} else {
					String key = text(readValue(depth + 1));
					// pos now points at the first byte of the value, so start and the pos after
					// the next read bound that value's bytes.
					int start = pos;
					map.put(key, readValue(depth + 1));
					if (depth == 0 && "info".equals(key)) {
						infoStart = start;
						infoEnd = pos;
					}
				}
			}
			// Skips the closing 'e'.
			pos++;
			return c == 'l' ? list : map;
		}
		if (c >= '0' && c <= '9') {
			int colon = find(':');
			int length = Integer.parseInt(new String(data, pos, colon - pos, "US-ASCII"));
			// Rejects a length that would read past the end of data, such as "5:abc" at the end of
			// the file.
			if (length < 0 || colon + 1 + length > data.length) {
				throw new IOException("bad string length");
			}
			byte[] bytes = new byte[length];
			System.arraycopy(data, colon + 1, bytes, 0, length);
			pos = colon + 1 + length;
			return bytes;
		}
		throw new IOException("bad bencode at " + pos);
	}

	private int find(char c) throws IOException {
		for (int i = pos; i < data.length; i++) {
			if (data[i] == c) {
				return i;
			}
		}
		throw new IOException("unexpected end of torrent");
	}

	public String getName() {
		return name;
	}

	public String getInfoHash() {
		return infoHash;
	}

	public TorrentFileEntry[] getFiles() {
		return files;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
