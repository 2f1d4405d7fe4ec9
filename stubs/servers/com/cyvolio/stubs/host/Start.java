/*
 * Stand-in for the phone the app runs on: starts the program under Robolectric as Android would.
 * Run with: mvn test -Dtest=Start
 * It starts the cloud stand-in (as the JVM's HTTP proxy) and the stand-in box on 127.0.0.1, puts
 * the phone's Wi-Fi on loopback, lets Robolectric create the application and the launcher activity
 * that the manifest names, follows the activities they start (the guide's enter button is pressed
 * as a user would on a first start), waits until the box is connected and the screen has settled,
 * and writes what is on screen under target/start/: screen.png (the window) and screen.txt (its
 * visible views).
 */
package com.cyvolio.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.loading.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(Start.Launcher.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the stand-ins before Robolectric creates the application, whose onCreate calls the cloud. */
    public static class Launcher extends RobolectricTestRunner {
        public Launcher(Class<?> testClass) throws InitializationError, IOException {
            super(testClass);
            new CloudServer(0).start().useAsProxy();
            new BoxServer("127.0.0.1").start();
        }
    }

    @Test
    public void start() throws Exception {
        Host.wifiOnLoopback();
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 30000;
        while (!(activity instanceof MainActivity) || !DeviceConnectManager.getInstance().isConnected()) {
            if (System.currentTimeMillis() > end) {
                break;
            }
            Host.run(100);
            View enter = activity.findViewById(R.id.guide_enter);
            if (enter != null && enter.isShown()) {
                enter.performClick();
            }
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        Host.run(2000);
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        PrintWriter text = new PrintWriter(new File(dir, "screen.txt"), "UTF-8");
        text.println(activity.getClass().getName() + ", connected: "
                + DeviceConnectManager.getInstance().isConnected());
        write(text, root, "");
        text.close();
    }

    private static void write(PrintWriter out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id made at run time has no name
        }
        String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + words);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                write(out, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
