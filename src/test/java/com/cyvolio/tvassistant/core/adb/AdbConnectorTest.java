/*
 * Runs AdbConnector against a BoxServer whose ADB side demands AUTH. Because adbAcceptNewKeys is
 * false, the box accepts only keys already in adbKeys. setUp starts the connector and gives it a
 * ResultRecorder, but the box is started only inside the test, after its key list is filled. Each
 * connect reports through onScanResult, which the recorder turns into one string that the test
 * polls for up to 20 seconds.
 */
package com.cyvolio.tvassistant.core.adb;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.tvassistant.core.adb.protocol.AdbKeyPair;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ADB handshake with a box that demands AUTH and accepts no new key. */
@RunWith(RobolectricTestRunner.class)
public class AdbConnectorTest {

    private BoxServer box;
    private AdbConnector adb;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        box = new BoxServer("127.0.0.1");
        box.state.daemonRunning = false;
        box.state.adbAuth = true;
        box.state.adbAcceptNewKeys = false;
        adb = new AdbConnector(RuntimeEnvironment.getApplication(), 0);
        adb.start();
        adb.setListener(new ResultRecorder(results));
    }

    @After
    public void tearDown() {
        adb.release();
        box.stop();
    }

    /**
     * Loads the key pair kept in dir, creating it if absent, and returns its public key as trimmed
     * UTF-8 text. That is the form added to box.state.adbKeys.
     */
    private static String publicKey(File dir) throws Exception {
        return new String(AdbKeyPair.loadOrCreate(dir).getPublicKey(), "UTF-8").trim();
    }

    @Test
    public void theBoxTokenIsSignedWithTheKeyKeptInTheAppFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The key pair kept in the app's files directory is listed, so the box accepts the token
        // signed with it.
        box.state.adbKeys.add(publicKey(context.getFilesDir()));
        box.start();
        adb.connect("127.0.0.1", "7");
        // The line reads ip, model, id, name and port. The second argument of connect, "7", comes
        // back in the name slot, after "OKAY" as the id.
        assertEquals("127.0.0.1 Stand-in Box OKAY 7 0", results.poll(20, TimeUnit.SECONDS));

        // Another key's holder cannot sign the token, and the box's user refuses the app's key.
        adb.disconnect();
        box.state.adbKeys.clear();
        // A key pair created under cache/other differs from the app's own. Only that other key is
        // listed, so the app's signature fails and its new key is refused.
        box.state.adbKeys.add(publicKey(new File(context.getCacheDir(), "other")));
        adb.connect("127.0.0.1", "8");
        // The empty model leaves two spaces between the ip and "FAIL", and "8" is echoed in the
        // name slot.
        assertEquals("127.0.0.1  FAIL 8 0", results.poll(20, TimeUnit.SECONDS));
    }

    static class ResultRecorder implements AdbListener {
        final BlockingQueue<String> results;

        ResultRecorder(BlockingQueue<String> results) {
            this.results = results;
        }

        public void onStatus(String info, int port) {
        }

        public void onOutput(String command, String output, String tag) {
        }

        public void onScanResult(String ip, String model, String id, String name, int port) {
            results.add(ip + " " + model + " " + id + " " + name + " " + port);
        }

        public void onFinished() {
        }
    }
}
