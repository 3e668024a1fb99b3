package com.miteren.xyt.activity;

import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;

/**
 * 取现: shows the balance of the author page last opened (MyArticleActivity.moneyTotalBalance).
 * No withdraw request exists.
 */
public class WithdrawActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), "取现");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        ((TextView) findViewById(R.id.activity_withdraw_tv_balance)).setText(String.format("%.2f", MyArticleActivity.moneyTotalBalance));
    }
}
