package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Bytes: storage used of storage in all (memoryStart of memoryEnd), and memory free of memory in
 * all (cacheStart of cacheEnd), which a clean raises.
 */
public class MemoryInfo {
	public long memoryStart;
	public long memoryEnd;
	public long cacheStart;
	public long cacheEnd;
}
