/*
 * Callback that receives every stored WiFi record after an asynchronous load.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.dao.PushWiFi;

import java.util.ArrayList;

public interface PushWiFiLoadListener {
    void onPushWiFiLoaded(ArrayList<PushWiFi> pushWiFiList);
}
