/*
 * Shows a help page in a WebView, loading the URL and title passed by start, with a built-in
 * fallback page when no URL is given. JavaScript is enabled and an object wrapping this activity
 * is exposed to the page as "helpActivity". The back key and the action bar home button both step
 * back through the page history first and close the screen only when there is none.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.tvassistant.common.WeakHolder;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseGuideActivity {
	private WebView webView;

	/**
	 * Passes the page URL and title as intent extras; onCreate falls back to defaults when either
	 * is empty.
	 */
	public static void start(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("help_url", url);
		intent.putExtra("help_title", title);
		activity.startActivity(intent);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableHomeButton("");
		setActionBarTitle(getString(R.string.help_title));
		setContentView(R.layout.help);

		String helpTitle = null;
		String urlToLoad = null;
		if (getIntent() != null) {
			urlToLoad = getIntent().getStringExtra("help_url");
			helpTitle = getIntent().getStringExtra("help_title");
		}

		if (!TextUtils.isEmpty(helpTitle)) {
			setActionBarTitle(helpTitle);
		}

		webView = (WebView) findViewById(R.id.web_view);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages that declare no charset are decoded as GBK.
		webView.getSettings().setDefaultTextEncodingName("GBK");

		String url = !TextUtils.isEmpty(urlToLoad) ? urlToLoad : "http://api.tv.example/helper?fromType=android&pageName=nav#";
		webView.addJavascriptInterface(new WeakHolder(this), "helpActivity");
		webView.loadUrl(url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 覆写返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts; repeats from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 促成后退按钮按下时同样效果
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
