/*
 * Dialog that shows an app name and guide text with cancel and confirm buttons. Confirm dismisses
 * it and, when app info was given, shares that app through the Umeng social service built by
 * ShareManager. One ShareResultListener is made per dialog and registered on each share service it
 * builds, and the share source is recorded in SettingsManager.
 */
package com.cyvolio.tvassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.share.ShareManager;
import com.cyvolio.tvassistant.share.ShareParams;

public class ShareGuideDialog extends BaseDialog {
    private Context context;

    private TextView appNameView;
    private TextView contentView;

    private TextView cancelButton;
    private TextView confirmButton;
    private SnsPostListener shareListener;
    
    /**
     * Package-visible so ConfirmClickListener can read it; null means confirm only dismisses.
     */
    GetAppListResponse.SimpleAppInfo appInfo;

    public ShareGuideDialog(Context ctx, GetAppListResponse.SimpleAppInfo info) {
        super(ctx, R.style.bt_dialog);
        context = ctx;
        shareListener = new ShareResultListener(this);
        appInfo = info;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.share_guide_dialog, null);
        setContentView(v);

        appNameView = (TextView) findViewById(R.id.share_guide_app_name);
        contentView = (TextView) findViewById(R.id.share_guide_content);
        
        cancelButton = (TextView) findViewById(R.id.share_cancel_btn);
        confirmButton = (TextView) findViewById(R.id.share_confirm_btn);
        
        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));        
        setCanceledOnTouchOutside(true);
    }

    /**
     * The context must be an Activity, since openShare gets it by cast; an application context
     * would throw ClassCastException.
     */
    void share(ShareParams param) {
        // ShareManager gets the application context, while the share panel itself opens on the
        // activity.
        ShareManager shareManager = new ShareManager(context.getApplicationContext());
        UMSocialService shareService = shareManager.buildBookShare(param);
        shareService.registerListener(shareListener);
        shareService.openShare((Activity) context, false);
       
        // The reward source is set only after openShare returns, in a static SettingsManager
        // field.
        SettingsManager.lastShareRewardFromType = ShareRewardFromType.ShareRewardFromType_home_controltv;
    }

    /**
     * The text setters only write views that initViews found, which the constructor ensures.
     */
    public void setAppName(String name) {
        appNameView.setText(name);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
