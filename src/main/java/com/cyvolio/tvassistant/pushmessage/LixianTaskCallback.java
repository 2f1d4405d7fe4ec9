package com.cyvolio.tvassistant.pushmessage;

import android.util.Log;

import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.common.lixian.XLLixianTask;

/**
 * Turns the offline task query into a count for notifyRecommend.
 */
class LixianTaskCallback extends TaskCallback{

    private PushWiFiLogic controller; 
    LixianTaskCallback(PushWiFiLogic controller) {
        super();
        this.controller = controller;
    }
    
    @Override
    public boolean onTaskBatch(int resultCode, String userId,
            int taskOffset, XLLixianTask[] tasks, int previosTaskCount,
            Object tag) {
        // Either branch calls notifyRecommend, so the flow continues even when the query fails.
        if (resultCode == 0) {
            // 查询离线任务
            controller.lixianTaskCount = previosTaskCount;
            controller.notificationHelper.notifyRecommend(controller.lixianTaskCount,
            		controller.requestType);
            Log.d("PushWiFiLogic", "获取离线任务成功");
        } else {
        	// A failed query counts as zero offline tasks.
        	controller.notificationHelper.notifyRecommend(0,controller.requestType);
            Log.d("PushWiFiLogic", "获取离线任务失败:" + userId);
        }
        return true;
    }
}
