package com.cyvolio.common.lixian;

/**
 * Resource type of an offline task: a whole BT task, or one file of a BT task. get gives null for
 * the other (normal) types.
 */
public enum XLLX_RESTYPE {
	Bt_All(2), Bt_File(6);

	private final int code;

	XLLX_RESTYPE(int code) {
		this.code = code;
	}

	public static XLLX_RESTYPE get(int code) {
		for (XLLX_RESTYPE t : values()) {
			if (t.code == code) {
				return t;
			}
		}
		return null;
	}
}
