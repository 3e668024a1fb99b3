/*
 * Drives the My tab of MainActivity under Robolectric against TestServer, both signed out and
 * signed in, and the login dialog that MyAccountActivity's avatar opens. myTab builds
 * MainActivity, taps the My button through LoginActivityTest.click, and keeps the controller, the
 * activity and the MyFragment for later steps. loginDialog goes one step further: it builds the
 * account screen from the intent the tab started and returns the latest dialog. Tests that need a
 * signed-in state set it up on the server before calling myTab. The started helper turns the
 * application's next started intent into a class name.
 */
package com.miteren.xyt.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.activity.CommentRecodeActivity;
import com.miteren.xyt.activity.CustomerServiceActivity;
import com.miteren.xyt.activity.EnterPlatformActivity;
import com.miteren.xyt.activity.LoginActivity;
import com.miteren.xyt.activity.MainActivity;
import com.miteren.xyt.activity.MyAccountActivity;
import com.miteren.xyt.activity.MyArticleActivity;
import com.miteren.xyt.activity.RegisterActivity;
import com.miteren.xyt.activity.SettingActivity;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.system.ConfigData;
import com.miteren.xyt.system.DbUserData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.miteren.xyt.activity.LoginActivityTest.click;
import static com.miteren.xyt.activity.LoginActivityTest.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab: signed out and signed in, its menu and login gate, the invitation, and the login
 * dialog that a login gate opens (the account screen's avatar).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Kept so a test can pause and resume MainActivity after changing the stored user.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Fragment my;
    /**
     * The account screen behind the login dialog, kept so a test can read it after the dialog
     * closes.
     */
    private Activity account;

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    private View myTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.main_my);
        // Returns the first MyFragment among MainActivity's fragments; if the tap attached none,
        // the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = f;
                return f.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started() {
        // Reads from the application's shadow, so screens started from any activity count,
        // including the account screen behind the dialog. getNextStartedActivity removes the
        // intent it returns, so each call sees only starts made since the previous one, and null
        // means nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The login dialog as a signed-out user meets it: My tab, account, tap on the avatar. */
    private Dialog loginDialog() {
        myTab();
        click(main, R.id.llMyAccount);
        // The intent the account row started is used to build MyAccountActivity, so that screen
        // gets the extras the tab put in it.
        Intent account = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        this.account = Robolectric.buildActivity(MyAccountActivity.class, account).setup().get();
        this.account.findViewById(R.id.activity_my_account_civ_head).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    @Test
    public void signedOutShowsLoginWithZerosAndLoginOpensTheLoginScreen() {
        View tab = myTab();
        // While signed out, the login prompt shows and the name is hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tvName).getVisibility());
        // All four counters read "0" while signed out.
        for (int id : new int[]{R.id.messageNum, R.id.readNum, R.id.referNum, R.id.collectNum}) {
            assertEquals("0", text(tab, id));
        }
        tab.findViewById(R.id.tvLogin).performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void signedInShowsTheUserAndTheCountsOfUserInfo() throws IOException {
        JSONObject me = TestServer.signIn("我的");
        String token = me.getString("token");
        // One collection, two follows and one article read are made before the tab is built; the
        // tab is then expected to show 1, 2 and 1 in collectNum, referNum and readNum.
        TestServer.post("collection/updateCollectionStatus", "token", token, "infoId", "1", "status", "0");
        TestServer.post("focus/updateFocusStatus", "token", token, "cusId", "1", "status", "0");
        TestServer.post("focus/updateFocusStatus", "token", token, "cusId", "2", "status", "0");
        TestServer.post("information/infoDetail", "token", token, "id", "3");
        View tab = myTab();

        // The test waits on referNum first, then reads the other counts, which arrive with the
        // same reply.
        assertTrue(TestServer.waitFor(() -> text(tab, R.id.referNum).equals("2")));
        assertEquals("1", text(tab, R.id.collectNum));
        assertEquals("1", text(tab, R.id.readNum));
        assertEquals("0", text(tab, R.id.messageNum));
        assertEquals("我的", text(tab, R.id.tvName));
        assertEquals(me.getString("mobile"), text(tab, R.id.tvPhone));
        assertEquals(View.GONE, tab.findViewById(R.id.tvLogin).getVisibility());
        // the avatar Glide loaded from USER_INFO's headImg replaces the layout's colour
        assertTrue(TestServer.waitFor(() -> ((ImageView) tab.findViewById(R.id.ivHead)).getDrawable() instanceof BitmapDrawable));

        // 退出登录 (SettingActivity) and back on the tab: the layout's placeholder again
        DbUserData.setT_user(new T_User());
        controller.pause().resume();
        assertTrue(((ImageView) tab.findViewById(R.id.ivHead)).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void theMenuOpensItsScreens() throws IOException {
        TestServer.signIn("菜单");
        View tab = myTab();
        assertTrue(TestServer.waitFor(() -> text(tab, R.id.tvName).equals("菜单")));
        // Rows and screens are paired by index, five of each; because started removes each intent
        // it reads, each check sees only the start made by that row.
        int[] rows = {R.id.rlConsume, R.id.rlService, R.id.llMyAccount, R.id.rlSet, R.id.rlClickComments};
        Class<?>[] screens = {EnterPlatformActivity.class, CustomerServiceActivity.class, MyAccountActivity.class, SettingActivity.class, CommentRecodeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void anAuthorsContributeRowOpensTheirOwnColumn() throws IOException {
        // Logs in directly with the fixed author account and stores the reply as the current user,
        // instead of using TestServer.signIn.
        JSONObject author = TestServer.post("customer/login", "loginName", "13800000001", "password", "123456").getJSONObject("data");
        DbUserData.setT_user(author.toJSONString());
        myTab();
        // USER_INFO's authorStatus has come
        assertTrue(TestServer.waitFor(() -> (int) ReflectionHelpers.getField(my, "authorStatus") == 1));

        // With authorStatus 1, rlConsume opens MyArticleActivity with the author's cusId, where
        // theMenuOpensItsScreens sees EnterPlatformActivity.
        click(main, R.id.rlConsume);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cusId"));
    }

    @Test
    public void theGatedRowsWantASignedInUser() {
        myTab();
        // The collect row, tapped while signed out, shows the sign-in toast and starts nothing.
        click(main, R.id.llCollect);
        assertEquals("操作前请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void inviteWithoutWeChatSaysSo() {
        myTab();
        // Robolectric's environment has no WeChat client installed, so the invitation row only
        // shows the toast.
        click(main, R.id.rlInvitation);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginDialogSendsTheCodeAndSignsIn() throws IOException {
        // registered comes from LoginActivityTest and gives a mobile number that already has an
        // account.
        String mobile = registered();
        Dialog d = loginDialog();
        type(d, R.id.view_login_dialog_et_phone, mobile);
        d.findViewById(R.id.view_login_dialog_tv_get_code).performClick();
        assertTrue(TestServer.waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast())));
        // Once the code is sent, the get-code button stops taking clicks.
        assertFalse(d.findViewById(R.id.view_login_dialog_tv_get_code).isClickable());

        // start() returns the running server, whose codeOf gives the code it sent to that mobile.
        type(d, R.id.view_login_dialog_et_code, TestServer.start().codeOf(mobile));
        d.findViewById(R.id.view_login_dialog_btn_login).performClick();

        // A successful login closes the dialog, shows the success toast and makes the number the
        // current user.
        assertTrue(TestServer.waitFor(() -> !d.isShowing()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, ConfigData.getCurrentUser().getMobile());
        // the account screen behind the dialog now shows the user
        assertTrue(TestServer.waitFor(() -> ((TextView) account.findViewById(R.id.activity_my_account_tv_phone)).getText().toString().equals(mobile)));
    }

    @Test
    public void theLoginDialogShowsTheServersRefusal() throws IOException {
        Dialog d = loginDialog();
        type(d, R.id.view_login_dialog_et_phone, registered());
        // A wrong code is sent to the server; its refusal appears as a toast and the dialog stays
        // open.
        type(d, R.id.view_login_dialog_et_code, "1");
        d.findViewById(R.id.view_login_dialog_btn_login).performClick();

        assertTrue(TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(d.isShowing());
    }

    @Test
    public void theLoginDialogWantsAnElevenDigitPhoneForTheCode() {
        Dialog d = loginDialog();
        // A three-digit number is turned away with a toast before any code is requested.
        type(d, R.id.view_login_dialog_et_phone, "138");
        d.findViewById(R.id.view_login_dialog_tv_get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginDialogWantsPhoneAndCode() {
        Dialog d = loginDialog();
        type(d, R.id.view_login_dialog_et_phone, "13800000001");
        // A phone number without a code is turned away with a toast.
        d.findViewById(R.id.view_login_dialog_btn_login).performClick();
        assertEquals("请先输入手机号和验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginDialogsRegisterLinkOpensRegistration() {
        Dialog d = loginDialog();
        // The register link starts RegisterActivity and closes the dialog.
        d.findViewById(R.id.view_login_dialog_tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), started());
        assertFalse(d.isShowing());
    }
}
