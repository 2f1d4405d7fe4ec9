package com.cyvolio.tvassistant.tvdmanager;

import android.content.Context;

import com.plugin.internet.core.a.ApiMethod;
import com.plugin.internet.core.a.RequiredParam;
import com.cyvolio.tv.api.XLRequestBase;

/**
 * Asks the daemon update server for the latest daemon, sending the version the app holds.
 */
@ApiMethod("http://tvd-update.example/tvd/checkVersion")
public class TVDRequestParams extends XLRequestBase<TVDResponseParams> {

    @RequiredParam("versionCode")
    public String versionCodeTVD;

    @RequiredParam("pkgName")
    public String pkgName;

    public TVDRequestParams(Context context) {
        super(context);
    }
}
