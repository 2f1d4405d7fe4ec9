/*
 * Dialog offering to pin a frequently used app, with a five-second countdown on the confirm button
 * that opens the app when it runs out. show resets the count and posts the first CountdownRunnable
 * tick; each tick adds a second, relabels the button and reposts itself until the fifth. The three
 * buttons go to separate listeners that read the shared controller, appInfo and handler fields.
 * setAppInfo supplies the app that the text, the confirm button, cancel and the final tick act on.
 */
package com.cyvolio.tvassistant;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyvolio.tvassistant.core.AppInfo;

public class FavoriteAppDialog extends Dialog {

    private TextView contentText;

    private TextView leftButton;

    private TextView rightButton;

    private TextView middleButton;

    private Context context;

    AppManagerController controller;

    AppInfo appInfo;

    /**
     * Bound to the looper of the thread that builds the dialog; dismiss clears all of its
     * callbacks, which is what stops the countdown.
     */
    Handler handler;

    // Seconds elapsed since the dialog was shown
    int elapsedSeconds;

    public FavoriteAppDialog(Context context, AppManagerController appManagerController) {
        super(context, R.style.bt_dialog);
        this.handler = new Handler();
        this.elapsedSeconds = 0;
        this.context = context;
        this.controller = appManagerController;
        initViews();
    }

    /**
     * The label shows the seconds left as 5 minus elapsedSeconds, for example 5 right after show
     * and 2 after the third tick.
     */
    final void updateCountdownText() {
        this.rightButton.setText(String.format("置顶（%ds）", Integer.valueOf(5 - this.elapsedSeconds)));
    }

    private void initViews() {
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.controlltv_favoriteapp_dialog, null));
        findViewById(R.id.dlg_content);
        this.contentText = (TextView) findViewById(R.id.dlg_content);
        this.leftButton = (TextView) findViewById(R.id.dlg_left_btn);
        this.rightButton = (TextView) findViewById(R.id.dlg_right_btn);
        this.middleButton = (TextView) findViewById(R.id.dlg_middle_btn);
        this.leftButton.setText("不再提示");
        this.middleButton.setText("取消");
        this.elapsedSeconds = 0;
        updateCountdownText();
        this.leftButton.setOnClickListener(new DontRemindClickListener(this));
        this.middleButton.setOnClickListener(new CancelClickListener2(this));
        this.rightButton.setOnClickListener(new TopConfirmClickListener(this));
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        this.contentText.setText(String.format("是否置顶你常用的应用【%s】", appInfo.appName));
    }

    /**
     * Cancel also removes the app from the favorites list when the controller has an app center,
     * then dismisses, which stops the countdown.
     */
    @Override
    public void cancel() {
        if (this.controller.appCenter != null) {
            this.controller.appCenter.discardFavorite(this.appInfo);
        }
        dismiss();
    }

    /**
     * Clearing the handler after dismissing drops any queued tick, so no pending countdown can
     * open the app once the dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * The count resets on every show, so a dialog shown again restarts from five; the first tick
     * comes one second later.
     */
    @Override
    public void show() {
        super.show();
        this.elapsedSeconds = 0;
        updateCountdownText();
        this.handler.postDelayed(new CountdownRunnable(this), 1000L);
    }
}
