package com.cyvolio.tvassistant.video;

/**
 * Hands the page's video address to the decoding page on the main thread. The page's script calls
 * the bridge on a thread of its own, and a WebView may only be used on the thread that made it.
 */
class DecodeScriptRunnable implements Runnable {
	final VideoDetailActivity activity;
	final String script;

	DecodeScriptRunnable(VideoDetailActivity activity, String script) {
		this.activity = activity;
		this.script = script;
	}

	@Override
	public void run() {
		activity.invisible_webview.loadUrl(script);
	}
}
