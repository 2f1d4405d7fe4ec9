/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which can't be had: a request from
 * WeChat.
 */
package com.tencent.mm.sdk.openapi;

public class BaseReq {
}
