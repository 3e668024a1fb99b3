/*
 * Lets a user sign in either with a phone number plus an SMS code or with an account plus
 * password, switching the visible form with loginType. Clicks validate the inputs and pass them to
 * one of three presenters created in initData, which report back through the LoginCodeView,
 * SendCodeView and LoginView callbacks. On success the user map is saved as JSON through
 * DbUserData and the customer id and token go into this activity's preferences before the screen
 * closes. A registration started from here that returns result 202 is followed at once by a code
 * login with the returned phone and code.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.mvp.login.LoginPresenter;
import com.miteren.xyt.mvp.login.LoginView;
import com.miteren.xyt.mvp.logincode.LoginCodePresenter;
import com.miteren.xyt.mvp.logincode.LoginCodeView;
import com.miteren.xyt.mvp.sendcode.SendCodePresenter;
import com.miteren.xyt.mvp.sendcode.SendCodeView;
import com.miteren.xyt.system.DbUserData;
import com.miteren.xyt.tools.CountDownTimerUtils;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.StringUtils;

public class LoginActivity extends BaseActivity implements LoginCodeView, SendCodeView, LoginView {


    @BindView(R.id.activity_login_et_phone)
    EditText etPhone;

    @BindView(R.id.activity_login_et_code)
    EditText etCode;

    @BindView(R.id.activity_login_tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.activity_login_et_phone_or_account)
    EditText etPhoneOrAccount;

    @BindView(R.id.activity_login_et_pwd)
    EditText etPwd;

    @BindView(R.id.activity_login_ll_code_login)
    LinearLayout llCodeLogin;

    @BindView(R.id.activity_login_ll_pwd_login)
    LinearLayout llPwdLogin;

    @BindView(R.id.activity_login_tv_login_type)
    TextView tvLoginType;

    /**
     * True while the code login form is shown and false for the password form; showError only
     * shows messages in the true state.
     */
    private boolean loginType = true;

    LoginCodePresenter loginCodePresenter;

    SendCodePresenter sendCodePresenter;

    LoginPresenter loginPresenter;

    /**
     * The base activity inflates this layout; the BindView fields above are filled from it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @OnClick(R.id.activity_login_iv_back)
    public void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void showError(String errorMsg) {
        // The password login's failures also reach loginFail, which shows them.
        if (loginType) {
            // Wrapped in runOnUiThread so the toast is shown on the main thread even when a
            // presenter reports from a background thread.
            runOnUiThread(() -> Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * No loading indicator is shown for any request.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * Always starts in code login mode, whatever the form showed before.
     */
    @Override
    public void initView() {
        loginType = true;
        llCodeLogin.setVisibility(View.VISIBLE);
        llPwdLogin.setVisibility(View.INVISIBLE);
        tvLoginType.setText("密码登录");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.login_title_bg).statusBarDarkFont(true).init();
    }

    /**
     * The three presenters must be created and attached here before any click handler or
     * onActivityResult uses them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loginCodePresenter = new LoginCodePresenter();
        loginCodePresenter.attachView(this);

        sendCodePresenter = new SendCodePresenter();
        sendCodePresenter.attachView(this);

        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
    }

    /**
     * Shared by the get-code text and the login button; both inputs are read on every click, and
     * the branch chosen by view id decides which are checked.
     */
    @OnClick({R.id.activity_login_btn_login, R.id.activity_login_tv_get_code})
    public void onLoginClick(View v) {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        switch (v.getId()) {
            case R.id.activity_login_tv_get_code:
                // Only the length is checked, so a 10-character entry is rejected while any 11
                // characters pass on to the presenter.
                if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodePresenter.sendCode(phone, "1");

                break;
            case R.id.activity_login_btn_login:
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
                    Toast.makeText(this, "请先输入手机号和验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The outcome arrives in loginCodeSuccess, or in showError on failure.
                loginCodePresenter.loginCode(phone, code);
                break;

        }
    }


    /**
     * The map is stored whole as JSON text; customerId is read as an int and saved as a string, so
     * 42 is written as "42".
     */
    @Override
    public void loginCodeSuccess(ExtendMap<String, Object> map) {
        int customerId = map.getInt("customerId");
        String headImg = map.getString("headImg");
        String loginName = map.getString("loginName");
        String nickname = map.getString("nickname");
        String mobile = map.getString("mobile");
        String token = map.getString("token");
        JSONObject json = new JSONObject(map);
        DbUserData.setT_user(json.toString());
        // getPreferences uses a file private to this activity, so other screens reading these keys
        // must open the same file by name.
        SharedPreferences sp = LoginActivity.this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("customerId", "" + customerId);
        ed.putString("token", token);
        // commit writes synchronously, so the values are on disk before finish closes the screen.
        ed.commit();
        this.finish();
    }


    @Override
    public void sendCodeSuccess(String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                // The countdown is started only after the code was sent, with a total of 60000 ms
                // and ticks every 1000 ms, and is given the get-code text to update.
                new CountDownTimerUtils(tvGetCode, 60000L, 1000L).start();
            }
        });

    }

    @Override
    public void sendCodeFail(String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the account and password fields, not the code form's fields, and reports back through
     * loginSuccess or loginFail.
     */
    @OnClick({R.id.activity_login_btn_pwd_login})
    public void onLoginPwd(View v) {
        String phone = etPhoneOrAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.login(phone, pwd);
    }


    /**
     * Saves the same data in the same way as loginCodeSuccess, so both login paths leave identical
     * stored state.
     */
    @Override
    public void loginSuccess(ExtendMap<String, Object> map) {
        int customerId = map.getInt("customerId");
        String headImg = map.getString("headImg");
        String loginName = map.getString("loginName");
        String nickname = map.getString("nickname");
        String mobile = map.getString("mobile");
        String token = map.getString("token");
        JSONObject json = new JSONObject(map);
        DbUserData.setT_user(json.toString());
        SharedPreferences sp = LoginActivity.this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("customerId", "" + customerId);
        ed.putString("token", token);
        ed.commit();
        this.finish();
    }

    @Override
    public void loginFail(String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Flips loginType and swaps which form is visible and which label the switch text shows.
     */
    @OnClick(R.id.activity_login_tv_login_type)
    public void onPwdLogin(View v) {
        if (loginType) {
            loginType = false;
            // INVISIBLE keeps the hidden form's space in the layout, unlike GONE.
            llCodeLogin.setVisibility(View.INVISIBLE);
            llPwdLogin.setVisibility(View.VISIBLE);
            tvLoginType.setText("验证码登录");
        } else {
            loginType = true;
            llCodeLogin.setVisibility(View.VISIBLE);
            llPwdLogin.setVisibility(View.INVISIBLE);
            tvLoginType.setText("密码登录");
        }
    }

    @OnClick(R.id.activity_login_tv_register)
    public void onToRegister(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 201 is matched in onActivityResult below.
        this.startActivityForResult(intent, 201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful registration, log in with the returned phone number and its code
        if (requestCode == 201 && resultCode == 202) {
            Bundle bun = data.getExtras();
            String phone = bun.getString("phone");
            // This login reports through the same loginCodeSuccess and showError callbacks as a
            // typed code login.
            loginCodePresenter.loginCode(phone, bun.getString("code"));
        }

    }
}
