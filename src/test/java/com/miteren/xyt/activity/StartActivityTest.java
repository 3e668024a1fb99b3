/*
 * Robolectric tests of StartActivity's launch flow, driven by the "isFirstRun" flag in the
 * "xyt_sp" shared preferences. On a first launch a dialog shows with three clickable views.
 * Agreeing writes the flag as false, starts MainActivity and finishes. Exiting finishes without
 * writing the flag or starting anything. Tapping the agreement text starts UserAndPrivateActivity
 * with type "1". When the flag is already false, no dialog appears and MainActivity starts after a
 * delay on the main looper.
 */
package com.miteren.xyt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.miteren.xyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the agreement dialog on the first launch, its three answers, and later launches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private SharedPreferences prefs() {
        // This opens the same preferences name and mode the screen uses. A missing key counts as a
        // first run, which is why the reads below default to true.
        return RuntimeEnvironment.getApplication().getSharedPreferences("xyt_sp", Context.MODE_PRIVATE);
    }

    private static String nextStarted(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeStoresTheFlagAndOpensMain() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.view_dialog_user_private_tv_to_main).performClick();

        // Because the read defaults to true, getting false proves that the agree tap wrote the
        // flag.
        assertFalse(prefs().getBoolean("isFirstRun", true));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeFinishesWithoutStoringTheFlag() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_user_private_tv_exit).performClick();

        assertTrue(activity.isFinishing());
        // With a default of true, this passes only if the key was never written or was written as
        // true.
        assertTrue(prefs().getBoolean("isFirstRun", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAgreementTextOpensTheAgreementPageOfTypeOne() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_user_private_tv_text).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAndPrivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void laterLaunchSkipsTheDialogAndFadesIntoMain() {
        // commit writes synchronously, so the flag is in place before setup reads it.
        prefs().edit().putBoolean("isFirstRun", false).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // The main looper clock moves forward 1600 ms so the delayed switch to MainActivity runs.
        // The screen's delay must be no longer than that for the check to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }
}
