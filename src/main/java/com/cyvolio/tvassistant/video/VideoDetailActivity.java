/*
 * Shows a video page in a WebView, pulls the video's stream addresses out of it through a
 * JavaScript bridge, and sends them to the connected TV box. When the page finishes loading, an
 * injected script plays the first video element and calls getRealVideoUrls with its source on the
 * 'playing' event. A new source triggers an export_func script, and getRealVideoUrlsCallback
 * stores the returned addresses and calls playOnBox, which checks the device and posts the play
 * request through PlayManager. The fields videoM3U8, realUrls and pageUrl are shared by the
 * WebView callbacks and the bridge methods, and are reset when the page changes or the video
 * pauses.
 */
package com.cyvolio.tvassistant.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.DisconnectAlerts;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.LoadingManager;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class VideoDetailActivity extends BaseGuideActivity {
	
	private static final String VIDEO_URL = "videoUrl";
	
	private static final String VIDEO_ENCODE_HTML = "http://api.tv.n0808.com/encode/app/index.html";
	
	WebView invisible_webview;
	
	WebView videowebview;
	
	String pageUrl;
	
	String videoM3U8;
	
	String realUrls;
	
	String curDeviceIp;
	
	PlayManager controller;
	
	/**
	 * 为true时网页视频在手机上继续播放，否则获取到地址后暂停
	 */
	static boolean isPlayOnMobile = false;
	
	private WebChromeClient mWebChromeClient;


	// Both WebViews get the same bridge under the name "videocast", the name the injected script
	// calls through window.videocast; the hidden view gets it too so the page loaded there can
	// call back.
	private void initwidget(){
		videowebview = (WebView) findViewById(R.id.video_webview);
		invisible_webview = (WebView) findViewById(R.id.invisible_webview);
		invisible_webview.getSettings().setJavaScriptEnabled(true);
		
		// 支持缩放
		WebSettings settings = videowebview.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);      //设置webview是否以概览模式加载页面 true 即缩小内容 适合webview格式
		
		settings.setJavaScriptEnabled(true);
		
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUserAgentString("Mozilla/5.0 (iPad; CPU OS 4_3_5 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8L1 Safari/6533.18.5");
		
		mWebChromeClient = new WebChromeClient();
		videowebview.setWebChromeClient(mWebChromeClient); 
		videowebview.setWebViewClient(new WebViewClient());
		videowebview.addJavascriptInterface(new VideoCastJavaScriptInterface(),"videocast");
		invisible_webview.addJavascriptInterface(new VideoCastJavaScriptInterface(),"videocast");

	}
	
	private void loadUrl(){
		pageUrl = getIntent().getStringExtra(VIDEO_URL);
		if(!TextUtils.isEmpty(pageUrl)){
			videowebview.loadUrl(pageUrl);
			invisible_webview.loadUrl(VIDEO_ENCODE_HTML);
			LoadingManager.showDefaultLoading(this);
		}
	}
	
	
    public static void start(Context context, String url) {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra(VIDEO_URL, url);
		context.startActivity(intent);
	}
    
    // 在连接状态回调中回写检查结果
    class MyBooleanClass{
    	boolean flag;
    	MyBooleanClass(){
    		flag = false;
    	}
    }
    
    // Returns false at once, after a Wi-Fi alert, when the phone has no network. Otherwise the
    // answer is whatever the listener has written into mbc by the time queryConnectState returns,
    // starting from true: fail, disconnected or no device give false with a device alert,
    // connecting gives false, connected gives true.
    public boolean checkConnection(){
    	if(!NetworkUtil.isNetworkAvailable(this)){
    		DisconnectAlerts.showWifiAlert(this);
    		return false;
    	}
    	
    	final MyBooleanClass mbc = new MyBooleanClass();
    	mbc.flag = true;
    	DeviceConnectManager.getInstance().queryConnectState(new DeviceConnectStateListener() {
			@Override
			public void getConnectState(int type, Device device) {
				if(device == null || device.state == ConnectState.CONNECT_FAIL || device.state == ConnectState.DISCONNECTED){
					DisconnectAlerts.showDeviceAlert(VideoDetailActivity.this);
					mbc.flag = false;
				}else if(device.state == ConnectState.CONNECTING){
					mbc.flag = false;
				}
				else if(device.state == ConnectState.CONNECTED){
					mbc.flag = true;
				}
			}
		});
    	
    	return mbc.flag;
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, and loadUrl must follow initwidget
        // because it uses the WebViews found there.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        controller = new PlayManager(this, null, null);
        enableHomeButton("");
    	setActionBarTitle("详情页");
    	setContentView(R.layout.video_detail);
        initwidget();
        loadUrl();
    }

	@Override
	protected void onDestroy() {
		controller.release();
		super.onDestroy();

	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			if(event.getRepeatCount()==0){
				finish();
				consumed = true;
			}
			break;	
		}
		
		return consumed?true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Reloading replaces the page's document, so its video stops while the activity is hidden;
		// the script is injected again when the reload finishes.
		videowebview.reload();
		super.onPause();
	}

	final class VideoCastJavaScriptInterface {
		
		/**
		 * 为javascript提供与android的接口，用以处理android的相关操作
		 * 
		 * @param m3u8
		 */
		@JavascriptInterface
		public void getRealVideoUrls(String m3u8) {
			// Bridge calls arrive on a WebView background thread, which is why the script is
			// posted with runOnUiThread. A source equal to the last one is ignored, so repeated
			// 'playing' events for the same video report and decode only once.
			if(videoM3U8 == null || !videoM3U8.equals(m3u8)){
				//埋点:每次获取到新的视频资源
				StatEvents.reportVideoSourceFound(VideoDetailActivity.this);
				
				videoM3U8 = m3u8;
				// 转义页面地址，避免其中的引号或反斜杠改变脚本
				String escapedUrl = pageUrl == null ? null : pageUrl.replace("\\", "\\\\").replace("'", "\\'");
				runOnUiThread(new DecodeScriptRunnable(VideoDetailActivity.this, "javascript:export_func('" + escapedUrl + "','play');"));
			}
		}
		
		@JavascriptInterface
		public void getRealVideoUrlsCallback(String urls) {
			realUrls = urls;
			//播放
			playOnBox();
		}
		
		/**
		 * 为javascript提供与android的接口，用以处理android的相关操作
		 */
		@JavascriptInterface
		public void endonAndroid() {
		}
		
		@JavascriptInterface
		public void videoPause() {
			// Clearing both makes the next reported source count as new and keeps playOnBox from
			// sending stale addresses.
			videoM3U8 = null;
			realUrls = null;
		}
		
		@JavascriptInterface
		public void playOnBox() {
			// Without a current device, or when checkConnection fails, the user gets the same
			// device alert toast; with a good connection nothing is sent until both addresses are
			// known.
			Device device = DeviceConnectManager.getInstance().getCurrentDevice();
			if(device != null){
			    curDeviceIp = device.ip;
				if (checkConnection()) {
				    if (videoM3U8 != null && realUrls != null) {
				        controller.postPlayRequest(curDeviceIp, videoM3U8 + ";" + realUrls, "1");
				    }
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.alert_device_desc), Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),  getString(R.string.alert_device_desc), Toast.LENGTH_LONG).show();
			}
		}
		
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		
		public WebChromeClient(){
			super();
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if(progress == 100){
				LoadingManager.dismissLoading();
			}
			super.onProgressChanged(view, progress);
		}
		
		/**
		 * 拦截所有js的alert信息
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
	        // The dialog can't be cancelled, so the only way out is ok, which confirms the
	        // JsResult and lets the page's alert call return; returning true stops the WebView
	        // from showing its own dialog.
	        AlertDialog.Builder b = new AlertDialog.Builder(VideoDetailActivity.this)
	                .setTitle(message)
	                .setMessage(message)
	                .setPositiveButton("ok",
	                        new DialogInterface.OnClickListener() {

	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                    int which) {
	                                result.confirm();
	                            }
	                        });

	        b.setCancelable(false);
	        b.create();
	       
	        b.show();
	        return true;
			
		}
		
	    @Override
	    public void onReceivedTitle(WebView view, String title) {
	    	VideoDetailActivity.this.setTitle(title);
	    }

	    /**
		 * 进入全屏模式
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
		}

		/**
		 * 退出全屏模式
		 */
		@Override
		public void onHideCustomView() {
		}
	}

	public class WebViewClient extends android.webkit.WebViewClient {
		
		public WebViewClient(){
			super();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The script plays the first video element and reports its source on 'playing'; unless
			// isPlayOnMobile is set it then pauses, so the address is obtained without playback
			// going on in the phone. With no video element, v is undefined and the script stops
			// with an error before adding any listener.
			String javascript = "javascript:var v=document.getElementsByTagName('video')[0];"
								+ "v.style.display='block';v.play();"
								+ "v.addEventListener('playing', function() {"
								+ "window.videocast.getRealVideoUrls(v.src);";

			if (VideoDetailActivity.isPlayOnMobile) {
				javascript += "}, true); ";
			} else {
				javascript += " v.pause();}, true); v.addEventListener('pause',function(){},true)";
			}

			videowebview.loadUrl(javascript);
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A followed link becomes the new page: pageUrl is updated for the export_func call
			// and videoM3U8 is cleared so the first source on it counts as new; returning true
			// after loadUrl keeps navigation in this view.
			pageUrl = url;
			videoM3U8 = null;
			view.loadUrl(url);
			return true;
		}
		
	}
}
