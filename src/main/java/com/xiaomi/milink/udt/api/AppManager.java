/*
 * Sends signed remote method calls (get secret data, clear cache, list, start, uninstall and
 * install apps) to one remote device over a pair of UDT channels, and reports results through
 * AppManagerListener. Call startAppManager first: it builds a TransmitManager whose start()
 * reports ready through AppManagerCallback, which sets transmitReady. createConnection then opens
 * the control and data channels, and the callback keeps controlConnected and dataConnected
 * current. Each request method builds a JSON args array, signs it through the native encrypt pair
 * and hands it to sendRequest, which frames and sends it and returns the request ID that replies
 * arrive under.
 */
package com.xiaomi.milink.udt.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.xiaomi.udtparse.UDTParseManager;
import com.xiaomi.udtparse.channel.datamodel.UDTResult;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppManager {
    static final String TAG = AppManager.class.getName();

    public interface AppManagerListener {
        void onAppManagerReady();

        void onReceivedUDTResult(InetAddress ip, UDTResult udt);

        void onConnectionCreated(InetAddress ip);

        void onConnectionRemoved(InetAddress ip);
    }

    AppManagerListener listener;
    /**
     * Current remote target, replaced by createConnection; AppManagerCallback compares each
     * event's IP with this client's IP.
     */
    UDTClient client;
    UDTParseManager resultParser;

    private final String requestTemplate = "{\"requestId\":\"%s\"}";
    private final String signedTemplate = "{\"Timestamp\":%d, \"SecretData\":\"%s\", \"Args\":%s}";
    /**
     * Filled in order: method name, methodCallID (the request timestamp), invokerID (appKey),
     * verify code, the data-channel return flag, the args JSON and the request ID.
     */
    private final String methodCallTemplate = "{\"action\":0,\"control\":{\"type\":0,\"method\":{\"methodName\":\"%s\",\"methodCallID\":%d,\"invokerID\":\"%s\",\"verifyCode\":\"%s\",\"methodCall\":{\"useDataChannelReturn\":%b,\"args\":%s}}},\"requestId\":\"%s\",\"request\":true}";

    private TransmitManager transmitManager;
    private TransmitListener transmitListener;

    /**
     * Written by AppManagerCallback and read by createConnection, removeConnection and
     * sendRequest, so they share state across the two classes.
     */
    volatile AtomicBoolean transmitReady = new AtomicBoolean(false);
    volatile AtomicBoolean controlConnected = new AtomicBoolean(false);
    volatile AtomicBoolean dataConnected = new AtomicBoolean(false);

    private String appKey;
    private Context context;

    /**
     * Returns the Base64 form of the native encryption of secretData, or null if context or input
     * is null or the native call fails. It is synchronized so that calls through this instance
     * cannot interleave between encrypt and the readEncrypt that fetches its output.
     */
    private synchronized String encryptSecretData(String secretData) {
        String result = null;

        if (secretData != null && context != null) {
            // The native encrypt reports success by returning 1; its output is fetched by a
            // separate readEncrypt call.
            if(1 == encrypt(context, secretData)) {
                byte[] ret = readEncrypt();
                if(ret == null) {
                    Log.e(TAG, "Encrypt success, but encrypted message is null");
                    return null;
                }
                // NO_WRAP keeps line breaks out of the code, which is placed inside a JSON string.
                result = new String(Base64.encode(ret, Base64.NO_WRAP));
            } else {
                Log.e(TAG, "Encrypt failed");
            }
        }
        else {
            Log.e(TAG, "Encrypt failed, necessagr parameter is null!");
        }

        return result;
    }

    static {
        System.loadLibrary("checkapp-jni");
    }

    static native int encrypt(Context context, String secretData);


    static native byte[] readEncrypt();


    /**
     * Only stores state and wires the callback; no transport exists until startAppManager runs.
     */
    public AppManager(Context context, String hash, AppManagerListener listener) {
        super();
        this.context = context;
        this.appKey = hash;
        this.listener = listener;
        this.resultParser = new UDTParseManager();

        this.transmitListener = new AppManagerCallback(this);
    }

    /**
     * Big-endian split, so 0xC0A80105 becomes the bytes C0 A8 01 05, the order
     * InetAddress.getByAddress expects for 192.168.1.5.
     */
    byte[] intToBytes(int integer) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) ((integer >> 24) & 0xFF);
        bytes[1] = (byte) ((integer >> 16) & 0xFF);
        bytes[2] = (byte) ((integer >> 8) & 0xFF);
        bytes[3] = (byte) (integer & 0xFF);
        return bytes;
    }

    /**
     * Reverse of intToBytes, reading only the first four bytes: C0 A8 01 05 gives 0xC0A80105,
     * which is negative as an int (-1062731515). The comparisons use this signed value as it is.
     */
    private int bytesToInt(byte[] bytes) {
        int result = 0;
        result |= (bytes[0] & 0xFF) << 24;
        result |= (bytes[1] & 0xFF) << 16;
        result |= (bytes[2] & 0xFF) << 8;
        result |= (bytes[3] & 0xFF);
        return result;
    }

    /**
     * The local client's app ID is appKey.hashCode(), so appKey must be non-null.
     * TransmitManager.start() reports ready synchronously, so transmitReady is already true when
     * this returns.
     */
    public void startAppManager() {
        if (context != null) {
            transmitManager = new TransmitManager(new UDTClient(appKey.hashCode()), context,
                    transmitListener);
            transmitManager.start();
        } else {
            Log.e(TAG, "Context is null");
        }
    }

    public void stopAppManager() {
        if (transmitManager != null) {
            transmitManager.stop();
            transmitManager = null;
        } else {
            Log.e(TAG, "TransmitManager is null");
        }
    }

    /**
     * A new target IP first closes the channels of the old client, and then the client is replaced
     * even if the IP is unchanged.
     */
    public void createConnection(InetAddress ip) {
        int targetIP = bytesToInt(ip.getAddress());
        if (client != null) {
            if (targetIP != client.getAppIP()) {
                removeConnection();
            }
        }
        // Remote port and app ID are fixed constants; only the IP varies per target.
        client = new UDTClient(targetIP, 6093, 1025);

        // Each channel opens only if the transport is ready and that channel is not already marked
        // connected; the flags turn true later, in onChannelOpened.
        if (transmitReady.get() && !controlConnected.get() && transmitManager != null) {
            try {
                transmitManager.openChannel(client, true);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }

        }

        if (transmitReady.get() && !dataConnected.get() && transmitManager != null) {
            try {
                transmitManager.openChannel(client, false);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
            }
        }
    }

    /**
     * Closes only the channels marked connected; the flags are cleared by onChannelClosed, not
     * here.
     */
    public synchronized void removeConnection() {
        if (transmitReady.get() && controlConnected.get() && transmitManager != null
                && client != null) {
            transmitManager.closeChannel(client, true);
        }

        if (transmitReady.get() && dataConnected.get() && transmitManager != null
                && client != null) {
            transmitManager.closeChannel(client, false);
        }
    }

    /**
     * Frames one request as a 12-byte header of three big-endian ints (control length, 0, data
     * length), then the control JSON, then the data JSON. Returns requestId if it was handed to
     * the transport, or null when the transport is not ready or no client is set.
     */
    private String sendRequest(long requestSec, boolean useDataChannelReturn,
            String verifycode, String methodName, String args, String requestId) {
        String sendRet = null;

        String controlRequest = String.format(methodCallTemplate,
                methodName,
                requestSec,
                appKey,
                verifycode,
                useDataChannelReturn,
                args,
                requestId);

        // A UUID request ID is 36 characters, so this JSON is 52 bytes.
        String dataRequest = String.format(requestTemplate, requestId);

        // getBytes uses the platform default charset, so the header carries byte counts, not
        // character counts.
        byte[] controlBytes = controlRequest.getBytes();
        byte[] dataBytes = dataRequest.getBytes();

        // For a 300-byte control request and the 52-byte data request, the buffer is 300 + 12 + 52
        // = 364 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(controlBytes.length + 12 + dataBytes.length);
        buffer.clear();
        buffer.putInt(controlBytes.length);
        buffer.putInt(0);
        buffer.putInt(dataBytes.length);
        buffer.put(controlBytes);
        buffer.put(dataBytes);
        buffer.flip();

        if (transmitReady.get() && transmitManager != null && client != null) {
            // array() hands over the whole backing array, which is exactly filled, so flip has no
            // effect on what is sent.
            transmitManager.sendData(client, buffer.array());
            sendRet = requestId;
        }
        return sendRet;
    }

    /**
     * The only request with no secretData argument; its signed string is built with a fixed
     * SecretData value.
     */
    public String getSecretData() {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        // With requestSec 1000, args is [1000], and the signed string carries the same 1000 as its
        // Timestamp.
        String args = String.format("[%d]", requestSec);
        String signed = String.format(signedTemplate,
                requestSec,
                "",
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "getSecretData", args, requestId);

    }

    /**
     * With requestSec 1000 and package a.b, args becomes [1000,"a.b"]; packageName is inserted
     * unescaped, so a quote in it changes the JSON.
     */
    public String clearAppCache(String secretData, String packageName) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        String args = String.format("[%d,\"%s\"]", requestSec, packageName);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "clearAppCache", args, requestId);
    }

    /**
     * The only request sent with useDataChannelReturn set to false.
     */
    public String getInstalledApps(String secretData) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        String args = String.format("[%d]", requestSec);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, false, verifyCode, "getInstalledPackages", args, requestId);
    }

    public String startApp(String secretData, String packageName) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        String args = String.format("[%d,\"%s\"]", requestSec, packageName);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "openApp", args, requestId);
    }

    public String uninstallApp(String secretData, String packageName) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        String args = String.format("[%d,\"%s\"]", requestSec, packageName);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "uninstallApp", args, requestId);
    }

    public String installAppByURL(String secretData, String appURL, boolean autoStart) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        // With requestSec 1000 and autoStart true, args is [1000,"<appURL>",true].
        String args = String.format("[%d,\"%s\",%b]", requestSec, appURL, autoStart);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "installUrlApp", args, requestId);
    }

    public String installAppByID(String secretData, Integer appID, boolean autoStart) {
        long requestSec = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();

        // The ID is sent as a quoted string; a null appID becomes the text null inside the quotes.
        String args = String.format("[%d,\"%s\",%b]", requestSec, String.valueOf(appID), autoStart);
        String signed = String.format(signedTemplate,
                requestSec,
                secretData,
                args);

        String verifyCode = encryptSecretData(signed);

        if (verifyCode == null) {
            Log.e(TAG, "No verify code.");
            return null;
        }

        return sendRequest(requestSec, true, verifyCode, "installAppstoreApp", args, requestId);
    }
}
