/*
 * Shows a paged video list in a RecyclerView with pull-to-refresh and load-more. initView sets up
 * the adapter over resultList and the refresh listeners. initData creates the presenter and
 * requests the first page, so the listeners depend on initData having run before they fire.
 * pageNumber, resultMap (the last response) and resultList (the rows held) are shared between the
 * listeners and the presenter callbacks videoListSuccess and showError. Tapping an item does
 * nothing.
 */
package com.miteren.xyt.fragment.infomation;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.VideoAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.videolist.VideoListPresenter;
import com.miteren.xyt.mvp.videolist.VideoListView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, VideoListView {
    /**
     * Page to request next from the presenter; starts at 1.
     */
    private int pageNumber = 1;
    @BindView(R.id.fragment_video_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_video_rvList)
    RecyclerView rvList;
    private VideoAdapter videoAdapter;
    /**
     * Empty until the first response arrives, which load-more treats as nothing loaded yet.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();

    VideoListPresenter videoListPresenter;

    @Override
    public int getRootLayout() {
        // Resets paging to the first page whenever the layout id is requested.
        pageNumber = 1;
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View rootView) {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        videoAdapter = new VideoAdapter(getContext(), resultList);
        rvList.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The work runs 500 ms later, posted through the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the held rows so that page 1 replaces them rather than being
                        // appended to them.
                        resultList.clear();
                        videoAdapter.setNewData(resultList);
                        pageNumber = 1;
                        videoListPresenter.videoList(pageNumber, AppConfig.PAGESIZE);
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
                            pageNumber = pageNumber + 1;
                            videoListPresenter.videoList(pageNumber, AppConfig.PAGESIZE);
                            // The load-more footer is closed as soon as the request is sent,
                            // before any data comes back.
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        videoListPresenter = new VideoListPresenter();
        videoListPresenter.attachView(this);
        // Requests the first page; results come back through videoListSuccess or showError.
        videoListPresenter.videoList(pageNumber, AppConfig.PAGESIZE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Undoes the increment so the failed page is asked for again on the next load-more.
        pageNumber = pageNumber - 1;//失败的页下次重新请求
    }

    @Override
    public void videoListSuccess(final ExtendMap<String, Object> result) {
        // Results arriving after the fragment has left its activity are dropped.
        if (getActivity() == null) return;
        resultMap = result;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parses the "list" string into rows, appends them to those already held, and
                // hands the same list back to the adapter on the UI thread.
                List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(resultMap.getString("list"));
                resultList.addAll(newList);
                videoAdapter.setNewData(resultList);
            }
        });
    }
}
