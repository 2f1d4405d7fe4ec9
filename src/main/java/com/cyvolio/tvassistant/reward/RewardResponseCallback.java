/*
 * Receives the answer to one RewardConfig's request and posts exactly one OnGetRewardEvent on the
 * default EventBus for each result.
 */
package com.cyvolio.tvassistant.reward;

import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.protocol.GetRewardResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * Posts the reward the server granted, or a failed OnGetRewardEvent for a refusal or no answer.
 */
class RewardResponseCallback implements ResponseCallback {

	final RewardConfig config;

	RewardResponseCallback(RewardConfig config) {
		this.config = config;
	}

	@Override
	public void onResult(int code, Object data) {
		// A nonzero code means the request itself failed, so data is not cast; the reward counts
		// only when the server's rtn is also 0.
		GetRewardResponse response = code == 0 ? (GetRewardResponse) data : null;
		if (response != null && response.getRtn() == 0) {
			EventBus.getDefault().post(new OnGetRewardEvent(true, config.eventCode,
					response.getReward_num(), response.getReward_type(), config.fromType));
		} else {
			// Failures still carry eventCode and fromType so subscribers can tell which claim
			// failed, with amount 0 and an empty type.
			EventBus.getDefault().post(new OnGetRewardEvent(false, config.eventCode, 0, "", config.fromType));
		}
	}
}
