/*
 * Holds a public type, with 1 and 2 named by constants, and a count lixian_num that stays 0 unless
 * the two-argument constructor supplies it.
 */
package com.cyvolio.tvassistant.event;

public class UpdateRemoteTipsNumEvent {
	public static final int REMOTE_DOWNLOAD_TIPS_LIXIAN = 1;
	public static final int REMOTE_DOWNLOAD_TIPS_DEVICE = 2;
	public int type = 0;
	public int lixian_num = 0;

	public UpdateRemoteTipsNumEvent(int type) {
		this.type = type;
	}

	public UpdateRemoteTipsNumEvent(int type, int remote_num) {
		this.type = type;
		this.lixian_num = remote_num;
	}
}
