/*
 * Builds the shell command that installs an APK with pm install, optionally wrapped in su, and
 * turns the error code of an install result into a numbered user message. messages is a flat list
 * of code and description pairs, which getErrorMessage scans two entries at a time. onResult only
 * logs the command's output.
 */
package com.cyvolio.tvassistant.core;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

public class InstallCmd extends BaseCmd
{
	private static String TAG = "InstallCmd";
	/**
	 * When true, getCommand runs pm through su -c; it is false by default.
	 */
	public boolean useRoot = false;
    public String apkPath;
    public String deviceIp;
    public GetAppListResponse.SimpleAppInfo appInfo;
    public long marketId;
    // Pairs of pm error code and its user-facing description.
    static public java.lang.String[] messages = new java.lang.String[] {
            "DEFAULT", "",
            "INSTALL_FAILED_ALREADY_EXISTS", "程序已经存在",
            "INSTALL_FAILED_INVALID_APK", "无效的安装包",
            "INSTALL_FAILED_INVALID_URI", "请重试安装",
            "INSTALL_FAILED_INSUFFICIENT_STORAGE", "电视盒子存储空间不足，请删除多余内容后重试",
            "INSTALL_FAILED_DUPLICATE_PACKAGE", "已存在同名程序",
            "INSTALL_FAILED_NO_SHARED_USER", "",
            "INSTALL_FAILED_UPDATE_INCOMPATIBLE", "",
            "INSTALL_FAILED_SHARED_USER_INCOMPATIBLE", "",
            "INSTALL_FAILED_MISSING_SHARED_LIBRARY", "",
            "INSTALL_FAILED_REPLACE_COULDNT_DELETE", "",
            "INSTALL_FAILED_DEXOPT", "",
            "INSTALL_FAILED_OLDER_SDK", "应用与系统版本不兼容，请升级系统后重试",
            "INSTALL_FAILED_CONFLICTING_PROVIDER", "",
            "INSTALL_FAILED_NEWER_SDK", "应用与系统版本不兼容",
            "INSTALL_FAILED_TEST_ONLY", "",
            "INSTALL_FAILED_CPU_ABI_INCOMPATIBLE", "",
            "INSTALL_FAILED_MISSING_FEATURE", "",
            "INSTALL_FAILED_CONTAINER_ERROR", "请重启电视盒子后重试安装",
            "INSTALL_FAILED_INVALID_INSTALL_LOCATION", "请重试安装",
            "INSTALL_FAILED_MEDIA_UNAVAILABLE", "找不到SD卡",
            "INSTALL_FAILED_INTERNAL_ERROR", ""};

    public InstallCmd()
    {
    }

    /**
     * The number shown is the pair index i/2. For example, INSTALL_FAILED_INVALID_APK sits at i=4
     * and shows number 2 with its description. Null, empty or unlisted codes show 0, as does
     * DEFAULT, and a pair with an empty description shows only the number.
     */
    static public String getErrorMessage(AppUninstallInfo cmd)
    {
        if (cmd.errorCode == null || cmd.errorCode.equals("")) {
            return "安装失败（0）";
        }
        for (int i = 0; i < messages.length; i += 2) {
            if (messages[i].equals(cmd.errorCode))
            {
                if (messages[i + 1].equals("")) {
                    return String.format("安装失败（%d）", new Object[] {
                            i / 2
                    });
                }
                return String.format("安装失败（%d）：%s", new Object[] {
                        i / 2, messages[i + 1]
                });
            }
        }

        return "安装失败（0）";
    }

	@Override
	public String getCommand()
	{
    	// The -r flag lets pm replace a package that is already installed.
    	String installCommand = "pm install -r " + shellQuote(apkPath);
    	if(useRoot){
    		 // The whole pm command is quoted again, so su -c receives it as a single argument.
    		 return "su -c " + shellQuote(installCommand);
    	}
		return installCommand;
	}

	private static String shellQuote(String value)
	{
		// Wraps the value in single quotes and turns each ' inside it into '\'' so it stays one
		// shell word; for example, a'b becomes 'a'\''b'. A null value becomes the word null.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	@Override
	public void onResult(int resultCode, String commandLine, String resultLine)
	{
		// Only logs; resultCode is not used here.
		LogUtil.log(TAG, "cmd=" + commandLine+", OnCmd:" + resultLine);
	}
	
}
