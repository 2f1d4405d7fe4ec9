/*
 * Dialog that offers to bind the device described to setup. Its text and button label depend on
 * the device's bound status, the login state and an optional origin tag. setFromSource must be
 * called before setup, because setup reads fromSource to pick the text. The fields are
 * package-private so the click listener and bind callback can read the code, stats tags and
 * activity and track the failure dialog. show and dismiss keep the static showing flag in step.
 */
package com.cyvolio.tvassistant.bind;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.ui.BaseDialog;

public class BindNotifyDialog extends BaseDialog {

    public static BindNotifyDialog pendingDialog;
    public static BindNotifyDialog shownDialog;
    /**
     * Static, so it reflects whichever instance last called show or dismiss, not this one alone.
     */
    public static boolean showing = false;

    private ImageView bindImage;
    private TextView bindButton;
    private TextView laterButton;
    private TextView bindText;
    private TextView aboutButton;
    private TextView usernameText;

    Activity activity;
    String bindCode;
    String deviceName;
    /**
     * Device type as a decimal string, so 3 becomes "3", for stats reports.
     */
    String typeCode;
    String fromSource;
    /**
     * Set by setup to nonlogin_bind, nonlogin_nonbind or login_nobind, and sent with the click
     * reports.
     */
    String statusTag;

    BindFailedDialog bindFailedDialog;

    /**
     * Created before the constructor body runs, so initViews already finds it non-null.
     */
    View.OnClickListener clickListener = new BindNotifyDialogClickListener(this);

    public BindNotifyDialog(Activity activity) {
        super(activity, R.style.bt_dialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.bind_device_notify_dialog);
        bindImage = (ImageView) findViewById(R.id.tips_bind_img);
        bindText = (TextView) findViewById(R.id.tips_bind_text);
        bindButton = (TextView) findViewById(R.id.tips_bind_btn);
        laterButton = (TextView) findViewById(R.id.tips_later_btn);
        aboutButton = (TextView) findViewById(R.id.tips_about_btn);
        usernameText = (TextView) findViewById(R.id.tips_bind_username);

        // Hidden by default. setup shows it only for a logged-in user and an unbound device, and
        // then only when no origin is set.
        usernameText.setVisibility(View.GONE);
        bindImage.setOnClickListener(clickListener);
        bindText.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
        laterButton.setOnClickListener(clickListener);
        aboutButton.setOnClickListener(clickListener);
    }

    /**
     * Rebuilds the texts from the stored fields. With no bind code the dialog closes itself
     * instead. Unlike setup, it leaves the username line and statusTag as they were.
     */
    public void refreshContent() {
        if (!TextUtils.isEmpty(bindCode)) {
            if (fromSource == null) {
                String tips = activity.getString(R.string.bind_dialog_tips);
                tips = String.format(tips, "<font color='#0079FF'>" + deviceName + "</font>");
                bindText.setText(Html.fromHtml(tips));
            }
            bindButton.setText(activity.getString(R.string.bind_device_btn_text));
        } else {
            dismiss();
        }
    }

    public void setFromSource(String source) {
        fromSource = source;
    }

    public void setup(final String deviceName,
                      final String nickName,
                      final String bindCode,
                      final int deviceType,
                      final int boundStatus) {
        this.deviceName = deviceName;
        this.typeCode = deviceType + "";
        String comeFromeTips = activity.getString(R.string.bind_dialog_tips);
        comeFromeTips = String.format(comeFromeTips, "<font color='#0079FF'>" + deviceName + "</font>");
        // Status 1 adds nickName as the account the device already has. bindCode is not stored in
        // this branch, so unless an earlier call set it, a later bind tap by a logged-in user gets
        // the code 61 failure dialog.
        if (boundStatus == 1) {
            comeFromeTips += "并绑定了星云帐号：<font color='#0079FF'>" + nickName + "</font>";
            bindButton.setText("立即登录  开始体验");
            statusTag = "nonlogin_bind";
        } else {
            this.bindCode = bindCode;
            UserInfo info = LoginManager.getInstance().getUserInfo();
            if (info == null) {
                bindButton.setText("登录星云帐号  立即使用");
                statusTag = "nonlogin_nonbind";
            } else {
                usernameText.setVisibility(View.VISIBLE);
                String username = info.getNickName();
                // Falls back to the account name when the nickname is empty.
                if (TextUtils.isEmpty(username)) {
                    username = info.getUserName();
                }
                String usernameTips = activity.getString(R.string.bind_dialog_username);
                usernameTips = String.format(usernameTips, "<font color='#0079FF'>" + username + "</font>");
                usernameText.setText(Html.fromHtml(usernameTips));
                bindButton.setText("立即绑定  开始体验");
                statusTag = "login_nobind";
            }
        }
        // A set origin replaces the device text with a fixed message and hides the username line,
        // even if this call just showed it.
        if (fromSource != null) {
            usernameText.setVisibility(View.GONE);
            bindText.setText("绑定荣耀立方\n手机随时随地远程下载");
        } else {
            bindText.setText(Html.fromHtml(comeFromeTips));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }
}
