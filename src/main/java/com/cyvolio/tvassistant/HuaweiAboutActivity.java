package com.cyvolio.tvassistant;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.protocol.UpgradeAppRequest;
import com.cyvolio.tvassistant.upgrade.DownloadListener;
import com.cyvolio.tvassistant.upgrade.UpgradeWorker;

/**
 * About screen whose single button starts an app upgrade through the shared UpgradeWorker. The
 * activity registers as a download listener, disables the button while a download runs, and
 * re-enables it when onDownloadComplete fires. checkUpgrade sends an UpgradeAppRequest whose
 * callback gets this activity. startUpgrade downloads the given URL under the app name from
 * SettingsManager.
 */
public class HuaweiAboutActivity extends BaseGuideActivity implements DownloadListener {
    boolean upgrading = false;
    private TextView upgradeButton;
    UpgradeWorker upgradeWorker;
    
    Handler handler = new Handler();
    /**
     * Stores the flag and switches the button between a disabled "upgrading" label and an enabled
     * "upgrade" label.
     */
    void setUpgrading(boolean upgrading2) {
        upgrading = upgrading2;
        if (upgrading2) {
            upgradeButton.setText("升级中");
            upgradeButton.setEnabled(false);
        } else {
            upgradeButton.setText("升级到最新的版本");
            upgradeButton.setEnabled(true);
        }
    }
    
    private void initView() {
        upgradeButton = (TextView) findViewById(R.id.upgrade);
        upgradeWorker = UpgradeWorker.getInstance();
        upgradeWorker.addListener(this);
        // Reads the worker's current state, so reopening the screen during a download shows the
        // button as busy.
        if (upgradeWorker.isDownloading()) {
            setUpgrading(true);
        } else {
            setUpgrading(false);
        }
        upgradeButton.setOnClickListener(new HuaweiAboutClickListener(this));
    }
    /* 查询新版本 */
    final void checkUpgrade() {
        UpgradeAppRequest request = new UpgradeAppRequest();
        request.callback = new HuaweiAboutCallback(this);
        RequestDispatcher.getInstance().execute(request);
    }

    @Override
    public void onDownloadComplete(int resultCode) {
        // Runs for every result code, so the button comes back after failures as well as
        // successes.
        setUpgrading(false);  
    }

    @Override
    public void onDownloadReset() {
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    /**
     * Uses upgradeWorker, so initView must already have run.
     */
    public void startUpgrade(String url) {
        String appName = SettingsManager.getInstance().getAppName();
        upgradeWorker.startDownload(appName, url);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huawei_about_activity);  
        enableHomeButton(getString(R.string.about_title));
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on this screen's handler and removes the listener added in
        // initView.
        handler.removeCallbacksAndMessages(null);
        upgradeWorker.removeListener(this);
    }
}
