package com.cyvolio.tvassistant.dao;

import de.greenrobot.dao.Property;

public class PushUpgradeDao$Properties {
        /**
         * The ordinal matches the column position in createTable, and true marks the primary key.
         * The last argument must equal the SQL column name used in queries.
         */
        public final static Property BoxAppHashCode = new Property(0, String.class, "boxAppHashCode", true, "BOX_APP_HASH_CODE");
        public final static Property WifiSSID = new Property(1, String.class, "wifiSSID", false, "WIFI_SSID");
        public final static Property WifiMac = new Property(2, String.class, "wifiMac", false, "WIFI_MAC");
        public final static Property BoxMac = new Property(3, String.class, "boxMac", false, "BOX_MAC");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(5, String.class, "appName", false, "APP_NAME");
        public final static Property AppVersionCode = new Property(6, Integer.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property AppVersionName = new Property(7, String.class, "appVersionName", false, "APP_VERSION_NAME");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
    }
