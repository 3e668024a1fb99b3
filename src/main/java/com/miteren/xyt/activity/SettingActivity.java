/*
 * Settings screen with three rows: a user-and-privacy page, logout, and a manual upgrade check.
 * The logout row is hidden when UserStateTools reports no logged-in user. Tapping it replaces the
 * stored user with an empty T_User and hides the row again.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.system.DbUserData;
import com.miteren.xyt.tools.UserStateTools;
import com.tencent.bugly.beta.Beta;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_setting_rl_logout)
    RelativeLayout rlLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setToolbar(toolbar, tvTitle, "设置");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // 如果没有登录，隐藏“注销”按钮
        if (!UserStateTools.justUserLogin()) {
            // GONE removes the row from the layout entirely, not just visually.
            rlLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.activity_setting_rl_private, R.id.activity_setting_rl_logout, R.id.activity_setting_rl_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_rl_private:
                Bundle bundle = new Bundle();
                // Passes type "1" to UserAndPrivateActivity, which decides what that value
                // selects.
                bundle.putString("type", "1");

                forward(UserAndPrivateActivity.class, bundle);

                break;

            case R.id.activity_setting_rl_logout:
                // Stores a fresh empty T_User rather than null.
                DbUserData.setT_user(new T_User());

                // The screen is not rebuilt after logout, so the row is hidden here by hand.
                rlLogout.setVisibility(View.GONE);
                showToast("已注销");
                break;

            case R.id.activity_setting_rl_upload:
                Beta.checkUpgrade(); // 手动检查更新
                break;

            default:
                break;
        }
    }
}
