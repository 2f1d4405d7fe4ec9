/*
 * Starts or stops UDTTransmitService in reaction to broadcasts. Boot completion, the explicit
 * start action and the factory-test-off action start it, the factory-test-on action stops it, and
 * any other action is only logged. Both helpers build the same explicit intent, so a stop targets
 * the service started here.
 */
package com.xiaomi.milink.udt.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.milink.transmit.core.UDTTransmitService;

public class UDTBootBroadcastReceiver extends BroadcastReceiver {
    private void startTransmitService(Context ctx) {
        Log.i("UDTBootBroadcastReceiver", "Try to start UDTTransmitService");
        Intent service = new Intent("android.intent.action.RUN");
        service.setClass(ctx, UDTTransmitService.class);
        ctx.startService(service);
    }

    private void stopTransmitService(Context ctx) {
        Log.i("UDTBootBroadcastReceiver", "try to close UDTTransmitService");
        Intent service = new Intent("android.intent.action.RUN");
        service.setClass(ctx, UDTTransmitService.class);
        ctx.stopService(service);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // getAction() must be non-null here, since each branch calls equals on it.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            startTransmitService(ctx);
        } else if (intent.getAction().equals("com.xiaomi.milink.action.START_UDTSERVICE")) {
            startTransmitService(ctx);
        } else if (intent.getAction().equals("com.evlerio.action.FACTORY_TEST_ON")) {
            stopTransmitService(ctx);
        } else if (intent.getAction().equals("com.evlerio.action.FACTORY_TEST_OFF")) {
            startTransmitService(ctx);
        } else {
            Log.e("UDTBootBroadcastReceiver", "Not supported action");
        }
    }
}
