/*
 * Searches news items by the typed title and lists the matches. initView connects the RecyclerView
 * to an adapter built over resultList, and onSearch hands the title to the presenter. The
 * presenter's success callback replaces the contents of resultList on the UI thread. Tapping a row
 * opens InfoDetailsActivity with that row's id. The presenter is only created in initData, so
 * onSearch relies on initData having run first.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.RecommendAdapter2;
import com.miteren.xyt.mvp.recommend.RecommendPresenter;
import com.miteren.xyt.mvp.recommend.RecommendView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索
 */
public class SearchActivity extends BaseActivity implements RecommendView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.activity_search_et_input_title)
    EditText etInputTitle;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecommendPresenter recommendPresenter;

    /**
     * Holds the latest response; each success call replaces it, and the posted Runnable reads it
     * afterwards.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    /**
     * Kept as one instance that success clears and refills. onItemClick indexes it by adapter
     * position, so it must match what the adapter shows.
     */
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();
    private RecommendAdapter2 recommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new RecommendAdapter2(this, resultList);
        rvList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);
        // Pull-to-refresh is off, so results come only from the search button.
        refreshLayout.setEnableRefresh(false);
    }

    @OnClick(R.id.activity_search_tv_cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.activity_search_iv_search)
    public void onSearch() {
        String searchTitle = etInputTitle.getText().toString();
        // Only an empty string is rejected with a toast; whitespace such as " " passes and is
        // searched.
        if (TextUtils.isEmpty(searchTitle)) {
            centerToast("请输入要搜索的标题");
            return;
        }

        // Always asks for page 1 with 30 rows; nothing here requests further pages.
        recommendPresenter.listSearch(searchTitle, 1, 30);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recommendPresenter = new RecommendPresenter();
        recommendPresenter.attachView(this);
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
    public void success(ExtendMap<String, Object> result) {
        resultMap = result;

        // The callback may arrive off the main thread, so the list and adapter are changed inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(resultMap.getString("list"));
                // An empty result still clears the list below, so the previous matches disappear
                // along with the "not found" toast.
                if (newList.size() == 0) {
                    centerToast("没有找到");
                }
                resultList.clear();
                resultList.addAll(newList);
                recommendAdapter.setNewData(resultList);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes resultList directly, which relies on the adapter showing that
        // same list.
        ExtendMap<String, Object> extendMap = resultList.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the row's "id" field under the key "id".
        bundle.putString("id", extendMap.getString("id"));
        forward(InfoDetailsActivity.class, bundle);
    }
}
