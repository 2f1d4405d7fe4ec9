/*
 * Logs the error code and response of a delete-file request under the CleanActivity tag, and takes
 * no other action even for nonzero codes.
 */
package com.cyvolio.tvassistant;

import android.util.Log;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class DeleteFileErrorCallback implements ResponseCallback {
   final CleanActivity activity;
    DeleteFileErrorCallback( CleanActivity activity )
{
    this.activity = activity;
   }

    public void onResult(int errorCode, Object response) {
		Log.d("CleanActivity",
				(new StringBuilder("deleteFile error:")).append(errorCode).append(",response:")
						.append(response).toString());
	}

   
}
