/*
 * Receives the device connection result for the cleaning screen. A connected device is stored on
 * the activity and a scan starts at once, while a null or unconnected device closes the activity.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class ConnectStateListener implements DeviceConnectStateListener {
  final CleanActivity activity;

  ConnectStateListener(CleanActivity activity)
  {
    this.activity = activity;
  }

  public void getConnectState( int id, Device device )
  {
    if ((device != null) && (device.state == Device.ConnectState.CONNECTED)) {
            this.activity.device = device;
            this.activity.startScan();  }
    else 
            this.activity.finish();
    
  }
}
