package com.cyvolio.tvassistant.tvdmanager;

import android.content.Context;

import com.plugin.internet.core.a.g;
import com.plugin.internet.core.a.i;
import com.cyvolio.tv.api.XLRequestBase;

/**
 * Asks the daemon update server for the latest daemon, sending the version the app holds.
 */
@i(a = "http://tvd-update.example/tvd/checkVersion")
public class TVDRequestParams extends XLRequestBase<TVDResponseParams> {

    @g(a = "versionCode")
    public String versionCodeTVD;

    @g(a = "pkgName")
    public String pkgName;

    public TVDRequestParams(Context context) {
        super(context);
    }
}
