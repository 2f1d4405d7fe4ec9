package com.cyvolio.tvassistant.stat;

import android.content.Context;

import com.plugin.internet.core.a.g;
import com.plugin.internet.core.a.i;
import com.cyvolio.tv.api.XLRequestBase;

@com.plugin.internet.core.a.a_2(a = "POST")
@com.plugin.internet.core.a.c
@i(a = "reportTvConnect")
public class ReportTVConnectRequest extends XLRequestBase<ReportTVConnectResponse> {

	@g(a = "log")
	public String log;

	@g(a = "md5")
	public String md5;
	
	@g(a = "imei")
	public String imei;
	
	@g(a = "phone_model")
	public String phone_model;
	
	@com.plugin.internet.core.a.e(a = "tv_model")
	public String tv_model;

	public ReportTVConnectRequest(Context context) {
		super(context);
		
		// The reply body is not needed, so ReportTVConnectResponse declares no fields of its own.
		setIgnoreResult(true);
	}
}
