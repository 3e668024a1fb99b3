/*
 * Shows a paged recommendation list in a RecyclerView with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped item. initView builds the adapter over resultList and
 * installs the refresh listeners. It then creates the presenter and requests the first page, and
 * the presenter answers through success or showError. page, resultMap (the latest response) and
 * resultList (all rows loaded so far) are shared by the listeners and these callbacks. Load-more
 * relies on resultMap being filled before it advances a page.
 */
package com.miteren.xyt.fragment.infomation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.adapter.RecommendAdapter2;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.recommend.RecommendPresenter;
import com.miteren.xyt.mvp.recommend.RecommendView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */
public class RecommendFragment extends BaseFragment implements RecommendView, BaseQuickAdapter.OnItemClickListener {
    private static final int model = 1;
    private static final int LIST = 1;
    /**
     * Passed as the channel argument of every list request.
     */
    private static final int channelId = 0;
    private int page = 1;
    /**
     * Holds the last response and stays empty until the first page arrives; load-more uses that
     * emptiness to tell that nothing has loaded yet.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    /**
     * Backing list shared with the adapter: refresh clears it and each successful response appends
     * a page to it.
     */
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private RecommendAdapter2 recommendAdapter;

    private RecommendPresenter recommendPresenter;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View rootView) {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter2(getContext(), resultList);
        rvList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The work runs 500 ms later, posted through the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the request keeps the new first page from being appended
                        // after the old rows.
                        resultList.clear();
                        recommendAdapter.setNewData(resultList);
                        page = 1;
                        recommendPresenter.list(channelId,page,AppConfig.PAGESIZE,0);
                        // The refresh spinner is stopped as soon as the request is issued, not
                        // when its data arrives.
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
                        if (resultMap.isEmpty()) {
                            refreshLayout.finishLoadMore();//第一页还没返回
                        } else if (resultList.size() >= resultMap.getInt("totalRow")) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            page = page + 1;
                            recommendPresenter.list(channelId,page,AppConfig.PAGESIZE,0);
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, 500);
            }
        });

        recommendPresenter = new RecommendPresenter();
        // Attaching the view lets the presenter call back into success and showError.
        recommendPresenter.attachView(this);
        recommendPresenter.list(channelId,page,AppConfig.PAGESIZE,0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes resultList directly, which matches the adapter's rows because both
        // share that list.
        ExtendMap<String, Object> extendMap = resultList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", extendMap.getString("id"));
        forward(InfoDetailsActivity.class, bundle);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        msg_info = errorMsg;
        // Rolling page back means the next load-more asks for the same page again.
        page = page - 1;//失败的页下次重新请求
    }

    @Override
    public void success(final ExtendMap<String, Object> result) {
        // Skips results that arrive after the fragment has left its activity.
        if (getActivity() == null) return;
        resultMap = result;
        // The list change and the adapter update run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rows arrive as a string under "list"; they are parsed into maps and appended
                // after the rows already held.
                List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(resultMap.getString("list"));
                resultList.addAll(newList);
                recommendAdapter.setNewData(resultList);
            }
        });
    }
}
