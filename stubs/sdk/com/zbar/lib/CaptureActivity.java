/*
 * Stand-in for the zbar QR scanner screen (com.zbar.lib), which reads the camera, a device that
 * can't be had: the text "scanned" comes with the intent that starts the screen (extra "result",
 * e.g. am start -n com.cyvolio.tvassistant/com.zbar.lib.CaptureActivity --es result TV0428). A
 * scanned bind code goes on to the bind screen, as the scanner does; with no text nothing is
 * scanned and the screen closes.
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";
    /** The app's screen that takes a scanned bind code (named, so this stand-in builds on its own). */
    private static final String BIND_SCREEN = "com.cyvolio.tvassistant.bind.BindDeviceActivity";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_RESULT);
        if (result != null) {
            Intent bind = new Intent();
            bind.setClassName(this, BIND_SCREEN);
            bind.putExtra("qrcode", result);
            startActivity(bind);
        }
        finish();
    }
}
