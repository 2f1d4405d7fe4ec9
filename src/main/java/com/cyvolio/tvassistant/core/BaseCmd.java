package com.cyvolio.tvassistant.core;

/**
 * A shell command for the box. DeviceConnectManager sets requestId and connectId when it sends the
 * command, and hands the output back through onResult.
 */
public abstract class BaseCmd implements Command
{
	public Integer requestId;
	public int connectId;

	public abstract String getCommand();

	@Override
	public void onResult(int resultCode, String commandLine, String resultLine)
	{
	}

	/**
	 * "Success" (pm) or "SUCCESS" (MiLink) anywhere gives code 0. Anything else gives -1, with the
	 * code of "Failure [CODE]" or "Failure [CODE: detail]" as errorCode.
	 */
	public static AppUninstallInfo parseResult(String result)
	{
		AppUninstallInfo info = new AppUninstallInfo();
		if (result != null && (result.contains("Success") || result.contains("SUCCESS")))
		{
			info.code = 0;
			return info;
		}
		info.code = -1;
		int start = result == null ? -1 : result.indexOf("Failure [");
		if (start >= 0)
		{
			int end = start + "Failure [".length();
			int pos = end;
			while (pos < result.length() && (Character.isLetterOrDigit(result.charAt(pos)) || result.charAt(pos) == '_'))
			{
				pos++;
			}
			info.errorCode = result.substring(end, pos);
		}
		return info;
	}
}
