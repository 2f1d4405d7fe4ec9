package com.cyvolio.tvassistant.core;

/**
 * App management on a MiLink box. Each call reaches the box in the background and answers through
 * the EventBus events of core.event.
 */
public interface MilinkController {
    /**
     * Drops the connection to the box, if any; a DeviceConnectEvent tells of it.
     */
    void open();

    boolean isOpen();

    /**
     * Starts the package on the box (StartAppEvent).
     */
    void startApp(String packageName, String id);

    /**
     * Uninstalls the package from the box (UninstallEvent).
     */
    void uninstallApp(String packageName);

    /**
     * Installs on the box (InstallEvent).
     */
    void install(InstallRequest request);

    /**
     * Lists the box's apps (GetInstalledAppsEvent).
     */
    void refresh();
}
