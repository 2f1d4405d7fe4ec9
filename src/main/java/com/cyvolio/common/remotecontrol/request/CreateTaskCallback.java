/*
 * Handles the server's reply to the POST made by CreateTaskRequest.createBtTask and reduces it to
 * an error code and message passed to request.reportError. The raw body goes through
 * ByteCodec.decode and trimParentheses before JSON parsing. A parse error reports 10000, an I/O
 * error from decoding reports 10001 and a transport failure reports -1.
 */
package com.cyvolio.common.remotecontrol.request;

import java.io.IOException;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CreateTaskCallback implements ResponseHandler2 {
	
	final CreateTaskRequest request;
	CreateTaskCallback(CreateTaskRequest request){
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		int errorCode = 0;
		String errorMsg = null;
		try {
			String bencodeStr = ByteCodec.decode(responseBody);
			bencodeStr = request.trimParentheses(bencodeStr);

			JSONObject jsonObjResp = new JSONObject(bencodeStr);
			errorCode = jsonObjResp.optInt("rtn");
			if (errorCode == 0) {
				jsonObjResp.optString("url");
				jsonObjResp.optString("name");
				jsonObjResp.optLong("taskid");
			}
			// Known codes take the ErrorMessages text; others fall back to the server's msg field.
			errorMsg = ErrorMessages.describeError(errorCode);
			if(errorMsg == null){
				errorMsg = jsonObjResp.optString("msg");
			}

			// reportError is also called on success with rtn 0, so the request's listeners see
			// every outcome through this one path.
			request.reportError(errorCode, errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();

			errorCode = 10000;
			errorMsg = e.getMessage();
			request.reportError(errorCode, errorMsg);
		} catch (IOException e) {
			e.printStackTrace();

			errorCode = 10001;
			errorMsg = e.getMessage();
			request.reportError(errorCode, errorMsg);
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		error.printStackTrace();

		int errorCode = -1;
		String errorMsg = error.getMessage();
		request.reportError(errorCode, errorMsg);
	}

}
