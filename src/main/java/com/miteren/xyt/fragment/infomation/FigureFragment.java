/*
 * Follows the same flow as EconomyReferFragment, with its own channel and adapter: one page
 * request when the view is built, then load-more adds pages until the rows held reach the
 * response's totalRow. Unlike that fragment, the presenter is created and the first page requested
 * inside initView. Here page is raised before each load-more request rather than after. Nothing
 * resets page and resultList is never cleared, so the list only grows. Tapping a row opens the
 * detail screen with that row's id.
 */
package com.miteren.xyt.fragment.infomation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.adapter.RecommendAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.economyrefer.EconomyReferPresenter;
import com.miteren.xyt.mvp.economyrefer.EconomyReferView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.view.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Same paged list as EconomyReferFragment, but for CHANNEL_ID 4 with RecommendAdapter.
 * Pull-to-refresh stays off, so only load-more fetches further pages.
 */
public class FigureFragment extends BaseFragment implements EconomyReferView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page last requested. It is incremented before each load-more request: the first request is
     * 1, then 2, 3, and so on. A failed request steps it back, so the next load-more asks for that
     * page again.
     */
    private int page=1;
    private EconomyReferPresenter economyReferPresenter;

    private RecommendAdapter recommendAdapter;

    /**
     * Empty until the first success; load-more reads it to tell whether page 1 has come back and
     * how many rows exist in total.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    /**
     * Given to the adapter in initView, so rows the handler adds here are the rows shown and the
     * ones onItemClick indexes.
     */
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();
    private static final int LIST = 1;
    private static final  int CHANNEL_ID = 4;
    private static final int model = 1;


    @Override
    public int getRootLayout() {

        return R.layout.fragment_figure;
    }

    @Override
    protected void initView(View rootView) {

        refreshLayout.setEnableRefresh(false);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter(getContext(), resultList);
        rvList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);


        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Runs on the UI thread 1000 ms after the gesture. For example, with totalRow 30
                // and 20-row pages, the list holds 20 < 30 after page 1, so page goes to 2 and is
                // requested. Once those 10 rows arrive, 30 >= 30 and the footer shows no more
                // data.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //判断网络获取的数据是否满足数据总行数、加载终止页面

                        if (resultMap.isEmpty()) {
                            refreshLayout.finishLoadMore();//第一页还没返回
                        } else if (resultList.size() >= resultMap.getInt("totalRow")){
                            refreshLayout.finishLoadMoreWithNoMoreData();//完成刷新并标记没有更多数据

                        }else {
                            //接下来的操作同加载更多
                            page++;
                            economyReferPresenter.list(CHANNEL_ID,page,AppConfig.PAGESIZE);
                            // Closes the spinner right after sending; the new rows arrive later
                            // through success and the handler.
                            refreshLayout.finishLoadMore();
                        }

                    }
                }, 1000);

            }

        });

        economyReferPresenter = new EconomyReferPresenter();
        economyReferPresenter.attachView(this);
        // The first request asks for page 1 and leaves page at 1; the first load-more raises it to
        // 2.
        economyReferPresenter.list(CHANNEL_ID,page,AppConfig.PAGESIZE);


    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Kept in the inherited msg_info field, which the handler's FAIL_REQUEST case reads.
        msg_info=errorMsg;
        // For example, a load-more raises page to 3; if that fails it drops back to 2, and the
        // next load-more raises it to 3 again.
        page--;//失败的页下次重新请求
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position maps straight into resultList because the adapter shares that list;
        // only the row's id is passed to InfoDetailsActivity.
        ExtendMap<String, Object> extendMap = resultList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", extendMap.getString("id"));
        forward(InfoDetailsActivity.class,bundle);
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that built this
     * fragment; success only posts to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIST:
                    // Appends the response's "list" rows rather than replacing the list, so every
                    // page loaded stays on screen.
                    List<ExtendMap<String, Object>> list = ResponseParse.parseMapListData(((ExtendMap<String, Object>) msg.obj).getString("list"));
                    resultList.addAll(list);
                    recommendAdapter.setNewData(resultList);
                    break;

                case FAIL_REQUEST:
                    msg_info.contains("token");
                    break;
                //加入请求框
                case SHOW_LOADING:
                    LoadDialog.show(getContext());
                    break;
                //关闭请求框
                case HIDE_LOADING:
                    LoadDialog.dismiss(getContext());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void success(ExtendMap<String, Object> result) {
        // Stored for the totalRow check in load-more, then passed to the handler's thread.
        resultMap = result;
        handler.obtainMessage(LIST, result).sendToTarget();

    }
}
