/*
 * Shows the install prompts from one lazily created singleton that tracks one dialog at a time.
 * Each show method closes a dialog still on screen, builds a new one from string resources, wires
 * its buttons to listener classes in this package and stores it. dismissDialog and the next show
 * call then act on that latest dialog. The context is the application context and is also read by
 * HelpOpenListener.
 */
package com.cyvolio.tvassistant.core.install;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.ui.StartTvsDialog;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

public class DialogHelper {
    private static DialogHelper instance = null;
    Context context = null;
    private Dialog dialog = null;

    public DialogHelper() {
        context = TvAssistantAplication.getInstance()
                .getApplicationContext();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Dismisses the stored dialog but keeps the reference, so the next show call checks isShowing
     * on it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showTvsDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        TwoButtonDialog tvsDialog = new TwoButtonDialog(context);
        tvsDialog.setTitle(context.getString(R.string.need_tvs_reminder));
        // A null message becomes an empty string before it is passed to setContent.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        tvsDialog.setContent(message);
        tvsDialog.setLeftButtonText(context
                .getString(R.string.need_tvs_hint_how));
        // The left button opens the install help page; the right button only closes the dialog.
        tvsDialog.setLeftClickListener(new HelpOpenListener(this));
        tvsDialog.setRightButtonText(context
                .getString(R.string.need_tvs_hint_cancel));
        tvsDialog.setRightClickListener(new DismissListener(this));
        dialog = tvsDialog;
        dialog.show();
    }

    /**
     * Same two-button dialog as showTvsDialog, filled with the need_tvs_hint text.
     */
    protected void showTvsHint() {
        showTvsDialog(context.getString(R.string.need_tvs_hint));
    }

    protected void showStartTvsDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        StartTvsDialog messageTipDialog = new StartTvsDialog(context);
        messageTipDialog.setTitle(context
                .getString(R.string.need_tvs_reminder));
        messageTipDialog.setContent(context
                .getString(R.string.need_start_tvs_hint));
        messageTipDialog.setButtonText(context
                .getString(R.string.need_start_tvs_hint_go));
        // The single button closes this dialog and reconnects the current device through
        // DeviceConnectListener.
        messageTipDialog.setClickListener(new DeviceConnectListener(this));
        dialog = messageTipDialog;
        dialog.show();
    }
}
