/*
 * Robolectric tests for the account screens, run against the replacement server. Each test builds
 * an activity, drives it as a user would and waits on the main looper with TestServer.waitFor. It
 * then checks the screen, the latest toast or the server's own stored state. Avatar tests feed a
 * gallery result by registering image bytes on a content URI. Signed-in tests create a fresh user
 * through TestServer.signIn, so tests do not share accounts.
 */
package com.miteren.xyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.system.DbUserData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static com.miteren.xyt.activity.LoginActivityTest.click;
import static com.miteren.xyt.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My account (and its new avatar), customer service feedback, and the author application page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The server must be running and xyt.base.url set before any activity reads the app's
        // configuration.
        TestServer.start();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject customer(String token) throws IOException {
        // Asks the server directly, bypassing the app, so assertions see what was really stored.
        return TestServer.post("customer/getCustomerInfo", "token", token).getJSONObject("data");
    }

    /** Taps the avatar and picks an image in the gallery that opens. */
    private static void pickAvatar(MyAccountActivity a) throws IOException {
        a.findViewById(R.id.activity_my_account_civ_head).performClick();
        // The tap must start an ACTION_PICK activity for result; that intent is reused to deliver
        // the reply.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // The image bytes are read from a path relative to the working directory, so tests must
        // run from the project root.
        shadowOf(a.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/server/data/media/placeholder.png"))));
        // Delivers RESULT_OK with the URI, as a gallery would, which starts the app's upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Waits for the avatar to show another picture than before, and returns it. */
    private static Bitmap avatarOtherThan(MyAccountActivity a, Bitmap before) {
        ImageView head = a.findViewById(R.id.activity_my_account_civ_head);
        // The comparison is by reference, so any newly decoded bitmap counts as a change. Passing
        // null accepts the first bitmap shown.
        assertTrue(TestServer.waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap() != before));
        return ((BitmapDrawable) head.getDrawable()).getBitmap();
    }

    @Test
    public void myAccountShowsTheAccountAndSendsANewAvatar() throws IOException {
        JSONObject me = TestServer.signIn("账户");
        // The stored headImg is read before the upload so the change can be proven afterwards.
        String before = customer(me.getString("token")).getString("headImg");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("账户", text(a, R.id.activity_my_account_tv_name));
        assertEquals(me.getString("mobile"), text(a, R.id.activity_my_account_tv_phone));
        // The first avatar must finish loading before picking, or the later comparison could match
        // the initial load.
        Bitmap shown = avatarOtherThan(a, null);

        pickAvatar(a);

        assertTrue(TestServer.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast())));
        String after = customer(me.getString("token")).getString("headImg");
        assertNotEquals(before, after);
        // The new path must point into the server's upload area, showing the file was saved there.
        assertTrue(after.contains("/media/upload"));
        // each new avatar is shown in turn
        shown = avatarOtherThan(a, shown);
        pickAvatar(a);
        // A second pick must replace the shown bitmap again, not just the first time.
        avatarOtherThan(a, shown);
    }

    @Test
    public void anAvatarTheServerRefusesShowsItsMessage() throws IOException {
        // A stored user with a token the server refuses, so the upload reply carries the server's
        // error message.
        DbUserData.setT_user("{\"customerId\":1,\"token\":\"expired\"}");
        pickAvatar(Robolectric.buildActivity(MyAccountActivity.class).setup().get());
        assertTrue(TestServer.waitFor(() -> "未登录或token失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void signedOutTheAccountSaysSo() {
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // No user is signed in during this test, and the name field must read 未登录.
        assertEquals("未登录", text(a, R.id.activity_my_account_tv_name));
    }

    @Test
    public void feedbackIsSentAndTheServerKeepsIt() throws IOException {
        JSONObject me = TestServer.signIn("反馈");
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        type(a, R.id.activity_customer_service_et_content, "希望增加夜间模式");
        a.findViewById(R.id.activity_customer_service_btn_submit).performClick();

        // The activity finishing signals that the server's reply arrived; the toast is checked
        // after that.
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> kept = TestServer.start().feedback();
        // The feedback just sent should be the last entry in the server's stored feedback list.
        JSONObject last = kept.get(kept.size() - 1);
        assertEquals("希望增加夜间模式", last.getString("context"));
        assertEquals(me.getIntValue("customerId"), last.getIntValue("customerId"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // Whitespace-only input counts as empty.
        type(a, R.id.activity_customer_service_et_content, "  ");
        a.findViewById(R.id.activity_customer_service_btn_submit).performClick();
        // The check happens before any request, so the toast is shown at once without waiting.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void followMoresEnterOpensTheAuthorApplicationPage() {
        FollowMoreActivity more = Robolectric.buildActivity(FollowMoreActivity.class).setup().get();
        click(more, R.id.activity_follow_more_tv_to_enter);
        Intent next = shadowOf(more).getNextStartedActivity();
        // Only the intent is recorded, so the page is built from it next.
        assertEquals(EnterPlatformActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(EnterPlatformActivity.class, next).setup().get();
        assertEquals("入驻平台", text(page, R.id.tvTitle));
    }
}
