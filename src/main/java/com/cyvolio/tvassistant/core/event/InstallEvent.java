/*
 * Carries one step of an install on the TV: whether it is a progress update, the progress value,
 * success, the package name and an error code. Error codes run from 0 to 17 with 100 meaning no
 * error, and parseError turns a code into a localized message from the application's string
 * resources, with several codes sharing one message. The stage constants 1 to 5 reuse numbers that
 * are also error codes, so a value must be read knowing which set it belongs to.
 */
package com.cyvolio.tvassistant.core.event;

import android.content.Context;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;

public final class InstallEvent
{

	/**
	 * Sits outside the 0 to 17 range of failure codes, so it cannot clash with any of them;
	 * parseError returns an empty string for it.
	 */
	public static final int ERROR_NO_ERROR = 100;

	public static final int ERROR_CONNECT_FAIL = 0;

	public static final int ERROR_CONNECT_NO_FIT_FAIL = 1;

	public static final int ERROR_DOWNLOAD_START_FAIL = 2;

	public static final int ERROR_DOWNLOAD_DELETED = 3;

	public static final int ERROR_DOWNLOAD_FAIL = 4;

	public static final int ERROR_INSTALL_HASH_FAIL = 5;
	public static final int ERROR_INSTALL_PARSE_FAIL = 6;
	public static final int ERROR_INSTALL_INCONSISTENT_FAIL = 7;
	public static final int ERROR_INSTALL_VERIFICATION_FAIL = 8;
	public static final int ERROR_INSTALL_MISSING_SHARED_LIBRARY = 9;

	public static final int ERROR_INSTALL_SDCARD_NOT_AVAILABLE = 10;

	public static final int ERROR_INSTALL_STORAGE_NOT_ENOUGH = 11;

	public static final int ERROR_INSTALL_PATCH_FAILED = 12;
	
	public static final int ERROR_INSTALL_DEFAULT_FAIL = 13;
	
	/** 签名不匹配*/
	public static final int ERROR_NONSYSTEM_APP_SIGN_NOT_MATCH = 14;
	
	/** 移除应用超时*/
	public static final int ERROR_REMOVE_PACKAGE_TIMEOUT = 15;
	
	public static final int ERROR_DOWNLOAD_DUPLICATE = 16;
	
	/** 下载的包名电视已经安装*/
	public static final int ERROR_INSTALLED_ALREADY = 17;

	/**
	 * These stage values overlap the error codes numerically; for example 4 is both
	 * DOWNLOAD_FINISH and ERROR_DOWNLOAD_FAIL.
	 */
	public static final int ACCEPTED = 1;

	public static final int STARTED = 2;

	public static final int WAITING = 3;

	public static final int DOWNLOAD_FINISH = 4;

	public static final int INSTALL_FINISH = 5;

	private boolean isProgress;

	private int progress;

	private boolean success = false;

	private String packageName = "";

	/**
	 * Starts as ERROR_NO_ERROR, though the constructor replaces it with the caller's code.
	 */
	private int errorCode = ERROR_NO_ERROR;

	public InstallEvent(boolean isProgress, int progress, boolean isSuccess,

	int errorCode, String packageName)
	{

		this.isProgress = isProgress;

		this.progress = progress;

		this.success = isSuccess;

		this.packageName = packageName;

		this.errorCode = errorCode;

	}

	/**

	 * 解析错误码

	 * 

	 * @param errorCode
	 * @return
	 */

	public static String parseError(int errorCode) {

		// Resolves text through the application-wide context, so callers pass no context, and
		// starts from an empty string that is returned for any code without a case.
		Context context = TvAssistantAplication.getInstance();
		String error = "";
		switch (errorCode)
		{

		case ERROR_INSTALL_SDCARD_NOT_AVAILABLE:

			error = context.getString(R.string.install_sdcard_not_available);

			break;

		case ERROR_INSTALL_STORAGE_NOT_ENOUGH:

			error = context.getString(R.string.install_storage_not_enough);

			break;

		// Default and patch failures fall through to the parse-failure message; for example
		// parseError(12) and parseError(13) both give install_parse_fail.
		case ERROR_INSTALL_DEFAULT_FAIL:

		case ERROR_INSTALL_PATCH_FAILED:

			error = context.getString(R.string.install_parse_fail);

			break;

		// All three download failures show the download-start message.
		case ERROR_DOWNLOAD_START_FAIL:

		case ERROR_DOWNLOAD_DELETED:

		case ERROR_DOWNLOAD_FAIL:

			error = context.getString(R.string.download_start_fail);

			break;

		// Hash, parse, inconsistency, verification and missing-library codes all share the
		// hash-failure message, so the user cannot tell them apart.
		case ERROR_INSTALL_HASH_FAIL:

		case ERROR_INSTALL_PARSE_FAIL:

		case ERROR_INSTALL_INCONSISTENT_FAIL:

		case ERROR_INSTALL_VERIFICATION_FAIL:

		case ERROR_INSTALL_MISSING_SHARED_LIBRARY:

			error = context.getString(R.string.install_hash_fail);

			break;
			
		case ERROR_NONSYSTEM_APP_SIGN_NOT_MATCH:
			
			error = context.getString(R.string.nonsystem_app_sign_not_match);
			
			break;
			
		case ERROR_DOWNLOAD_DUPLICATE: 
			
			error = context.getString(R.string.download_duplicate);
			
			break;
			
		case ERROR_INSTALLED_ALREADY: 
			
			error = context.getString(R.string.installed_already);
			
			break;

		}

		// Codes 0, 1, 15 and 100, and any unknown value, reach here still empty.
		return error;

	}

	/**

	 * errorCode

	 * 

	 * @return the errorCode
	 */

	public int getErrorCode()
	{

		return errorCode;

	}

	/**

	 * packageName

	 * 

	 * @return the packageName
	 */

	public String getPackageName()
	{

		return packageName;

	}

	/**

	 * progress

	 * 

	 * @return the progress
	 */

	public int getProgress()
	{

		return progress;

	}

	public boolean isProgress()
	{

		return isProgress;

	}

	public boolean isSuccess()
	{

		return success;

	}

	/**

	 * errorCode

	 * 

	 * @param errorCode
	 *            the errorCode to set
	 */

	public void setErrorCode(int errorCode)

	{

		this.errorCode = errorCode;

	}

	/**

	 * packageName

	 * 

	 * @param packageName
	 *            the packageName to set
	 */

	public void setPackageName(String packageName)

	{

		this.packageName = packageName;

	}

	/**

	 * progress

	 * 

	 * @param progress
	 *            the progress to set
	 */

	public void setProgress(int progress)
	{

		this.progress = progress;

	}

	/**
	 * This overload takes a boolean and sets the isProgress flag, not the progress value; the
	 * argument type decides which overload runs.
	 */
	public void setProgress(boolean isProgress)
	{

		this.isProgress = isProgress;

	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	@Override

	public String toString()

	{

		return "InstallEvent [isProgress=" + isProgress + ", progress="

		+ progress + ", success=" + success + ", packageName="

		+ packageName + ", errorCode=" + errorCode + "]";

	}

}
