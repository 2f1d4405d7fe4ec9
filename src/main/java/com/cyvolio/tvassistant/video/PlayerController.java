/*
 * Sends a video's stream addresses to a TV box for playback when the box's player app is installed
 * at a high enough version, and otherwise offers to install it. play either dispatches a
 * PlayVideoRequest or shows the install dialog. clearTasks and onRefresh ask the server for the
 * player's upgrade info, and the reply comes back through AppListCallback and PostResultTask to
 * handleAppList, which starts the install. The installing flag is shared by these paths: it is set
 * before the query and cleared when no install starts or the player's install task fails, so a
 * second query waits until then.
 */
package com.cyvolio.tvassistant.video;

import android.app.Activity;

import com.cyvolio.tvassistant.AppInstallPresenter;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.httpdprotocol.PlayVideoRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayerController extends AppInstallPresenter {
	
	private String m3u8Url;
	private String realUrls;
    private String deviceIp;
    private NoPlayerDialog installDialog = null;
    private boolean installing;
	Activity activity10;

	public PlayerController(Activity cratedActivity) {
		super(cratedActivity);
		activity10 = cratedActivity;
		registerListeners();
	}
	
	/**
	 * A type of 0 with at least one app in the response starts installing the first app; any other
	 * outcome clears installing so clearTasks can query again.
	 */
	void handleAppList(int type, Object result) {
		boolean started = false;
		if (type == 0) {
			AppUpgradeResponse response = (AppUpgradeResponse) result;
			if (response != null && response.apps != null) {
				if (response.apps.size() > 0) {
					GetAppListResponse.SimpleAppInfo info = response.apps.get(0);
				    installApp(activity10, info);
				    started = true;
					ToastUtil.show(activity10, activity10.getString(R.string.video_play_install_tvplayer));
				}
			}
		}
		if (!started) {
			installing = false;
		}
	}
	
	private boolean isPlayerInstalled() {
		// Installed means the box reports the player package and its versionCode is at least 1250,
		// e.g. 1249 fails and 1250 passes.
		AppInfo appInfo = findInstalledApp("com.cyvolio.tv.player");
		if (appInfo != null
				&& (appInfo == null || appInfo.versionCode >= 1250)) {
			return true;
		}
		return false;
	}
	
	public void clearTasks() {
		AppInfo app = BoxAppManager.getInstance().findApp("com.cyvolio.tv.player");
		// Queries only when the app is unknown to BoxAppManager or not hidden, and no install is
		// already pending.
		if((null == app || !app.hidden) && !installing){
			installing = true;
			onRefresh();
		}
	}
	
	public void play(String m3u8, String urls, String ip){
		if(isPlayerInstalled()){
			// Both addresses must be non-null; they are stored because sendPlayRequest reads them
			// from fields.
			if(m3u8!=null && urls != null){
				this.m3u8Url = m3u8;
				this.realUrls = urls;
				this.deviceIp = ip;
				sendPlayRequest();
			}
		}else{
			// The dialog is created once and reused on later calls.
			if(installDialog == null){
				installDialog = new NoPlayerDialog(this);
			}
			installDialog.show();
		}
		
	}
	
	public void onRefresh() {
		
		AppInfo appInfo = new AppInfo();
		appInfo.packageName = "com.cyvolio.tv.player";
		List<AppInfo> appinfos = new ArrayList<AppInfo>();
		appinfos.add(appInfo);
		
		if (appinfos.size() > 0) {
		    AppUpgradeRequest networkRequest = new AppUpgradeRequest();
		    networkRequest.installedPackages.clear();
		    networkRequest.installedPackages.addAll(appinfos);
		    networkRequest.callback = new AppListCallback(this);
		    RequestDispatcher.getInstance().dispatch(networkRequest);
		}
	}
	
	@Override
    public void onTaskFailed(int type, AppTask task) {
        super.onTaskFailed(type, task);
        // Only failures of the player's own install task reset installing.
        if (type == 0) {
            if (task != null && task.appInfo != null && task.appInfo.packageName.equals("com.cyvolio.tv.player")) {
            	ToastUtil.show(activity10, activity10.getString(R.string.video_play_install_finish));
                installing = false;
            }
        }
    }
	
	@Override
    public void refreshUi() {
    }
	
    @Override
    public void refreshList() {
    }
    
    @Override
    public void release() {
        if(installDialog!=null){
        	if(installDialog.isShowing()){
        		installDialog.dismiss();
        	}
        }
    }
	
	public void sendPlayRequest(){
		PlayVideoRequest request = new PlayVideoRequest();
        request.host = deviceIp;
        request.port = PortConfig.getPrimaryPort();
        // Both addresses travel in one path joined by ';', e.g. m3u8 "a.m3u8" and urls "b" give
        // "a.m3u8;b".
        request.path = m3u8Url + ";" + realUrls;
        request.type = "1";
        request.multiMode = 0;
        request.callback = new PlayCallback(this);
        RequestDispatcher.getInstance().dispatch(request);
	}
}
