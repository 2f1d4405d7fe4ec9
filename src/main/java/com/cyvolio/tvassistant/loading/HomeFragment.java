/*
 * Shows the splash screen and, after it has stayed resumed for SPLASH_MILLIS (1.5 s), opens the
 * main screen through StartMainRunnable.
 */
package com.cyvolio.tvassistant.loading;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.tvassistant.R;

/**
 * 闪屏：停留片刻后进入主界面
 */
public class HomeFragment extends Fragment {

	static final long SPLASH_MILLIS = 1500;

	Handler handler = new Handler();

	private Runnable startMainRunnable = new StartMainRunnable(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.loading_splash, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posting on resume and removing on pause restarts the full delay after each return, and
		// keeps the runnable from firing while the fragment is paused or gone.
		handler.postDelayed(startMainRunnable, SPLASH_MILLIS);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(startMainRunnable);
	}

	final void startMainActivity() {
		((LoadingActivity) getActivity()).startMainActivity();
	}
}
