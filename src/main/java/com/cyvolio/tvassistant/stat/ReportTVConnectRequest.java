/*
 * Declares the POST request for the reportTvConnect API, sent without login; the annotated public
 * fields map to its parameters, with log, md5, imei and phone_model required and tv_model
 * optional, and the reply typed as ReportTVConnectResponse.
 */
package com.cyvolio.tvassistant.stat;

import android.content.Context;

import com.plugin.internet.core.a.ApiMethod;
import com.plugin.internet.core.a.HttpMethod;
import com.plugin.internet.core.a.NoLogin;
import com.plugin.internet.core.a.OptionalParam;
import com.plugin.internet.core.a.RequiredParam;
import com.cyvolio.tv.api.XLRequestBase;

@HttpMethod("POST")
@NoLogin
@ApiMethod("reportTvConnect")
public class ReportTVConnectRequest extends XLRequestBase<ReportTVConnectResponse> {

	@RequiredParam("log")
	public String log;

	@RequiredParam("md5")
	public String md5;
	
	@RequiredParam("imei")
	public String imei;
	
	@RequiredParam("phone_model")
	public String phone_model;
	
	@OptionalParam("tv_model")
	public String tv_model;

	public ReportTVConnectRequest(Context context) {
		super(context);
		
		setIgnoreResult(true);
	}
}
