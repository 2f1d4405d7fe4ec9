/*
 * Click handler for a connect-timeout button: it cancels whatever connect DeviceConnectManager is
 * running. It keeps the TimeoutRunnable that created it.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.DeviceConnectManager;

class CancelConnectClickListener implements View.OnClickListener {
    final TimeoutRunnable timeout;

    CancelConnectClickListener(TimeoutRunnable timeout) {
        this.timeout = timeout;
    }

    @Override
    public void onClick(View v) {
        DeviceConnectManager.getInstance().cancelCurrentConnect();
    }
}
