package com.cyvolio.tvassistant.protocol;

/**
 * As an AppInfo subclass, it can be passed wherever a list entry is expected.
 */
public class GetAppDetailsResponse$AppDetailsInfo extends GetAppListResponse$AppInfo
{
    public String[] screenShot;//截图图片的URL地址
    public String   upgradeMsg;//更新日志
}
