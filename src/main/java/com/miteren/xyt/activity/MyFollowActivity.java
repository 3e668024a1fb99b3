/*
 * Lists the authors the user follows. initData asks the focus list presenter for the list, and
 * onRestart asks again whenever the user comes back to this screen, for example after following
 * more authors. focusListSuccess swaps in the parsed rows and a new adapter. A row tap opens
 * MyArticleActivity with that author's cusId, the extra that screen reads.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.FollowAdapter;
import com.miteren.xyt.mvp.focuslist.FocusListPresenter;
import com.miteren.xyt.mvp.focuslist.FocusListView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity implements FocusListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_my_follow_lv_list)
    ListView lvFollow;

    private FocusListPresenter focusListPresenter;

    FollowAdapter adapter;

    List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void initView() {

        setToolbar(toolbar, tvTitle, "我的关注");

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Makes the toolbar the action bar, so the getSupportActionBar calls below apply to it.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        lvFollow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The "cusId" key matches the extra that MyArticleActivity reads in initView.
                String tempCusId = mMapList.get(i).getString("cusId");
                Bundle bundle = new Bundle();
                bundle.putString("cusId", tempCusId);

                forward(MyArticleActivity.class, bundle);

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        focusListPresenter = new FocusListPresenter();
        focusListPresenter.attachView(this);
        focusListPresenter.focusList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart follows onStop, so coming back from another screen fetches the list again. The
        // null check covers a presenter that initData has not made yet.
        if (focusListPresenter != null) {
            focusListPresenter.focusList();
        }
    }


    @OnClick(R.id.activity_my_follow_cancel)
    public void onFollowMore(View view) {
        // Opens the screen for finding more authors, and onRestart reloads this list on return.
        forward(FollowMoreActivity.class);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void focusListSuccess(ExtendMap<String, Object> result) {
        result.getBoolean("firstPage");
        result.getBoolean("lastPage");
        // Only "list" is used. It replaces mMapList on the UI thread, together with a new adapter
        // built on it, which keeps click positions aligned with the rows.
        result.getInt("pageNumber");
        result.getInt("pageSize");
        result.getInt("totalPage");
        result.getInt("totalRow");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMapList = ResponseParse.parseMapListData(result.getString("list"));
                adapter = new FollowAdapter(MyFollowActivity.this, mMapList);
                lvFollow.setAdapter(adapter);
            }
        });
    }
}
