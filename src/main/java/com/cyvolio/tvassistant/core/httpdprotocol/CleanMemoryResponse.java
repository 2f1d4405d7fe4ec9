package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * resultCode 0 means cleaned; startSize and endSize are the bytes in use before and after.
 */
public class CleanMemoryResponse {
	public int resultCode;
	public long startSize;
	public long endSize;
}
