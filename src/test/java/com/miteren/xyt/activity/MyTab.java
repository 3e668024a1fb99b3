package com.miteren.xyt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screens a signed-in user reaches from the My tab: requests as that user,
 * the tab's entries, the screen a tap starts and the rows a list draws.
 */
final class MyTab {

    /** Posts to the server as the user (the server knows the user by its token). */
    static JSONObject post(JSONObject user, String api, String... fields) throws IOException {
        String[] all = Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "token";
        all[fields.length + 1] = user.getString("token");
        return TestServer.post(api, all);
    }

    /** The "list" of a paged reply of the server to the user. */
    static JSONArray list(JSONObject user, String api, String... fields) throws IOException {
        return post(user, api, fields).getJSONObject("data").getJSONArray("list");
    }

    /** Opens MainActivity and switches to the My tab. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_my));
        return main;
    }

    /** Opens the My tab and taps the entry; returns the screen it starts. */
    static <T extends Activity> T open(int entry, Class<T> screen) {
        return open(myTab(), entry, screen);
    }

    static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        click(main.findViewById(entry));
        return next(main, screen);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per turn of it). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the question of the dialog shown last and answers it with its positive button. */
    static void confirm(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The intent the activity started last, checked to open the screen. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, set up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits until the list shows n rows. */
    static void waitRows(AdapterView<?> list, int n) {
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n));
    }

    /** Row i of the list as its adapter draws it. */
    static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i of the list. */
    static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
