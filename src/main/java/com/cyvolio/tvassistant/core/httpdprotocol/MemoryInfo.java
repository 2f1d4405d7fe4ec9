package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Bytes: storage used of storage in all (memoryStart of memoryEnd), and memory in use of memory in
 * all (cacheStart of cacheEnd), which a clean lowers.
 */
public class MemoryInfo {
	public long memoryStart;
	public long memoryEnd;
	public long cacheStart;
	public long cacheEnd;
}
