/*
 * Applies reward settings fetched from the server to the static fields of RewardConfig. For code 0
 * with a non-null event list, a setting with id 100 fills the login reward fields and id 200 fills
 * the share reward fields. After each one, an OnGetRewardSettingEvent carrying that id is posted
 * on the default EventBus. Other ids are skipped, and when an id appears twice the later entry
 * wins.
 */
package com.cyvolio.tvassistant;

import com.umeng.socom.Log;
import com.cyvolio.tvassistant.event.OnGetRewardSettingEvent;
import com.cyvolio.tvassistant.protocol.GetRewardSettingResponse;
import com.cyvolio.tvassistant.protocol.GetRewardSettingResponse.RewardSetting;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.reward.RewardConfig;
import com.cyvolio.tvassistant.reward.RewardTypeHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

class RewardSettingCallback implements ResponseCallback {

    TvAssistantAplication app;


    RewardSettingCallback(TvAssistantAplication app) {
        this.app = app;
    }

    @Override
    public void onResult(int rtnCode, Object data) {
        Log.e("rewardtest", "get reward setting");
        Log.e("rewardtest", "" + rtnCode);
        if (rtnCode == 0) {
            if (data != null) {
                GetRewardSettingResponse reponse = (GetRewardSettingResponse) data;
                List<RewardSetting> events = reponse.getEvent();
                if (events != null) {
                    for (RewardSetting e : events) {
                        boolean bOpen;
                        // Status 1 means enabled; any other status value disables the reward.
                        if (e.getStatus() == 1) {
                            bOpen = true;
                        } else {
                            bOpen = false;
                        }
                        if (e.getId() == 100) {
                            RewardConfig.loginRewardEnabled = bOpen;
                            // The amount is built from the reward number and the unit that
                            // RewardTypeHelper gives for the reward type.
                            RewardConfig.loginRewardNum = e.getRewardNum() + RewardTypeHelper.getUnit(e.getRewardType());
                            RewardConfig.loginRewardTips = e.getDescription();
                            // The event is posted only after all three fields are set, so a
                            // subscriber reading RewardConfig sees the whole setting.
                            EventBus.getDefault().post(new OnGetRewardSettingEvent(100));
                        } else if (e.getId() == 200) {
                            RewardConfig.shareRewardEnabled = bOpen;
                            RewardConfig.shareRewardNum = e.getRewardNum() + RewardTypeHelper.getUnit(e.getRewardType());
                            RewardConfig.shareRewardTips = e.getDescription();
                            EventBus.getDefault().post(new OnGetRewardSettingEvent(200));
                        }

                    }
                    Log.e("rewardtest", "get reward setting");

                }
            }
        }
    }

}
