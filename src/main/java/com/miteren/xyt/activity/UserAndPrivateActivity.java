/*
 * Shows agreement text chosen by the "type" extra. Both texts are constants in this class, and the
 * toolbar title follows the same choice.
 */
package com.miteren.xyt.activity;

import android.widget.TextView;

import com.miteren.xyt.R;

/**
 * 用户协议和隐私政策。extra "type" 为 "1"（StartActivity、SettingActivity都传 "1"）时两者都显示，
 * 其他值只显示隐私政策。
 */
public class UserAndPrivateActivity extends BaseActivity {

    /**
     * Placed directly before PRIVACY when type is "1".
     */
    private static final String USER_AGREEMENT = "《用户协议》\n\n"
            + "1. 本应用为用户提供资讯、视频的浏览、评论、收藏、关注和分享服务。\n"
            + "2. 用户应妥善保管自己的账号和验证码，不得发布违法、侵权或骚扰他人的内容。\n"
            + "3. 用户发表的评论由用户本人负责，平台可以删除违反本协议的内容。\n\n";

    private static final String PRIVACY = "《隐私政策》\n\n"
            + "1. 我们只收集提供服务所需的信息：手机号、昵称、头像，以及阅读、评论、收藏和关注记录。\n"
            + "2. 这些信息只用于登录和上述功能，未经您同意不会提供给第三方。\n"
            + "3. 您可以随时在“设置”中注销登录。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_and_private;
    }

    @Override
    public void initView() {
        // "1".equals is null-safe, so a missing extra falls into the privacy-only case.
        boolean isUser = "1".equals(getIntent().getStringExtra("type"));
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle),
                isUser ? "用户协议和隐私政策" : "隐私政策");
        ((TextView) findViewById(R.id.activity_user_and_private_tv_content)).setText(isUser ? USER_AGREEMENT + PRIVACY : PRIVACY);
    }
}
