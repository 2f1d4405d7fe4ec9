/*
 * Keeps at most one loading dialog at a time behind static helpers that all route to a single
 * LoadingManager instance. Each show first dismisses any current dialog, then builds and shows a
 * new one for the given activity, and can post a dismiss 2000 ms later. dismissLoading closes the
 * current dialog and forgets it.
 */
package com.cyvolio.tvassistant.ui;

import android.app.Activity;
import android.os.Handler;

import com.cyvolio.tvassistant.R;

/**
 * 
 * @Description : 一个统一的加载界面
 */
public class LoadingManager {
    private LoadingDialog loadingDialog;
    /**
     * The Handler binds to the Looper of the thread that loads this class, so delayed dismisses
     * run on that thread.
     */
    private static Handler handler = new Handler();
    private static LoadingManager instance = new LoadingManager();

    private LoadingManager() {
    }

    public static void dismissLoading() {
        LoadingManager instance = getInstance();
        instance.dismissDialog();
    }

    public static void showDefaultLoading(Activity activity) {
        showLoadingWithTextRes(activity, R.string.default_unified_loading_text);
    }

    public static void showLoadingWithTextRes(Activity activity, int textRes) {
        showLoadingWithText(activity, activity.getString(textRes));
    }

    public static void showLoadingWithText(Activity activity, String loadingText) {
        showLoading(activity, loadingText, false);
    }

    public static void showLoading(Activity activity, String loadingText, boolean autoDismiss) {
        LoadingManager instance = getInstance();
        instance.showLoadingDialog(activity, loadingText, autoDismiss);
    }

    private void showLoadingDialog(Activity activity, String loadingText, boolean autoDismiss) {
        // The old dialog is dismissed and cleared before the null check, so a null activity still
        // closes it and shows nothing new.
        dismissLoading();
        if (activity == null) {
            return;
        }
        loadingDialog = new LoadingDialog(this, activity, loadingText);
        loadingDialog.setCanceledOnTouchOutside(false);

        try {
            // Exceptions from show are swallowed, and loadingDialog stays set either way.
            loadingDialog.show();
        } catch (Exception e) {
        }

        if (autoDismiss) {
            // The runnable captures this particular dialog, so an earlier timer never closes a
            // dialog that replaced it.
            handler.postDelayed(new DismissDialogRunnable(this, loadingDialog), 2000);
        }
    }

    private static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
        loadingDialog = null;
    }
}
