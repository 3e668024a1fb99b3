/*
 * Lists the rewards the user has given, loading only the first page of AppConfig.PAGESIZE rows.
 * initData attaches a MyRewardPresenter and requests page 1. myRewardSucceed parses the "list"
 * JSON and, on the UI thread, shows either the no-data layout or a new MyRewardAdapter over the
 * rows.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.MyRewardAdapter;
import com.miteren.xyt.mvp.myRewardList.MyRewardPresenter;
import com.miteren.xyt.mvp.myRewardList.MyRewardView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity implements MyRewardView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_my_reward_ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.activity_my_reward_lv_list)
    ListView lvList;

    MyRewardPresenter myRewardPresenter;
    /**
     * Starts empty but is replaced wholesale by each response, so it can hold whatever the parser
     * returns, including null, which myRewardSucceed checks.
     */
    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView() {
        setToolbar(toolbar, tvTitle, "我的打赏");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        myRewardPresenter = new MyRewardPresenter();
        myRewardPresenter.attachView(this);
        // Only page 1 is ever requested; this screen has no load-more.
        myRewardPresenter.myReward(1, AppConfig.PAGESIZE);
    }

    @Override
    public void myRewardSucceed(final ExtendMap<String, Object> result) {
        mMapList = ResponseParse.parseMapListData(result.getString("list"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result reveals llNoData and leaves the ListView without an
                // adapter; otherwise a new adapter is set over the parsed rows.
                if (mMapList == null || mMapList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    MyRewardAdapter myRewardAdapter = new MyRewardAdapter(MyRewardActivity.this, mMapList);
                    lvList.setAdapter(myRewardAdapter);
                }
            }
        });
    }

    /**
     * Loading and error callbacks do nothing, so a failed request leaves the screen blank without
     * the no-data layout.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
