package com.cyvolio.tvassistant.core;

/**
 * A MiLink install: by the market id the box installs from its own store, else from apkPath.
 */
public class InstallRequest {
    public String apkPath;
    /**
     * The market id of the app.
     */
    public long marketId;
    public String packageName;
}
