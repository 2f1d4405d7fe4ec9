package com.cyvolio.common.lixian;

/**
 * Download state of an offline task; get gives null for a code with no constant.
 */
public enum XLLX_DOWNLOADSTATUS {
	failed(3);

	private final int code;

	XLLX_DOWNLOADSTATUS(int code) {
		this.code = code;
	}

	public static XLLX_DOWNLOADSTATUS get(int code) {
		for (XLLX_DOWNLOADSTATUS s : values()) {
			if (s.code == code) {
				return s;
			}
		}
		return null;
	}
}
