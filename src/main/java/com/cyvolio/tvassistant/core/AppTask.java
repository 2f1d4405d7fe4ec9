/*
 * Describes one download or install task for a package: server info, progress, file path, error
 * text, status and creation timestamp. compareTo sorts the newest tasks first. equals and hashCode
 * treat tasks with the same package name as the same task, so hash-based collections keep one task
 * per package.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

public class AppTask implements Comparable
{
    public String appName;
    public GetAppListResponse.SimpleAppInfo appInfo;
    public String packageName;
    public Object extra;

    public int progress;
    public String filePath;
    public String errorText;
    public long timestamp;
    public long xiaomiId;
    public int status;
    public String versionName;

    public AppTask() {
    }

    // Newer tasks (larger timestamp) sort first.
    public int compareTimestamp(AppTask appTask) {
        // A null task compares as equal.
        if (appTask == null) {
            return 0;
        } else {
            long differ = this.timestamp - appTask.timestamp;
            // Comparing the difference instead of returning it avoids long-to-int overflow. For
            // example, this 200 and other 100 gives -1, so the newer task sorts first.
            return differ == 0L ? 0 : (differ < 0L ? 1 : -1);
        }
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not an AppTask throws ClassCastException here.
        return this.compareTimestamp((AppTask) another);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AppTask){
            AppTask appInfo = (AppTask) object;
            return appInfo.packageName.equals(packageName);
        }
        return false;
    }
    @Override
    public int hashCode() {
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{'packageName':");
        sb.append(packageName);
        sb.append(",");

        // Timestamp and xiaomiId are printed only when server info is present.
        if(appInfo!=null){
            sb.append("'appInfo:'");
            sb.append(appInfo);
            sb.append(",");

            sb.append("'timestamp:'");
            sb.append(timestamp);

            sb.append("'xiaomiId:'");
            sb.append(xiaomiId);
        }
        sb.append("}");
        return sb.toString();
    }
}
