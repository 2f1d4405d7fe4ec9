package com.cyvolio.tvassistant.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.socket.base.EventManager;
import com.cyvolio.tvassistant.socket.base.EventType;
import com.cyvolio.tvassistant.socket.client.HeartBeatManager;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyAppStateInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRespone;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The phone's socket link to the box daemon, against the box stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientSocketServiceTest {

    /**
     * Action of the connect-state broadcasts, whose MessageType sits in the "status" extra.
     */
    private static final String STATUS = "com.cyvolio.socket.status";
    /**
     * Action of the reply broadcasts, whose MessageType sits in the "type" extra.
     */
    private static final String RESPONSE = "com.cyvolio.socket.responsedata";

    /**
     * Keeps every broadcast it receives, in order; the copy-on-write list lets await iterate it
     * while new intents are added without a ConcurrentModificationException.
     */
    static class Collector extends BroadcastReceiver {
        final List<Intent> intents = new CopyOnWriteArrayList<Intent>();

        @Override
        public void onReceive(Context context, Intent intent) {
            intents.add(intent);
        }
    }

    private Application app;
    private BoxServer box;
    private ServiceController<ClientSocketService> controller;
    private final Collector collector = new Collector();

    @Before
    public void startBox() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A reader of an earlier test's link may have made the heartbeat singleton for its client.
        HeartBeatManager.getInstance(null).destroy();
        // A new box for each test; stopAll stops it.
        box = new BoxServer("127.0.0.1").start();
        // Both actions go to the same collector, so await has to match on the action as well as on
        // the type.
        IntentFilter filter = new IntentFilter(STATUS);
        filter.addAction(RESPONSE);
        LocalBroadcastManager.getInstance(app).registerReceiver(collector, filter);
    }

    @After
    public void stopAll() {
        // The controller is set only inside connect, so a test that fails before that point leaves
        // nothing to destroy.
        if (controller != null) {
            controller.destroy();
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(collector);
        box.stop();
    }

    /** Connects as the app does, and runs the service on the intent it started. */
    private ClientSocketService connect(int port) {
        // These are the keys ClientSocketService.connect reads; connectId 7 comes back on every
        // status and response broadcast, and that is what the tests assert.
        Bundle bundle = new Bundle();
        bundle.putString("ip", "127.0.0.1");
        bundle.putInt("port", port);
        bundle.putInt("connectId", 7);
        bundle.putString("clientName", "test");
        ClientSocketService.connect(app, bundle);
        // connect only records a service start, so the test builds the service on the intent that
        // was recorded.
        controller = Robolectric.buildService(ClientSocketService.class, shadowOf(app).getNextStartedService());
        // create followed by startCommand (flags 0, startId 1) runs onStartCommand on that intent;
        // get returns the instance so tests can reach its client.
        return controller.create().startCommand(0, 1).get();
    }

    private Intent await(String action, MessageType type) throws InterruptedException {
        // Polls for up to 10 s, sleeping 20 ms between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-looper work, which includes delivering pending local broadcasts;
            // without this step the collector's list would not grow.
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : collector.intents) {
                // Example: await(STATUS, SOCKET_CONNECT) matches an intent with the status action
                // whose "status" extra is SOCKET_CONNECT, while a RESPONSE match reads "type"
                // instead.
                String key = STATUS.equals(action) ? "status" : "type";
                if (action.equals(intent.getAction()) && type == intent.getSerializableExtra(key)) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below it is there only to satisfy the compiler.
        fail("no " + type + " on " + action);
        return null;
    }

    /** The connect status, once the request listeners (registered just after it) are in place. */
    private Intent awaitConnected(ClientSocketService service) throws InterruptedException {
        Intent status = await(STATUS, MessageType.SOCKET_CONNECT);
        long end = System.currentTimeMillis() + 10000;
        // Waits until a CLIENT_PING listener exists under this client's stream key, so a ping sent
        // right after connect has a listener; on timeout the loop simply ends and later assertions
        // fail instead.
        while (EventManager.getInstance().getListener(EventType.CLIENT_PING, service.client.getStreamKey()) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return status;
    }

    @Test
    public void connectsAndAPingRoundTripKeepsTheLink() throws Exception {
        ClientSocketService service = connect(PortConfig.getSocketPort());
        assertEquals(7, awaitConnected(service).getIntExtra("connectId", -1));

        // ackCount is static and carries over between tests, so the test compares against the
        // value taken before the ping, not against zero.
        int acks = HeartBeatManager.ackCount;
        service.client.postEventImmediately(EventType.CLIENT_PING, null);
        long end = System.currentTimeMillis() + 10000;
        while (HeartBeatManager.ackCount == acks && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Exactly one new ack, e.g. 3 before the ping and 4 after.
        assertEquals(acks + 1, HeartBeatManager.ackCount);
        assertTrue(service.client.isConnected());
    }

    @Test
    public void anAppStateRequestBringsTheBoxDownloadsAsResponseData() throws Exception {
        BoxState.Download download = new BoxState.Download();
        download.packageName = "com.example.game";
        download.appName = "Game";
        download.versionCode = 5;
        download.status = BodyAppStateInfo.STATUS_DOWNLOADING;
        // The download is keyed by package name and placed in the box before connecting, so the
        // first app-state reply already contains it.
        box.state.downloads.put(download.packageName, download);
        ClientSocketService service = connect(PortConfig.getSocketPort());
        awaitConnected(service);

        Bundle bundle = new Bundle();
        bundle.putString("cmd", "appState");
        ClientSocketService.sendCommand(app, bundle);
        // sendCommand also only records a start, so that intent is passed by hand to the running
        // service as startId 2.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);

        Intent response = await(RESPONSE, MessageType.APP_STATE_INFO_RESPONSE);
        // The "data" extra carries the decoded reply, with one BodyAppStateInfo per download the
        // box holds.
        BodyAppStateInfo[] states = ((DataAppStateInfoRespone) response.getSerializableExtra("data")).getBody();
        assertEquals(1, states.length);
        assertEquals("com.example.game", states[0].getPackageName());
        assertEquals(BodyAppStateInfo.STATUS_DOWNLOADING, states[0].getStatus());
        assertEquals(7, response.getIntExtra("connectId", -1));
    }

    @Test
    public void aLinkThatTheBoxClosesEndsInSocketClose() throws Exception {
        awaitConnected(connect(PortConfig.getSocketPort()));
        // The box ends the link by stopping its daemon, which has to surface as SOCKET_CLOSE.
        box.stopDaemon();
        assertEquals(7, await(STATUS, MessageType.SOCKET_CLOSE).getIntExtra("connectId", -1));
    }

    @Test
    public void aRefusedConnectionEndsInConnectFailed() throws Exception {
        // Binding port 0 yields a free port; closing it right away leaves nothing listening there,
        // so the connect is refused.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        connect(port);
        assertEquals(7, await(STATUS, MessageType.SOCKET_CONNECT_FAILED).getIntExtra("connectId", -1));
    }

    @Test
    public void aDaemonThatStartsDuringTheRetriesIsReached() throws Exception {
        // The daemon is down before connecting, so the first attempts fail.
        box.stopDaemon();
        connect(PortConfig.getSocketPort());
        // DaemonStarter brings the daemon back after 150 ms on its own thread; SOCKET_CONNECT can
        // only arrive if a later retry reaches it.
        new Thread(new DaemonStarter(box)).start();
        await(STATUS, MessageType.SOCKET_CONNECT);
    }

    static class DaemonStarter implements Runnable {
        final BoxServer box;

        DaemonStarter(BoxServer box) {
            this.box = box;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(150);
                box.startDaemon();
            } catch (Exception e) {
                // Thrown on the starter thread, this does not fail the test directly; the test
                // instead fails in await when no connect arrives.
                throw new IllegalStateException(e);
            }
        }
    }
}
