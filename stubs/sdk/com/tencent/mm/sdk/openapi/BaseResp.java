/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: WeChat's answer to
 * something the app sent, such as a share. WeChat starts the app's wxapi.WXEntryActivity with the
 * code in the extra EXTRA_ERR_CODE.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -3;
    }
}
