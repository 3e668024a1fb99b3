/*
 * Registers a new user with a phone number and SMS code, then logs in with the same code and
 * returns to the caller. onGetCode requests a code for an 11-character phone number, and
 * sendCodeSuccess starts a countdown on the get-code button. onRegister checks the fields and
 * calls RegisterPresenter. registerSuccess chains into LoginCodePresenter using the phone and code
 * still in the fields. loginCodeSuccess stores the user data and credentials, then finishes with
 * result code 202 and the phone and code as extras; leaving any other way returns the 102 set in
 * initView.
 */
package com.miteren.xyt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.mvp.logincode.LoginCodePresenter;
import com.miteren.xyt.mvp.logincode.LoginCodeView;
import com.miteren.xyt.mvp.register.RegisterPresenter;
import com.miteren.xyt.mvp.register.RegisterView;
import com.miteren.xyt.mvp.sendcode.SendCodePresenter;
import com.miteren.xyt.mvp.sendcode.SendCodeView;
import com.miteren.xyt.system.DbUserData;
import com.miteren.xyt.tools.CountDownTimerUtils;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.StringUtils;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements RegisterView, SendCodeView, LoginCodeView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_register_et_nickname)
    EditText etNickname;
    @BindView(R.id.activity_register_et_pwd)
    EditText etPwd;
    @BindView(R.id.activity_register_et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.activity_register_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_register_et_code)
    EditText etCode;
    @BindView(R.id.activity_register_tv_get_code)
    TextView tvGetCode;

    RegisterPresenter registerPresenter;
    SendCodePresenter sendCodePresenter;
    LoginCodePresenter loginCodePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setToolbar(toolbar, tvTitle, "新用户注册");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Sets the default result up front, so backing out returns 102; only a completed login
        // replaces it with 202.
        setResult(102);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        sendCodePresenter = new SendCodePresenter();
        sendCodePresenter.attachView(this);

        registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(this);

        loginCodePresenter = new LoginCodePresenter();
        loginCodePresenter.attachView(this);
    }

    @OnClick(R.id.activity_register_tv_get_code)
    public void onGetCode(View view) {
        String phone = etPhone.getText().toString();
        // Only the length is checked here: any non-empty 11-character string is sent, whatever its
        // characters.
        if(!StringUtils.isEmpty(phone) && phone.length() == 11) {
            sendCodePresenter.sendCode(phone,"2");
        } else {
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendCodeSuccess(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this,result,Toast.LENGTH_SHORT).show();
                // The countdown starts only after the server confirms the send, so a failed send
                // starts none.
                CountDownTimerUtils timer = new CountDownTimerUtils(tvGetCode, 60000, 900);
                timer.start();
            }
        });
    }

    @Override
    public void sendCodeFail(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.activity_register_btn_register)
    public void onRegister(View view) {
        String nickname = etNickname.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String rePwd = etRePwd.getText().toString();

        // Fields are checked in this order, and the first empty one shows its own toast and stops
        // registration; phone length is not checked again here.
        if (isNull(nickname, "请输入昵称")) {
            return;
        } else if (isNull(pwd, "请输入密码")) {
            return;
        } else if (isNull(rePwd, "请再次输入密码")) {
            return;
        } else if (isNull(phone, "请输入手机号")) {
            return;
        } else if (isNull(code, "请输入验证码")) {
            return;
        }

        // The passwords are compared only once every field is non-empty.
        if (!pwd.equals(rePwd)) {
            Toast.makeText(this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
            return;
        }

        registerPresenter.register(nickname,phone,code,pwd);
    }

    @Override
    public void registerSuccess(String result) {
        // Login reuses the phone and code read from the fields at this moment, so registration and
        // login depend on the same SMS code.
        loginCodePresenter.loginCode(etPhone.getText().toString(),etCode.getText().toString());
    }

    @Override
    public void registerFail(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this,result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loginCodeSuccess(ExtendMap<String, Object> result) {
        int customerId = result.getInt("customerId");
        String headImg = result.getString("headImg");
        String loginName = result.getString("loginName");
        String nickname = result.getString("nickname");
        String mobile = result.getString("mobile");
        String token = result.getString("token");



        // The whole login response map is serialized to JSON and stored through DbUserData.
        JSONObject json = new JSONObject(result);
        String data = json.toString();

        DbUserData.setT_user(data);

        // Activity.getPreferences opens a preferences file private to this activity class, so
        // these keys are found only by code that opens the same file.
        SharedPreferences sp = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        // customerId is stored as a string, built by concatenating it onto an empty string.
        e.putString("customerId", "" + customerId);
        e.putString("token", token);
        // commit writes synchronously, so the values are saved before finish runs.
        e.commit();

        // The launching intent is reused as the result data, so its original extras travel back
        // along with phone and code.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("phone", etPhone.getText().toString());
        bundle.putString("code", etCode.getText().toString());
        intent.putExtras(bundle);
        this.setResult(202, intent);
        finish();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Unlike the other view callbacks, errors are shown as a toast, posted to the UI thread.
        runOnUiThread(() -> Toast.makeText(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Returns true and shows the given toast when text is null or empty, since TextUtils.isEmpty
     * treats both as empty.
     */
    private boolean isNull(String text, String toast) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
