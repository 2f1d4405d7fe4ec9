/*
 * Dispatches clicks from the home menu by view id: opening the device list, the add-device dialog,
 * the offline space screen, refreshing the device list, and the account screen. Most actions need
 * a logged-in user, detected by LoginManager returning non-null user info. Without one, the entry
 * point is reported to statistics and the controller prompts login. The refresh action also drives
 * the refresh button's spinning animation and uses bindDevice's return code to decide whether to
 * stop it.
 */
package com.cyvolio.tvassistant;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvolio.tvassistant.bind.LANRemoteDeviceListActivity;
import com.cyvolio.tvassistant.bind.LANRemoteServerProbe;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.lixian.LixianActivity;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.LoginStatus;
import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.login.UserInfoActivity;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;

class HomeMenuClickListener implements View.OnClickListener {
    final RemoteDeviceListView controller;

    HomeMenuClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            //加载下载设备列表
            case R.id.bindRemoteDeviceLy:
                if(LoginManager.getInstance().getUserInfo() != null){
                    LANRemoteDeviceListActivity.launch(this.controller.context);
                }else{
                    StatEvents.reportEnterLoginPage(this.controller.context, "add_device");
                    this.controller.promptLogin();
                }
                break;
            case R.id.remoteLy:
                this.controller.showAddDeviceDialog();
                break;
            case R.id.lixianLy:
                if(LoginManager.getInstance().getUserInfo() != null){
                    LixianActivity.launch(this.controller.context);
                }else{
                    StatEvents.reportEnterLoginPage(this.controller.context, "click_lixian");
                    this.controller.promptLogin();
                }
                // This check uses the login status rather than user info, and runs whether or not
                // the screen was launched above. A logged-in tap clears the new-space flag and
                // marks the tips as clicked before the tips are redrawn.
                if(LoginManager.getInstance().getLoginStatus() == LoginStatus.LOGINED){
                    if(SettingsManager.getInstance().isLixianSpaceNew()){
                        SettingsManager.getInstance().setLixianSpaceNew(false);
                    }
                    SettingsManager.getInstance().setLixianSpaceTipsClicked(true);
                    this.controller.refreshLixianTips();
                }
                break;
            case R.id.device_refresh:
                //更改文本与图标，执行刷新动画
                this.controller.refreshButton.setText("");
                // The animation starts before the login check, so every branch that does not go on
                // to search calls resetRefreshButton.
                this.controller.refreshButton.setBackgroundResource(R.drawable.ic_refresh);
                Animation anim = AnimationUtils.loadAnimation(this.controller.context, R.anim.rotate);
                this.controller.refreshButton.startAnimation(anim);
                if(LoginManager.getInstance().getUserInfo() != null){
                    //清除所有远程设备列表数据,并更新adapter
                    this.controller.devices.clear();
                    // The list was emptied just above, so bindDevice runs against no items.
                    this.controller.adapter.notifyDataSetChanged();
                    //重新添加绑定设备列表
                    int type = this.controller.bindDevice("refresh");
                    // -1 means login is still needed: the button stops, a toast is shown and the
                    // user is asked to log in. -2 stops the button with no message. Any other
                    // value continues to the LAN search.
                    if(type == -1){
                        //提示初始化，请登陆
                        this.controller.resetRefreshButton();
                        ToastUtil.show(this.controller.context, "正在初始化远程下载");
                        StatEvents.reportEnterLoginPage(this.controller.context, "device_refresh");
                        this.controller.promptLogin();
                    }else if(type == -2){
                        //不提示
                        this.controller.resetRefreshButton();
                    }else
                    {
                        // While refreshing is set nothing more is done here, so no second
                        // registration is made. Otherwise bind items are removed and the
                        // controller registers with the LAN probe.
                        if (!this.controller.refreshing) {
                            this.controller.removeBindItems();
                            this.controller.adapter.notifyDataSetChanged();
                            LANRemoteServerProbe.getInstance().addListener(this.controller);
                        }
                    }
                }else{
                    this.controller.resetRefreshButton();
                    StatEvents.reportEnterLoginPage(this.controller.context, "device_refresh");
                    this.controller.promptLogin();
                }
                break;
            case R.id.layout_remote_download_userinfo:
                Log.d("RemoteDownloadController", "login");
                UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                if(userInfo == null) {
                    StatEvents.reportEnterLoginPage(this.controller.context, "account");
                    LoginActivity.start(this.controller.context);
                }else{
                    // context must be a MainActivity here.
                    MainActivity mainActivity = (MainActivity) this.controller.context;
                    UserInfoActivity.launch(mainActivity, userInfo);
                }

                break;
        }
    }
}
