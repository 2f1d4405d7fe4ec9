/*
 * Stores server switch values in SettingsManager. isPushVideo() goes to setOpenVideoPlay as it is,
 * and getResSearch() goes to setRewardStep.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetSwitchResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.setting.SettingsManager;

class SwitchResponseCallback implements ResponseCallback {

    TvAssistantAplication app;


    SwitchResponseCallback(TvAssistantAplication app) {
        this.app = app;
    }

    @Override
    public void onResult(int rtnCode, Object data) {
        if (data != null) {
            GetSwitchResponse response = (GetSwitchResponse) data;
            // The callback's own rtnCode argument is not checked; only the code inside the
            // response decides whether the values are applied.
            if (response.getRtnCode() == 0 && response.getData() != null) {
                boolean isClose = response.getData().isPushVideo();
                int resourceEnable = response.getData().getResSearch();
                SettingsManager.getInstance().setOpenVideoPlay(isClose);
                SettingsManager.getInstance().setRewardStep(resourceEnable);
            }
        }
    }
}
