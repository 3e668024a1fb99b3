package com.miteren.xyt.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;

/**
 * 入驻平台: a plain page about becoming an author. No apply request exists.
 */
public class EnterPlatformActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_platform;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), "入驻平台");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
