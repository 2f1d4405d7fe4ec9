/*
 * Builds an app share with ShareManager, registers a post listener on the UMSocialService it
 * returns, opens the share panel and clicks its first three items. The entities the listener
 * records are then checked: the first for its content text, the next two for their title and link.
 * The test runs under a plain Application instead of the app's own.
 */
package com.cyvolio.tvassistant.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An app's share, built by ShareManager, as the share listener hears it for each platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareManagerTest {

    @Test
    public void appShareReachesListenerWithTitleAndLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMSocialService service = new ShareManager(activity.getApplicationContext())
                .buildBookShare(new ShareParams("a1", "http://img.example/app/a1.png", "影视快播"));
        final List<SocializeEntity> posted = new ArrayList<SocializeEntity>();
        // Every post must report status 200, and entities are recorded in the order the panel
        // items were clicked.
        service.registerListener(new SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                assertEquals(200, status);
                posted.add(entity);
            }
        });
        service.openShare(activity, false);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking items 0 to 2 posts one share per item.
        for (int i = 0; i < 3; i++) {
            shadowOf(panel).clickOnItem(i);
        }

        // The first entity carries the app name in its content; the next two carry a title with
        // the name and a link built from the app id a1.
        assertEquals("「影视快播」，我在TV Assistant里发现了它，快来下载TV Assistant一起用吧！", posted.get(0).getShareContent());
        String link = "http://share.example/tvassistant/share.html?from=app&type=weixin&appId=a1";
        for (SocializeEntity toWeixin : posted.subList(1, 3)) {
            assertEquals("我在TV Assistant上发现了好应用：影视快播", toWeixin.getTitle());
            assertEquals(link, toWeixin.getTargetUrl());
        }
    }
}
