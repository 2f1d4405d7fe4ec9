/*
 * Runs the login screen against a local CloudServer: it types an account and password into the
 * screen's fields, clicks the login layout, and polls until the sign-in settles. A good sign-in is
 * checked in both LoginManager and SettingsManager. A failed one is checked by its toast, status,
 * button label and last broadcast. Logout is checked through a LoginStateListener flag set when
 * UserInfoActivity's button is pressed. tearDown destroys every opened screen and clears the user,
 * so the LoginManager singleton starts each test signed out.
 */
package com.cyvolio.tvassistant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.setting.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the login screen against the sign-in stand-in, and logout from the user-info screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private CloudServer cloud;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        LoginManager.getInstance().setUserInfo(null);
        cloud.stop();
    }

    private LoginActivity loginWith(String account, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screens.add(screen);
        LoginActivity activity = screen.get();
        activity.usernameEdit.setText(account);
        activity.passwordEdit.setText(password);
        // The click returns before any server answer; tests that need the outcome wait with
        // waitUntil, while the empty-account check is complete at once.
        activity.findViewById(R.id.login_ok_layout).performClick();
        return activity;
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 s; each round idles the main looper so posted
        // callbacks, toasts and listener calls run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never held fails here.
        assertTrue(done.call());
    }

    private static Callable<Boolean> signedIn() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A non-null getUser marks the signed-in state; the tests read details through
                // getUserInfo.
                return LoginManager.getInstance().getUser() != null;
            }
        };
    }

    @Test
    public void listedAccountIsSignedInAndStored() throws Exception {
        LoginActivity activity = loginWith("tvfan", "tv-pass-1");
        waitUntil(signedIn());

        LoginManager.UserInfo user = LoginManager.getInstance().getUserInfo();
        // The account tvfan comes back as user 10001 with this nickname.
        assertEquals(10001, user.getUserId());
        assertEquals("电视迷", user.getNickName());
        // A good sign-in is also kept in SettingsManager, together with the typed account name.
        assertNotNull(SettingsManager.getInstance().getUserInfo());
        assertEquals("tvfan", SettingsManager.getInstance().getUsername());
        // The login screen closes itself after success.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        final LoginActivity activity = loginWith("tvfan", "not-the-password");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertNull(LoginManager.getInstance().getUserInfo());
        assertNull(SettingsManager.getInstance().getUserInfo());
        assertEquals(LoginManager.LoginStatus.UNLOGINED, LoginManager.getInstance().getLoginStatus());
        // The login button is relabelled after a failure.
        assertEquals("重试", activity.loginButton.getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, since others may have been sent earlier in the
        // run.
        assertEquals("user_login_failed_receiver", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        LoginActivity activity = loginWith("", "tv-pass-1");

        // An empty account shows its error as the field's hint; no request is made, so no waiting
        // is needed.
        assertEquals("用户名不能为空", activity.usernameEdit.getHint().toString());
        assertEquals(LoginManager.LoginStatus.UNLOGINED, LoginManager.getInstance().getLoginStatus());
        assertTrue(activity.usernameEdit.isEnabled());
    }

    @Test
    public void logoutFromUserInfoClearsTheUserAndTellsTheLogoutListeners() throws Exception {
        LoginActivity login = loginWith("tvfan", "tv-pass-1");
        waitUntil(signedIn());
        // A one-element array lets the anonymous listener write a value the test can read.
        final boolean[] told = new boolean[1];
        // Added after sign-in, so the flag records only the logout change.
        LoginManager.getInstance().addListener(new LoginStateListener() {
            public void onLogoutStateChanged(boolean isLogout) {
                told[0] = isLogout;
            }
        });

        // launch only records the Intent under Robolectric, so the screen is built below from that
        // Intent.
        UserInfoActivity.launch(login, LoginManager.getInstance().getUserInfo());
        Intent shown = shadowOf(login).getNextStartedActivity();
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class, shown).setup();
        screens.add(screen);
        UserInfoActivity info = screen.get();
        assertEquals("电视迷", info.nicknameView.getText().toString());
        info.logoutButton.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return told[0];
            }
        });

        // Logout clears the user from both LoginManager and SettingsManager and closes the info
        // screen.
        assertNull(LoginManager.getInstance().getUserInfo());
        assertNull(SettingsManager.getInstance().getUserInfo());
        assertTrue(info.isFinishing());
    }
}
