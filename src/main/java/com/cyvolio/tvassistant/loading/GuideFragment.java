/*
 * Inflates the guide layout and wires both of its buttons to one shared GuideClickListener, which
 * calls back into startMainActivity.
 */
package com.cyvolio.tvassistant.loading;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.tvassistant.R;

/**
 * 引导页：进入主界面或查看使用帮助
 */
public class GuideFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.loading_guide, container, false);
		View.OnClickListener listener = new GuideClickListener(this);
		view.findViewById(R.id.guide_enter).setOnClickListener(listener);
		view.findViewById(R.id.guide_help).setOnClickListener(listener);
		return view;
	}

	/**
	 * Works only while the fragment is attached to a LoadingActivity. A different host fails the
	 * cast, and a detached fragment has no activity.
	 */
	final void startMainActivity() {
		((LoadingActivity) getActivity()).startMainActivity();
	}
}
