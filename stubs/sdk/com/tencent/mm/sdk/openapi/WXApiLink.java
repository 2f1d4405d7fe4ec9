/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: reads WeChat's
 * response out of the intent that started the app's callback screen.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

class WXApiLink implements IWXAPI {

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(BaseResp.EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
