package com.cyvolio.tvassistant.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.remote.RemoteUtils;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Binding a download box to account 10001 (two boxes bound) at the remote-download stand-in, whose
 * box "卧室下载盒" has the bind code TV0428 (stubs/data/remote_devices.json), as the stand-in box's
 * /getsysinfo also reports it, and reports it bound once the cloud has bound it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    private CloudServer cloud;
    private BoxServer box;

    /** The account's boxes, as the remote-download client lists them. */
    static class Boxes extends RemoteCallback {
        /**
         * Stays null until onResult runs, and boxes() polls for it to be set. It is only assigned
         * once the whole list is built, so a poll never sees a partial list.
         */
        List<String> names;

        @Override
        public boolean onResult(int type, String pid, int result, int state, XLRemoteDevice[] devs, Object data) {
            List<String> list = new ArrayList<String>();
            for (XLRemoteDevice dev : devs) {
                list.add(dev.getDeviceInfo().name);
            }
            names = list;
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
    }

    @After
    public void tearDown() {
        // RemoteControl is a singleton, so it is reset to keep one test's login and requests from
        // reaching the next test.
        RemoteControl.getInstance().reset();
        // The box server is only started by the LAN test, so it may be null.
        if (box != null) {
            box.stop();
        }
        cloud.stop();
    }

    private static void login() {
        LoginManager.getInstance().setUserInfo(new LoginManager.UserInfo(10001L, "tvfan", "tv-pass-1", "", "session-10001",
                (byte) 3, "jump-10001", "", 0, 0, "", "电视迷", 0, 1, 2, 0));
        // Tells the remote-download client about the login just set. The box requests that follow
        // are made for this account.
        RemoteUtils.reportLoginInfo();
    }

    /**
     * Lets callbacks posted to the main looper run, then gives other threads 20 ms.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static List<String> boxes() throws InterruptedException {
        Boxes boxes = new Boxes();
        RemoteControl.getInstance().sendRequest(1, null, boxes);
        // Polls up to 500 settle() rounds, at least 10 s, and returns null if no reply arrives in
        // that time.
        for (int i = 0; i < 500 && boxes.names == null; i++) {
            settle();
        }
        return boxes.names;
    }

    /** The next screen the activity starts, waiting up to 10 s for it. */
    private static Intent started(Activity activity) throws InterruptedException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 500 && intent == null; i++) {
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * A successful bind returns to MainActivity with ACTION_FROM_BIND_DEVICE, which MainActivity
     * answers by opening tab 3. A toast is shown, and a fresh request for the box list now
     * includes the bound box.
     */
    private static void assertBackOnTheMainScreenWithTheNewBox(Activity activity) throws InterruptedException {
        Intent main = started(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ACTION_FROM_BIND_DEVICE", main.getStringExtra("ACTION_FROM"));
        assertEquals("绑定成功，获赠7天白金会员", ShadowToast.getTextOfLatestToast());
        assertTrue(boxes().contains("卧室下载盒"));
    }

    private static BindDeviceActivity typeCode(String code) {
        BindDeviceActivity activity = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.deviceNum)).setText(code);
        activity.findViewById(R.id.bind_btn).performClick();
        return activity;
    }

    @Test
    public void aTypedBindCodeAddsTheBoxToTheAccount() throws Exception {
        login();
        // The account starts with 2 boxes, and a successful bind makes it 3.
        assertEquals(2, boxes().size());
        assertBackOnTheMainScreenWithTheNewBox(typeCode("TV0428"));
        assertEquals(3, boxes().size());
    }

    @Test
    public void aWrongCodeShowsTheFailureWithTheServicesCode() throws Exception {
        login();
        BindDeviceActivity activity = typeCode("ZZ0000");
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof BindFailedDialog); i++) {
            settle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindFailedDialog && dialog.isShowing());
        // The dialog text is the bind_error_61 string, then CRLF, then the error code 11 that the
        // service returned.
        assertEquals(activity.getString(R.string.bind_error_61) + "\r\n错误码：11",
                ((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString());
        // A failed bind leaves the account's box count unchanged.
        assertEquals(2, boxes().size());
    }

    @Test
    public void bindingLoggedOutAsksForALoginFirst() throws Exception {
        LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
        BindDeviceActivity activity = typeCode("TV0428");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        settle();
        // When logged out, only the toast appears and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The stand-in box's row in a new LAN list, once its probe has found the box. */
    private static View lanRow(LANRemoteDeviceListActivity activity) throws InterruptedException {
        // Polls until the activity's device list holds an entry with ip 127.0.0.1. If there are
        // several such entries, the last one wins.
        int found = -1;
        for (int i = 0; i < 500 && found < 0; i++) {
            settle();
            for (int j = 0; j < activity.devices.size(); j++) {
                found = "127.0.0.1".equals(activity.devices.get(j).ip) ? j : found;
            }
        }
        assertTrue(found >= 0);
        ListView list = (ListView) activity.findViewById(R.id.device_list);
        // The row comes straight from the adapter, so it does not depend on the ListView having
        // been laid out.
        return list.getAdapter().getView(found, null, list);
    }

    @Test
    public void theLanListShowsTheUnboundBoxAndItsButtonBindsIt() throws Exception {
        box = new BoxServer("127.0.0.1").start();
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        login();
        LANRemoteDeviceListActivity activity = Robolectric.buildActivity(LANRemoteDeviceListActivity.class).setup().get();
        View row = lanRow(activity);
        assertEquals("点击绑定", ((TextView) row.findViewById(R.id.bind_status)).getText().toString());

        row.findViewById(R.id.bind_btn).performClick();
        assertBackOnTheMainScreenWithTheNewBox(activity);

        TextView tips = (TextView) activity.findViewById(R.id.device_num_tips);
        // Waits for the tips text by moving the main looper's clock 1 s ahead at a time, so
        // delayed tasks run. It gives up after 100 rounds.
        for (int i = 0; i < 100 && tips.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // The tips text is the wifi_remote_device_num_tips format filled with the number of
        // devices found.
        assertEquals(activity.getString(R.string.wifi_remote_device_num_tips, activity.devices.size()), tips.getText().toString());

        // The box has learnt the bind from the cloud: a new look at the LAN shows it bound to the account.
        row = lanRow(Robolectric.buildActivity(LANRemoteDeviceListActivity.class).setup().get());
        assertEquals("已绑定迅雷帐号\"10001\"", ((TextView) row.findViewById(R.id.bind_status)).getText().toString());
    }
}
