/*
 * Callback contract for transport events, implemented by AppManagerCallback and handed by
 * TransmitManager to its transport adapter. isAppCtlChan tells whether an event concerns the
 * control channel or the data channel.
 */
package com.xiaomi.milink.udt.api;

public interface TransmitListener {

    public void onTransmitReady();

    public void onClientAttached(UDTClient remoteClient);

    public void onClientDetached(UDTClient remoteClient);

    public void onChannelOpened(UDTClient remoteClient, boolean isAppCtlChan);

    public void onChannelClosed(UDTClient remoteClient, boolean isAppCtlChan);

    public abstract void onDataSent(UDTClient remoteClient, byte[] sendData, int result);

    public void onControlReceived(UDTClient remoteClient, byte[] data, int size);

    public void onDataReceived(UDTClient remoteClient, byte[] data, int size);
}
