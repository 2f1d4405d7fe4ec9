/*
 * One listener serves both guide buttons and picks the action by view id. Each click is reported
 * as a statistic before acting: enter goes to the main screen through the fragment, and help opens
 * the help page with no address or title.
 */
package com.cyvolio.tvassistant.loading;

import android.view.View;

import com.cyvolio.tvassistant.HelpActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.stat.StatEvents;

class GuideClickListener implements View.OnClickListener {

	final GuideFragment fragment;

	GuideClickListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the two guide buttons falls through and does nothing.
		switch (v.getId()) {
			case R.id.guide_enter:
				StatEvents.reportClickLeadingEnter(fragment.getActivity());
				fragment.startMainActivity();
				break;
			case R.id.guide_help:
				// The help page opens above the guide, which stays for the way back.
				StatEvents.reportClickLeadingHelp(fragment.getActivity());
				HelpActivity.start(fragment.getActivity(), null, null);
				break;
		}
	}
}
