package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * resultCode 0 means cleaned; startSize and endSize are the bytes of memory free before and after.
 */
public class CleanMemoryResponse {
	public int resultCode;
	public long startSize;
	public long endSize;
}
