/*
 * Creates BT tasks on a device found through a stub CloudServer, which serves the remote-device
 * routes and acts as the proxy. Before each test, setUp starts RemoteControl with the login values
 * in DownloadOptions. It then waits for the reply to request 1 and looks up the device by PID. The
 * tests create one task from a local torrent file and one from a magnet link. Each checks the info
 * hash that comes back and the task as it appears in the device's list. tearDown resets
 * RemoteControl before it stops the server.
 */
package com.cyvolio.common.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.RemoteDeviceRoutes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * BT tasks on a bound box through the remote-download stand-in, with RemoteControl started as the
 * login does it (user id and session in DownloadOptions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteBtTaskTest {
    /**
     * The stub data must contain this device, or setUp fails at assertNotNull.
     */
    private static final String PID = "PID-LIVINGROOM-01";
    private CloudServer cloud;
    private XLRemoteDevice device;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        RemoteDeviceRoutes.register(cloud);
        cloud.start().useAsProxy();
        DownloadOptions login = new DownloadOptions();
        login.taskId = 10001;
        login.url = "session-10001";
        RemoteControl.getInstance().init(RuntimeEnvironment.getApplication(), login);
        RemoteResultCallback peers = new RemoteResultCallback();
        // The device can only be found after this reply arrives, so await comes before findDevice.
        RemoteControl.getInstance().sendRequest(1, null, peers);
        peers.await();
        device = RemoteControl.getInstance().findDevice(PID);
        assertNotNull(device);
    }

    @After
    public void tearDown() {
        // RemoteControl is reached through getInstance, so it is reset to keep one test's device
        // and login out of the next.
        RemoteControl.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void btTaskFromALocalTorrentCarriesItsInfoHashAndChosenFiles() throws Exception {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        // A bencoded info dictionary that lists three files: a.mp4 of 100 bytes, sub/b.mp4 of 200
        // and c.txt of 300. It also gives the name "course", a piece length of 16384 and empty
        // pieces.
        info.write(("d5:filesld6:lengthi100e4:pathl5:a.mp4eed6:lengthi200e4:pathl3:sub5:b.mp4eed"
                + "6:lengthi300e4:pathl5:c.txteee4:name6:course12:piece lengthi16384e6:pieces0:e").getBytes("UTF-8"));
        File torrent = File.createTempFile("course", ".torrent");
        FileOutputStream out = new FileOutputStream(torrent);
        // The outer dictionary has an announce key, then "info" followed by the exact bytes above,
        // and the 'e' below closes it.
        out.write("d8:announce13:http://t.ex/a4:info".getBytes("UTF-8"));
        out.write(info.toByteArray());
        out.write('e');
        out.close();
        StringBuilder hash = new StringBuilder();
        // The info hash is the SHA-1 of the info dictionary's bytes as they appear in the file,
        // rendered as 40 lower-case hex digits.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(info.toByteArray())) {
            hash.append(String.format("%02x", b & 0xff));
        }

        RemoteResultCallback created = new RemoteResultCallback();
        // File indexes 0 and 2 choose a.mp4 and c.txt and leave out sub/b.mp4.
        device.createBTTask(torrent.getPath(), new int[] {0, 2}, "course", "C:/TDDOWNLOAD", null, created);
        assertEquals(0, created.await().code);
        assertEquals(hash.toString(), created.result);

        XLRC_REMOTETASK task = findTask(hash.toString());
        assertEquals(2, task.type);
        assertEquals(2, task.btSubTaskList.length);
        assertEquals("a.mp4", task.btSubTaskList[0].name);
        assertEquals("c.txt", task.btSubTaskList[1].name);
        // Worked: the chosen files are 100 + 300 = 400 bytes; the skipped 200-byte file must not
        // count.
        assertEquals(400, task.filesize);
        torrent.delete();
    }

    @Test
    public void magnetTaskTakesTheHashUpToTheNextParameter() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef01234567";
        RemoteResultCallback created = new RemoteResultCallback();
        // The expected result is only the 40 digits after "urn:btih:", which end at the "&" before
        // dn, so the dn and tr values must not join the hash.
        device.createBTTask("magnet:?xt=urn:btih:" + hash + "&dn=x&tr=udp://tracker.ex:80/announce", new int[] {0},
                "x", "C:/TDDOWNLOAD", null, created);
        assertEquals(0, created.await().code);
        assertEquals(hash, created.result);
        assertNotNull(findTask(hash));
    }

    private XLRC_REMOTETASK findTask(String infoHash) throws Exception {
        RemoteResultCallback list = new RemoteResultCallback();
        // Only the list this call returns is searched, so the new task must appear in it.
        device.obtainTaskList(0, 20, 0, 1, null, list);
        for (XLRC_REMOTETASK task : (XLRC_REMOTETASK[]) list.await().result) {
            if (infoHash.equals(task.info_hash)) {
                return task;
            }
        }
        throw new AssertionError("no task " + infoHash);
    }
}
