/*
 * Starts the screen for the tapped bind option, then closes the dialog.
 */
package com.cyvolio.tvassistant.bind;

import android.view.View;

import com.cyvolio.tvassistant.R;
import com.zbar.lib.CaptureActivity;

class BindTypeDialogClickListener implements View.OnClickListener {
    final BindTypeDialog dialog;

    BindTypeDialogClickListener(BindTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View source) {
        switch (source.getId()) {
            //扫码绑定
            case R.id.type_scan_qrcode: {
                CaptureActivity.start(dialog.activity);
                break;
            }
            //输入码绑定
            case R.id.type_input_devcode: {
                // A null code leaves the input empty, and no origin tag is set.
                BindDeviceActivity.start(dialog.activity, null);
                break;
            }
            //局域网绑定
            case R.id.type_wifi: {
                LANRemoteDeviceListActivity.launch(dialog.activity);
                break;
            }
        }
        // Runs after the switch for every click, including ids that match no case.
        dialog.dismiss();
    }
}
