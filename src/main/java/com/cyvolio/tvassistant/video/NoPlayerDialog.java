/*
 * Two-button dialog for a missing player app. Its title, body and button labels all come from
 * string resources read through the controller's activity10, and the right (install) button gets
 * NoPlayerDialogClickListener.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

public class NoPlayerDialog extends TwoButtonDialog {

	/**
	 * Kept so the click listener can reach the controller through the dialog.
	 */
	final PlayerController host;

	public NoPlayerDialog(PlayerController pc) {
		super(pc.activity10);
		this.host = pc;

		setTitle(host.activity10.getString(R.string.xl_player_no_app));
		setContent(host.activity10.getString(R.string.xl_player_about));
		setRightButtonText(host.activity10.getString(R.string.xl_player_install));
		setLeftButtonText(host.activity10.getString(R.string.xl_player_not_install));

		setRightClickListener(new NoPlayerDialogClickListener(this, host));

	}
}
