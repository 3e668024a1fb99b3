/*
 * A runnable entry point that walks the app's main screens under Robolectric. main starts the
 * replacement server and points xyt.base.url at it. It then runs this class through JUnit, which
 * performs start(). start() launches StartActivity, accepts the agreement dialog, opens
 * MainActivity from the intent that was started and taps each bottom tab. Every screen passes
 * through show. show settles pending replies, draws the screen to a bitmap, prints its visible
 * texts and saves a PNG. The process exit status reports whether the run succeeded.
 */
package com.miteren.xyt;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteren.xyt.activity.MainActivity;
import com.miteren.xyt.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import xyt.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): Android hosts this app, here Robolectric does. It starts the replacement
 * server, creates the application, starts StartActivity as a launcher would and goes on as a user
 * does, printing each screen's visible texts and writing its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // ReplacementServer is started with port 0, and the port it actually listens on is read
        // back through getPort.
        ReplacementServer server = ReplacementServer.start(0);
        // Must be set before JUnit starts the app, so that the app reads this server's address.
        System.setProperty("xyt.base.url", "http://127.0.0.1:" + server.getPort() + "/region");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // Exits 0 only when every test in the run passed; otherwise 1, after their traces have
        // been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so its window is laid out
        // and can be drawn.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        show("start", start.getWindow().getDecorView());
        // The agreement dialog is expected to be the most recent dialog shown by StartActivity.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("start-agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.view_dialog_user_private_tv_to_main).performClick();
        // Clicking "agree" only records the next activity's intent, so MainActivity is built from
        // that intent by hand.
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("同意 -> " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.main_infomation, R.id.main_economy, R.id.main_speciality, R.id.main_my};
        // Paired with tabs by index, so both arrays must keep the same length and order.
        String[] names = {"main-information", "main-economy", "main-speciality", "main-my"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            show(names[i], main.getWindow().getDecorView());
        }
    }

    /** Lets a few seconds pass (on the clock too) for replies that come back through the main looper. */
    static void settle() throws InterruptedException {
        // 30 rounds of 100 ms give about three seconds. idleFor advances the looper clock and runs
        // due messages, while the real sleep lets network threads deliver replies onto the main
        // looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void show(String name, View root) throws Exception {
        settle();
        // Both sizes are at least 1, because Bitmap.createBitmap rejects a zero width or height
        // when a view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // also ends a pager's page change (its scroller runs in draw)
        System.out.println("== " + name);
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A hidden or off-screen view is skipped together with its whole subtree, because the
        // method returns before recursing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
