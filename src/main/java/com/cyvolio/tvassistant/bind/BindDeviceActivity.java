/*
 * Lets a user enter a device code, or arrive with one already filled in, and bind that device to
 * their account. The static start overloads add the optional "qrcode" and "from" extras. onCreate
 * reads them back in initViews to prefill the input and set fromSource. The click listener and
 * bind callback are both built as field initializers before onCreate runs, and they work through
 * this activity's package-private fields.
 */
package com.cyvolio.tvassistant.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.BaseGuideActivity;
import com.cyvolio.tvassistant.R;

public class BindDeviceActivity extends BaseGuideActivity {

    TextView bindButton;
    TextView findRemoteButton;
    EditText deviceNumInput;
    /**
     * Origin tag taken from the "from" extra. It stays null when the caller passed none, and the
     * bind callback sends it with every result report.
     */
    String fromSource;
    /**
     * Written by the bind callback so that at most one failure dialog is open at a time.
     */
    BindFailedDialog bindFailedDialog;

    private View.OnClickListener clickListener = new BindDeviceClickListener(this);

    private void initViews() {
        setContentView(R.layout.bind_device);
        enableHomeButton("设备绑定");

        bindButton = (TextView) findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(clickListener);

        findRemoteButton = (TextView) findViewById(R.id.findRmtPage);
        findRemoteButton.setOnClickListener(clickListener);

        deviceNumInput = (EditText) findViewById(R.id.deviceNum);
        Intent intent = getIntent();
        // Both extras are optional: a missing qrcode leaves the input empty, and a missing from
        // leaves fromSource null.
        if (intent != null) {
            String qrcode = intent.getStringExtra("qrcode");
            if (qrcode != null) {
                deviceNumInput.setText(qrcode);
            }
            fromSource = intent.getStringExtra("from");
        }
    }

    public static void start(final Activity activity, final String qrcode){
        Intent intent = new Intent();
        if (qrcode != null) {
            intent.putExtra("qrcode", qrcode);
        }
        intent.setClass(activity, BindDeviceActivity.class);
        activity.startActivity(intent);
        // The slide animation has to be set right after startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
    }

    /**
     * Same as the two-argument start, but it also tags the launch with an origin that ends up in
     * fromSource.
     */
    public static void start(final Activity activity, final String qrcode, final String from){
        Intent intent = new Intent();
        if (qrcode != null) {
            intent.putExtra("qrcode", qrcode);
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        intent.setClass(activity, BindDeviceActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
    }

    RemoteCallback bindCallback = new BindDeviceCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
