/*
 * Empty response type that ReportTVConnectRequest names as its result.
 */
package com.cyvolio.tvassistant.stat;

import com.plugin.internet.core.BaseResponse;

public class ReportTVConnectResponse extends BaseResponse {
}
