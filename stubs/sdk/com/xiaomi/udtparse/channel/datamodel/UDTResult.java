/*
 * Stand-in for the UDT parser's result (com.xiaomi.udtparse.channel.datamodel.UDTResult): one parsed
 * reply for a request id. errCode is 0 on success, the box's ResultInfo code on a refused call, or
 * the parser's own 10003-10008 when a reply could not be read.
 */
package com.xiaomi.udtparse.channel.datamodel;

import com.xiaomi.udtparse.channel.control.DataControl.UDTResponseBody;

public class UDTResult {

    private final UDTResponseBody responseBody;
    private final String requestId;
    private final int errCode;
    private boolean progress;

    public UDTResult(UDTResponseBody responseBody, String requestId) {
        this(responseBody, requestId, 0);
    }

    public UDTResult(UDTResponseBody responseBody, String requestId, int errCode) {
        this.responseBody = responseBody;
        this.requestId = requestId;
        this.errCode = errCode;
    }

    public UDTResponseBody getResponseBody() {
        return responseBody;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getErrCode() {
        return errCode;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }
}
