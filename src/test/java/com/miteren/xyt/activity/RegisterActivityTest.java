/*
 * Robolectric tests of the registration form against the local test server. The helpers open a
 * fresh RegisterActivity, fill every field except the code, then press register and read the
 * latest toast, because the form reports each refusal as a toast. The main test requests a code,
 * reads that code back from the server object and registers. It expects the activity to finish
 * with result 202, the phone and code as extras, and the new user set in ConfigData. The other
 * tests check the order of the empty-field checks, the password match, the phone length check on
 * the code request, and how a code the server refuses is handled.
 */
package com.miteren.xyt.activity;

import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.system.ConfigData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.miteren.xyt.activity.LoginActivityTest.click;
import static com.miteren.xyt.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: the checks in their order, the code, the registration and the login after it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Fills the form but the code. */
    private static void fill(RegisterActivity a, String phone, String rePwd) {
        type(a, R.id.activity_register_et_nickname, "新人");
        type(a, R.id.activity_register_et_pwd, "123456");
        type(a, R.id.activity_register_et_re_pwd, rePwd);
        type(a, R.id.activity_register_et_phone, phone);
    }

    /**
     * The toast is read right after the click with no waiting, so this helper only suits checks
     * the form makes synchronously, before any request.
     */
    private static String register(RegisterActivity a) {
        click(a, R.id.activity_register_btn_register);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeringSendsTheCodeRegistersAndSignsIn() throws IOException {
        String mobile = TestServer.newMobile();
        RegisterActivity a = open();
        fill(a, mobile, "123456");
        click(a, R.id.activity_register_tv_get_code);
        assertTrue(TestServer.waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast())));
        // Once the code has been sent, the get-code view stops taking taps.
        assertFalse(a.findViewById(R.id.activity_register_tv_get_code).isClickable());

        // TestServer.start() returns the server object, whose codeOf supplies the code for this
        // number.
        type(a, R.id.activity_register_et_code, TestServer.start().codeOf(mobile));
        click(a, R.id.activity_register_btn_register);

        // Registration finishes asynchronously, so waitFor polls until the activity is finishing.
        assertTrue(TestServer.waitFor(a::isFinishing));
        // The result intent carries the phone and code back to the caller, and ConfigData already
        // holds the signed-in user.
        assertEquals(202, shadowOf(a).getResultCode());
        assertEquals(mobile, shadowOf(a).getResultIntent().getStringExtra("phone"));
        assertEquals(TestServer.start().codeOf(mobile), shadowOf(a).getResultIntent().getStringExtra("code"));
        assertEquals(mobile, ConfigData.getCurrentUser().getMobile());
        assertEquals("新人", ConfigData.getCurrentUser().getNickname());
    }

    @Test
    public void eachEmptyFieldIsNamedInOrder() {
        // Each step fills one more field, so the next press names the next empty field. The order
        // checked is nickname, password, repeated password, phone, then code.
        RegisterActivity a = open();
        assertEquals("请输入昵称", register(a));
        type(a, R.id.activity_register_et_nickname, "新人");
        assertEquals("请输入密码", register(a));
        type(a, R.id.activity_register_et_pwd, "123456");
        assertEquals("请再次输入密码", register(a));
        type(a, R.id.activity_register_et_re_pwd, "123456");
        assertEquals("请输入手机号", register(a));
        type(a, R.id.activity_register_et_phone, "13700009999");
        assertEquals("请输入验证码", register(a));
    }

    @Test
    public void differentPasswordsAreRefused() {
        RegisterActivity a = open();
        // The repeated password has one extra character. A code is also typed, so the only check
        // that can fail is the match.
        fill(a, "13700009999", "1234567");
        type(a, R.id.activity_register_et_code, "1234");
        assertEquals("两次输入的密码不相同", register(a));
    }

    @Test
    public void getCodeWantsAnElevenDigitPhone() {
        RegisterActivity a = open();
        // A three-digit number fails the eleven-digit rule before any request is sent.
        type(a, R.id.activity_register_et_phone, "137");
        click(a, R.id.activity_register_tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        RegisterActivity a = open();
        fill(a, TestServer.newMobile(), "123456");
        // The server refuses this code, and the screen shows the server's own message as the
        // toast.
        type(a, R.id.activity_register_et_code, "000000");
        click(a, R.id.activity_register_btn_register);

        assertTrue(TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the activity stays open, and its result code reads 102 instead of 202.
        assertFalse(a.isFinishing());
        assertEquals(102, shadowOf(a).getResultCode());
    }
}
