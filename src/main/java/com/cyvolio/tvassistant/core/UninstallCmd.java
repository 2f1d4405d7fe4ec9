/*
 * Builds the pm uninstall shell command for a package, optionally run through su -c. It also turns
 * the error code of an uninstall result into a numbered message, using the same pair-scanning
 * scheme as installs.
 */
package com.cyvolio.tvassistant.core;

import com.plugin.common.utils.LogUtil;

public class UninstallCmd extends BaseCmd
{
	public boolean useRoot;
    public String packageName;
    
    // Pairs of pm error code and its user-facing description.
    static public java.lang.String[] messages = new java.lang.String[] {
            "DEFAULT", ""
    		};
	/**
	 * With only the DEFAULT pair, every result reads number 0 with no detail; new pairs would be
	 * numbered by position, starting at 1.
	 */
	static public String getErrorMessage(AppUninstallInfo cmd)
	{
        if (cmd.errorCode == null || cmd.errorCode.equals("")) {
            return "卸载失败（0）";
        }
        for (int i = 0; i < messages.length; i += 2) {
            if (messages[i].equals(cmd.errorCode))
            {
                if (messages[i + 1].equals("")) {
                    return String.format("卸载失败（%d）", new Object[] {
                            i / 2
                    });
                }
                return String.format("卸载失败（%d）：%s", new Object[] {
                        i / 2, messages[i + 1]
                });
            }
        }

        return "卸载失败（0）";
	}

	public UninstallCmd()
	{
		super();
	}

	@Override
	public String getCommand()
	{
		if (useRoot) {
			// The package is quoted inside the command, and the whole command is quoted again so
			// su -c gets one argument.
			return "su -c " + shellQuote("pm uninstall " + shellQuote(packageName));
		}
		// The shell splits words on whitespace, so the double space does not change the arguments
		// pm receives.
		return "pm uninstall  "+shellQuote(packageName);
	}

	private static String shellQuote(String value)
	{
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	@Override
	public void onResult(int resultCode, String commandLine, String resultLine)
	{
		// Only logs the output; resultCode is not used.
		LogUtil.log("UninstallCmd" , "OnCmd:" + resultLine);
	}

}
