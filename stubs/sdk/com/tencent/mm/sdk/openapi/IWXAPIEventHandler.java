/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: the receiver of
 * WeChat's requests and responses.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
