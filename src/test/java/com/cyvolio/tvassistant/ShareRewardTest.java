/*
 * These tests check the reward for sharing an app and the reward settings loaded from the cloud.
 * Each test starts a CloudServer, sets it as the proxy and registers with the default EventBus,
 * and all three are undone after the test. share() opens AppDetailsActivity for a fixed app,
 * clicks the share menu and picks a platform in the AlertDialog that appears. settle() lets
 * replies posted to the main looper run. The settings test runs a GetEventCodeRequest with a
 * RewardSettingCallback directly and reads the static RewardConfig fields it fills in.
 */
package com.cyvolio.tvassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;
import com.cyvolio.tvassistant.protocol.GetEventCodeRequest;
import com.cyvolio.tvassistant.reward.RewardConfig;
import com.cyvolio.tvassistant.reward.RewardDialog2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The share reward an app share from its details screen earns, and the reward settings. */
@RunWith(RobolectricTestRunner.class)
public class ShareRewardTest {

    private CloudServer cloud;
    /**
     * Every OnGetRewardEvent posted while the test is registered is collected here. The list is
     * locked because onEvent runs on whichever thread posts the event.
     */
    private final List<OnGetRewardEvent> rewards = new ArrayList<OnGetRewardEvent>();

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Clearing the user lets the next test start logged out.
        LoginManager.getInstance().setUserInfo(null);
        cloud.stop();
    }

    public void onEvent(OnGetRewardEvent event) {
        synchronized (rewards) {
            rewards.add(event);
        }
    }

    /**
     * Only the user id and the VIP flag vary between tests, and the user name is built from the
     * id, for example user10002.
     */
    private static void signIn(long userId, int isVip) {
        LoginManager.getInstance().setUserInfo(new LoginManager.UserInfo(userId, "user" + userId, "", "", "",
                (byte) 0, "", "", 0, 0, "", "", 0, isVip, 0, 0));
    }

    /** Opens the app's details screen and shares it to the platform picked in the share panel. */
    private AppDetailsActivity share(SHARE_MEDIA platform) {
        AppInfo app = new AppInfo();
        app.appId = "a1";
        app.title = "影视快播";
        app.icon = "http://img.example/app/a1.png";
        Bundle bundle = new Bundle();
        // The app goes into a Bundle under "appInfo", and that Bundle goes into the intent under
        // the same key.
        bundle.putSerializable("appInfo", app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("appInfo", bundle);
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.shareBtn);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the panel item whose text equals the platform's toString(). If no item has that
        // text, indexOf returns -1.
        shadowOf(panel).clickOnItem(Arrays.asList(shadowOf(panel).getItems()).indexOf(platform.toString()));
        return activity;
    }

    /**
     * Works in 20 ms steps, idling the main looper after each sleep so work posted from other
     * threads runs. For example, 40 ms gives 2 rounds and 600 ms gives 30 rounds.
     */
    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void nonVipMomentsShareEarnsTheStandInsReward() throws Exception {
        signIn(10002, 0);
        AppDetailsActivity activity = share(SHARE_MEDIA.WEIXIN_CIRCLE);
        // Polls for up to 100 rounds of about 40 ms each until the latest dialog is a
        // RewardDialog2.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof RewardDialog2); i++) {
            settle(40);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardDialog2);
        // 3天 is the share reward amount the cloud sends, the same value the settings test expects
        // in shareRewardNum.
        assertEquals(String.format(activity.getString(R.string.reward_got), "3天"),
                ((TextView) dialog.findViewById(R.id.reward_dialog_content)).getText().toString());
    }

    @Test
    public void vipShareSendsNoRewardRequest() throws Exception {
        signIn(10001, 1);
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        // A VIP user gets 600 ms to receive any reply. Then there must be no reward event and no
        // reward dialog.
        settle(600);
        assertTrue(rewards.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardDialog2);
    }

    @Test
    public void rewardSettingsFromTheCloudAreWhatTheRemoteTabReads() {
        // Setting both flags to false first shows that the true values read afterwards come from
        // the request.
        RewardConfig.loginRewardEnabled = false;
        RewardConfig.shareRewardEnabled = false;
        GetEventCodeRequest request = new GetEventCodeRequest();
        request.callback = new RewardSettingCallback((TvAssistantAplication) RuntimeEnvironment.getApplication());
        // run() is called on the test thread, so the callback has filled in RewardConfig by the
        // time the next line runs.
        request.run();
        assertTrue(RewardConfig.loginRewardEnabled);
        assertEquals("1天", RewardConfig.loginRewardNum);
        assertEquals("首次登录送会员", RewardConfig.loginRewardTips);
        assertTrue(RewardConfig.shareRewardEnabled);
        assertEquals("3天", RewardConfig.shareRewardNum);
        assertEquals("分享送会员", RewardConfig.shareRewardTips);
    }
}
