/*
 * Drives LoginActivity under Robolectric against the TestServer started once per class. Each test
 * opens a fresh activity, types into its fields, taps through the click helper, and checks toasts,
 * whether the activity finishes, and ConfigData's current user. Sign-ins that need a server reply
 * are awaited through TestServer.waitFor, while the input checks are asserted straight after the
 * tap, with no wait.
 */
package com.miteren.xyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.system.ConfigData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in by SMS code and by password, their input checks, the server's refusals, and the login
 * after a registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    /** A registered user (password 123456) who is not signed in here. */
    public static String registered() throws IOException {
        // Registers a fresh mobile, so each test signs in as a user no other test has touched; the
        // registration code is whatever the server's codeOf reports for that mobile, so no SMS is
        // read.
        String mobile = TestServer.newMobile();
        TestServer.post("customer/sendVCode", "mobile", mobile, "type", "2");
        TestServer.post("customer/register", "nickname", "u" + mobile, "mobile", mobile,
                "vCode", TestServer.start().codeOf(mobile), "password", "123456");
        return mobile;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife drops taps until its re-enabling post runs, which a test's looper may have dropped. */
    public static void click(Activity a, int id) {
        // Set before every tap, not once per class, so consecutive taps within one test each reach
        // their listener.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        a.findViewById(id).performClick();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void waitForToast(String text) {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // satisfy a later wait.
        assertTrue(TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void smsCodeLoginSendsTheCodeCountsDownAndSignsIn() throws IOException {
        String mobile = registered();
        LoginActivity a = open();
        type(a, R.id.activity_login_et_phone, mobile);
        click(a, R.id.activity_login_tv_get_code);
        waitForToast("已发送验证码");
        TextView getCode = a.findViewById(R.id.activity_login_tv_get_code);
        // While the countdown runs, the get-code label ends in s and is no longer clickable.
        assertTrue(getCode.getText().toString().endsWith("s"));
        assertFalse(getCode.isClickable());

        type(a, R.id.activity_login_et_code, TestServer.start().codeOf(mobile));
        click(a, R.id.activity_login_btn_login);

        // Success is seen as the activity finishing and ConfigData holding a user with the typed
        // mobile; finishing alone would not show who signed in.
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals(mobile, ConfigData.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() throws IOException {
        LoginActivity a = open();
        type(a, R.id.activity_login_et_phone, registered());
        // 123 is not the code the server issued for this mobile, so the refusal and its message
        // come from the server.
        type(a, R.id.activity_login_et_code, "123");
        click(a, R.id.activity_login_btn_login);

        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        // A null customer id shows that no sign-in was stored.
        assertNull(ConfigData.getCurrentUser().getCustomerId());
    }

    @Test
    public void getCodeWantsAnElevenDigitPhone() {
        LoginActivity a = open();
        // Seven digits, short of the eleven required; the toast is asserted straight after the
        // tap, without waitFor.
        type(a, R.id.activity_login_et_phone, "1380000");
        click(a, R.id.activity_login_tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLoginWantsPhoneAndCode() {
        LoginActivity a = open();
        type(a, R.id.activity_login_et_phone, "13800000001");
        // The code field stays empty, so the button must refuse before any sign-in.
        click(a, R.id.activity_login_btn_login);
        assertEquals("请先输入手机号和验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginSignsIn() throws IOException {
        String mobile = registered();
        LoginActivity a = open();
        // Switches to password mode, whose account field, password field and button are used
        // below.
        click(a, R.id.activity_login_tv_login_type);
        assertEquals("验证码登录", ((TextView) a.findViewById(R.id.activity_login_tv_login_type)).getText().toString());
        type(a, R.id.activity_login_et_phone_or_account, mobile);
        type(a, R.id.activity_login_et_pwd, "123456");
        click(a, R.id.activity_login_btn_pwd_login);

        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals(mobile, ConfigData.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageOnce() throws IOException {
        LoginActivity a = open();
        click(a, R.id.activity_login_tv_login_type);
        type(a, R.id.activity_login_et_phone_or_account, registered());
        type(a, R.id.activity_login_et_pwd, "654321");
        click(a, R.id.activity_login_btn_pwd_login);

        waitForToast("密码错误");
        // Exactly one toast: the refusal must not be shown twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void passwordLoginWantsAccountAndPassword() {
        LoginActivity a = open();
        click(a, R.id.activity_login_tv_login_type);
        // An account but no password.
        type(a, R.id.activity_login_et_phone_or_account, "demo");
        click(a, R.id.activity_login_btn_pwd_login);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegistrationsPhoneComingBackSignsIn() throws IOException {
        String mobile = registered();
        LoginActivity a = open();
        click(a, R.id.activity_login_tv_register);
        // Register is started for a result, so the same intent can carry a result back below.
        Intent register = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());

        // Result code 202 with a phone and that phone's current code; the activity has to sign in
        // from these alone, as nothing is typed or tapped afterwards.
        shadowOf(a).receiveResult(register, 202, new Intent().putExtra("phone", mobile).putExtra("code", TestServer.start().codeOf(mobile)));

        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals(mobile, ConfigData.getCurrentUser().getMobile());
    }
}
