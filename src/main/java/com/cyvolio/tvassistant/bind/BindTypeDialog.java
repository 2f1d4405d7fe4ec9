/*
 * Dialog with three ways to bind: scanning a QR code, typing a device code, or picking a device on
 * the local network. All three option views share one click listener, which opens the matching
 * screen.
 */
package com.cyvolio.tvassistant.bind;

import android.app.Activity;
import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.BaseDialog;

public class BindTypeDialog extends BaseDialog {

    private View scanTypeView;
    private View inputTypeView;
    private View wifiTypeView;
    Activity activity;
    View.OnClickListener clickListener = new BindTypeDialogClickListener(this);

    public BindTypeDialog(Activity activity) {
        super(activity, R.style.bt_dialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.bind_device_dialog);
        scanTypeView = findViewById(R.id.type_scan_qrcode);
        inputTypeView = findViewById(R.id.type_input_devcode);
        wifiTypeView = findViewById(R.id.type_wifi);
        scanTypeView.setOnClickListener(clickListener);
        inputTypeView.setOnClickListener(clickListener);
        wifiTypeView.setOnClickListener(clickListener);
        // Tapping outside the dialog closes it without a choice.
        setCanceledOnTouchOutside(true);
    }
}
