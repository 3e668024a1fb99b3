/*
 * Base class for the app's screens. A subclass supplies its layout id and initView and may
 * override initData. In return it gets helpers for the toolbar, toasts and starting other
 * activities. onCreate registers the activity with XYTApplication before any setup runs.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.miteren.xyt.system.XYTApplication;
import com.taltelor.mvp.utils.T;

/**
 * Base for the app's activities. onCreate sets the subclass layout, binds ButterKnife, then runs
 * initView and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application; addActivity ignores repeats.
        XYTApplication.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding must happen before initView so that @BindView fields are already set there.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the views found there are ready when data loading starts.
        // savedInstanceState is passed on unchanged and may be null.
        initData(savedInstanceState);
    }

    /**
     * 返回布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 数据加载，子类可以重写此方法
     */
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 把toolbar设为ActionBar，标题写进tvTitle，返回箭头关闭页面
     */
    public void setToolbar(Toolbar toolbar, TextView tvTitle, String title) {
        tvTitle.setText(title);
        setSupportActionBar(toolbar);
        // The ActionBar's own title is hidden so that only tvTitle shows the text.
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow closes this screen rather than navigating up.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * 显示短土司
     */
    public void showToast(String message) {
        T.showShort(this, message);
    }

    /**
     * 屏幕中间显示的短土司
     */
    public void centerToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its default place near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * activity跳转
     */
    public void forward(Class<?> object) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, object);
        startActivity(mIntent);
    }

    /**
     * Works like forward(Class), but also copies the bundle's entries into the intent as extras.
     * For example, AuthorArticleListActivity passes {"id": ...} to InfoDetailActivity.
     */
    public void forward(Class<?> object, Bundle mBundle) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, object);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }
}
