/*
 * Runnable that reads every stored WiFi record on the dispatcher thread and hands the list to the
 * listener on that same thread.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.dao.PushWiFi;

import java.util.ArrayList;

class LoadPushWiFiTask implements Runnable{
    
    private PushWiFiManager manager;
    private PushWiFiLoadListener listener;

    LoadPushWiFiTask(PushWiFiManager manager, PushWiFiLoadListener loadListener) {
        this.manager = manager;
        this.listener = loadListener;
    }
    
    @Override
    public void run() {
        // The cast requires the DAO to return an ArrayList.
        ArrayList<PushWiFi> resultList = (ArrayList<PushWiFi>)manager.getAllPushWiFi();
        if(this.listener != null) {
            this.listener.onPushWiFiLoaded(resultList);
        }
    }
}
