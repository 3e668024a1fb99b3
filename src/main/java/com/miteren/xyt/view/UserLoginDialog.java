/*
 * A phone-and-code login dialog that also serves as the view for the login and send-code
 * presenters. showDialog inflates the layout and wires cancel, login, get-code and register
 * actions. Get-code needs an 11-character phone number and starts a 60-second countdown on that
 * button once the code is sent. A successful login stores the user JSON through DbUserData, saves
 * customerId and token in the activity's private preferences, then shows a toast and closes the
 * dialog. Presenter callbacks post their UI work through runOnUiThread.
 */
package com.miteren.xyt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.RegisterActivity;
import com.miteren.xyt.mvp.logincode.LoginCodePresenter;
import com.miteren.xyt.mvp.logincode.LoginCodeView;
import com.miteren.xyt.mvp.sendcode.SendCodePresenter;
import com.miteren.xyt.mvp.sendcode.SendCodeView;
import com.miteren.xyt.system.DbUserData;
import com.miteren.xyt.tools.CountDownTimerUtils;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.StringUtils;

public class UserLoginDialog implements LoginCodeView, SendCodeView {

    /**
     * Set by showDialog. loginCodeSuccess and the cancel and register actions dismiss it, so
     * showDialog must run before a login can complete.
     */
    private AlertDialog mDialog;

    private Activity mContext;
    /**
     * Assigned in showDialog. sendCodeSuccess attaches the countdown to it.
     */
    private TextView tvGetCode;

    /**
     * Both presenters are attached here, before any dialog is shown, so their callbacks can reach
     * this instance.
     */
    public UserLoginDialog(Activity context) {
        this.mContext = context;
        loginCodePresenter = new LoginCodePresenter();
        loginCodePresenter.attachView(this);

        sendCodePresenter = new SendCodePresenter();
        sendCodePresenter.attachView(this);
    }


    public void showDialog(DialogInterface.OnDismissListener dismissListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_login_dialog, null, false);
        EditText etPhone = view.findViewById(R.id.view_login_dialog_et_phone);
        EditText etCode = view.findViewById(R.id.view_login_dialog_et_code);
        tvGetCode = view.findViewById(R.id.view_login_dialog_tv_get_code);
        view.findViewById(R.id.view_login_dialog_btn_cancel)
                .setOnClickListener(v -> mDialog.dismiss());
        view.findViewById(R.id.view_login_dialog_btn_login)
                .setOnClickListener(v -> {
                    String phone = etPhone.getText().toString();
                    String code = etCode.getText().toString();
                    // Both fields must be non-empty before the presenter is called; their contents
                    // are not checked further.
                    if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code)) {

                        loginCodePresenter.loginCode(phone, code);
                    } else {
                        Toast.makeText(mContext, "请先输入手机号和验证码", Toast.LENGTH_SHORT).show();
                    }
                });

        tvGetCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            // Only the length is checked, so any 11 characters pass, including non-digits.
            if (!StringUtils.isEmpty(phone)
                    && phone.length() == 11) {
                sendCodePresenter.sendCode(phone, "1");
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.view_login_dialog_tv_register)
                .setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    mContext.startActivity(intent);
                    // The register screen is started before the dialog closes, so the dismiss
                    // listener fires after the new activity is launched.
                    mDialog.dismiss();
                });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        // show() both creates and displays the dialog, and the returned instance is the one later
        // dismissed.
        mDialog = builder.show();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        mContext.runOnUiThread(() -> Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show());
    }

    LoginCodePresenter loginCodePresenter;
    SendCodePresenter sendCodePresenter;

    @Override
    public void loginCodeSuccess(ExtendMap<String, Object> result) {
        // The id is read as an int and later turned back into a string, e.g. 42 becomes "42", for
        // preferences.
        int customerId = result.getInt("customerId");
        String token = result.getString("token");
        // The full result map is serialized, not just the id and token.
        JSONObject json = new JSONObject(result);
        String userJson = json.toString();
        DbUserData.setT_user(userJson);//保存用户数据

        // getPreferences uses a file tied to this activity's class, so other activities read a
        // different file unless they use the same one.
        SharedPreferences mPreferences = mContext.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mPreferences.edit();//获取编辑器
        edit.putString("customerId", customerId + "");
        edit.putString("token", token);
        // commit writes synchronously before the toast and dismiss are posted.
        edit.commit();


        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void sendCodeSuccess(String result) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                // A new timer is made for each successful send. The button stays unclickable while
                // the countdown runs, so a second request cannot start until it ends.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60 * 1000, 1000);
                countDownTimerUtils.start();
            }
        });
    }

    @Override
    public void sendCodeFail(String result) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure no countdown starts, so the button stays clickable for another try.
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
