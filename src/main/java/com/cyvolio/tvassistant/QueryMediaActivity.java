/*
 * Lists media from the currently connected device. On create it registers a local broadcast
 * receiver and sends a QueryMediaRequest to the device's primary port. Responses arrive through
 * QueryMediaResponseReceiver, which holds this activity and can fill fileList for
 * QueryMediaAdapter. Item clicks go to QueryMediaItemClickListener.
 */
package com.cyvolio.tvassistant;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.httpdprotocol.QueryMediaRequest;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**点播列表界面*/
public class QueryMediaActivity extends BaseGuideActivity {
	List<FileInfo> fileList = new ArrayList<FileInfo>();
	QueryMediaAdapter adapter;
	LayoutInflater inflater;

	private ListView listView;

	/**响应接收者*/
	private BroadcastReceiver responseReceiver = new QueryMediaResponseReceiver(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_media_activity);
        enableHomeButton("");
		// Registered before the request is sent, so a quick response broadcast is not missed.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvolio.socket.responsedata");
		LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver, filter);
		adapter = new QueryMediaAdapter(this);
		inflater = this.getLayoutInflater();
		listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);
		Device current = DeviceConnectManager.getInstance().getCurrentDevice();
    	// The request goes out only to a device in the CONNECTED state. With no device, or one in
    	// another state, the activity shows a toast and closes.
    	if(current != null && current.state == ConnectState.CONNECTED){
    		QueryMediaRequest request = new QueryMediaRequest();
    		request.host = current.ip;
    		request.port = PortConfig.getPrimaryPort();
    		RequestDispatcher.getInstance().send(request);
    	} else {
    		ToastUtil.show(this, "请连接盒子");
    		// finish() does not stop the rest of onCreate, so the item click listener below is
    		// still set.
    		finish();
    	}
		listView.setOnItemClickListener( new QueryMediaItemClickListener(this));
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
		// Pairs with the registration in onCreate; without it, the local broadcast manager would
		// keep a reference to this activity after it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver);
    }
}
