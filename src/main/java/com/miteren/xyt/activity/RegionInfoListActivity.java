/*
 * Shows a paged list of articles for one area, with pull-to-refresh and load-more. initData reads
 * title, areaId and regionClass from the intent extras and requests page 1. Each
 * regionInfoListSuccess keeps the whole response in resultMap and appends its rows to resultList;
 * load-more compares resultList's size with the response's totalRow. Refresh empties the list and
 * resets page to 1, and load-more increments page before requesting. A tapped item opens
 * InfoDetailsActivity with its id.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.RegionInfoListAdapter;
import com.miteren.xyt.mvp.regionInfoList.RegionInfoListPresenter;
import com.miteren.xyt.mvp.regionInfoList.RegionInfoListView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RegionInfoListActivity extends BaseActivity implements RegionInfoListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.activity_region_info_list_tv_no_data)
    TextView tvNoData;

    RegionInfoListPresenter regionInfoListPresenter;

    private int areaId;
    private int regionClass;

    /**
     * Last page number requested, counted from 1; refresh resets it and load-more increments it.
     */
    private int page = 1;

    /**
     * Most recent response, kept so load-more can read its totalRow.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    /**
     * Rows accumulated across every page loaded since the last refresh; the adapter is created on
     * this list and setNewData is passed the same object again.
     */
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();
    private RegionInfoListAdapter regionInfoListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_info_list;
    }

    @Override
    public void initView() {
        setToolbar(toolbar, tvTitle, "文章列表");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回按钮
        toolbar.setNavigationOnClickListener((v) -> finish());

        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the still-empty list before any data arrives, so clicks and
        // appends all share one list.
        regionInfoListAdapter = new RegionInfoListAdapter(this, resultList);
        rvList.setAdapter(regionInfoListAdapter);
        regionInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes resultList directly, which holds the adapter's rows in the same
                // order.
                ExtendMap<String, Object> extendMap = resultList.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("id", extendMap.getString("id"));
                forward(InfoDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Work runs 500 ms later on the layout's handler, giving the refresh animation
                // time to show.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and page reset before the request, so the first page
                        // replaces the old rows instead of being appended to them.
                        resultList.clear();
                        regionInfoListAdapter.setNewData(resultList);
                        page = 1;
                        regionInfoListPresenter.regionInfoList(areaId, regionClass, page, AppConfig.PAGESIZE);
                        // The refresh indicator is closed right after the request is started, not
                        // when its response arrives.
                        refreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 20 rows shown and totalRow 20, load-more ends with no more data;
                        // with 20 of 35 it asks for page 2 and the response is appended.
                        if (resultList.size() >= resultMap.getInt("totalRow")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            page++;
                            regionInfoListPresenter.regionInfoList(areaId, regionClass, page, AppConfig.PAGESIZE);
                            // As with refresh, the load-more indicator closes before the next page
                            // arrives.
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry these extras; Bundle.getInt returns 0 for a missing
        // areaId or regionClass.
        tvTitle.setText(bundle.getString("title"));
        areaId = bundle.getInt("areaId");
        regionClass = bundle.getInt("regionClass");

        regionInfoListPresenter = new RegionInfoListPresenter();
        regionInfoListPresenter.attachView(this);
        // The literal 1 matches page's starting value, so the first load-more asks for page 2.
        regionInfoListPresenter.regionInfoList(areaId, regionClass, 1, AppConfig.PAGESIZE);
    }

    @Override
    public void regionInfoListSuccess(final ExtendMap<String, Object> result) {

        // The response is stored before posting so that both the runnable and later load-more
        // checks read it.
        resultMap = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(resultMap.getString("list"));
                // An empty page adds nothing to the list; only the no-data label is updated.
                if (newList.size() > 0) {
                    resultList.addAll(newList);
                    regionInfoListAdapter.setNewData(resultList);
                }
                // The no-data label is shown only when no rows have been loaded since the last
                // refresh.
                tvNoData.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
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
}
