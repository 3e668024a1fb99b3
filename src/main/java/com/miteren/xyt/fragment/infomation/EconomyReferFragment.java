/*
 * Keeps a growing list of rows for one channel: it adds to the list page by page on load-more,
 * rebuilds it on pull-to-refresh, and opens a detail screen for a tapped row. Three paths ask the
 * presenter for data: initData, refresh and load-more. All of them read and advance the shared
 * pageNumber, and showError steps it back. resultMap holds the latest response, so load-more can
 * compare the rows held against its totalRow and stop once they match. resultList is the adapter's
 * data, and only the posted runnables and the handler change it.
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
import com.miteren.xyt.adapter.RecommendAdapter2;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one paged list, fetched 20 rows at a time through EconomyReferPresenter for CHANNEL_ID 1.
 * success stores the response and hands it to the handler, which appends its rows to the screen.
 */
public class EconomyReferFragment extends BaseFragment implements EconomyReferView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private EconomyReferPresenter economyReferPresenter;
    /**
     * Next page to request. Every request passes pageNumber++, so it always stays one ahead. The
     * first request asks for page 1 and leaves 2; the next load-more asks for 2 and leaves 3. A
     * failed request steps it back, so the next load-more asks for that page again.
     */
    private int pageNumber=1;
    private RecommendAdapter2 recommendAdapter;
    /**
     * Empty until the first success, and load-more reads an empty map as "page 1 not back yet".
     * Each success replaces it, so it only ever holds the latest response.
     */
    private ExtendMap<String, Object> resultMap = new ExtendMap<>();
    /**
     * The adapter is built on this same list, so rows appended or cleared here are what it shows,
     * and onItemClick can index it by adapter position.
     */
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();
    private static final int LIST = 1;
    private static final  int CHANNEL_ID = 1;
    private static final int model = 1;

    /**
     * Each call puts pageNumber back to 1, so the next request made with pageNumber++ asks for
     * page 1.
     */
    @Override
    public int getRootLayout() {
        //重置page
        pageNumber=1;

        return R.layout.fragment_economy_refer;
    }

    @Override
    protected void initView(View rootView) {
        System.out.println("我被调用了");
        refreshLayout.setEnableRefresh(false);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter2(getContext(), resultList);
        rvList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);

        // This later call overrides the earlier setEnableRefresh(false), so pull-to-refresh is
        // active on this screen.
        refreshLayout.setEnableRefresh(true);
        //在刷新UI中，设置监听刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                 //拿到list 清空数组 重新传入 page 数量
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //清空数组
                        resultList.clear();
                        recommendAdapter.setNewData(resultList);
                        // Reset before the request, so the refresh asks for page 1 and leaves
                        // pageNumber at 2 for the next load-more. resultMap keeps the previous
                        // response until the new one arrives.
                        pageNumber=1;
                        //重新请求数据
                        economyReferPresenter.list(CHANNEL_ID,pageNumber++,AppConfig.PAGESIZE);
                        //刷新结束
                        refreshLayout.finishRefresh();
                    }
                }, 500);

            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // There are three outcomes, checked 500 ms after the gesture. With no response
                // yet, it only closes the spinner. Once resultList holds at least totalRow rows,
                // the footer is marked as having no more data. Otherwise the next page is
                // requested. For example, with totalRow 45 and 20-row pages, the list holds 40 <
                // 45 after pages 1 and 2, so page 3 is requested. Once its 5 rows arrive, 45 >= 45
                // stops further loading.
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
                            economyReferPresenter.list(CHANNEL_ID,pageNumber++,AppConfig.PAGESIZE);
                            // Closes the spinner as soon as the request is sent; the rows show up
                            // later, when success posts them to the handler.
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
        // The presenter is created here, so the refresh and load-more listeners set up in initView
        // need initData to have run before they fire.
        economyReferPresenter = new EconomyReferPresenter();
        economyReferPresenter.attachView(this);
        economyReferPresenter.list(CHANNEL_ID,pageNumber++,AppConfig.PAGESIZE);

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
        // For example, a load-more for page 3 leaves pageNumber at 4, and a failure brings it back
        // to 3.
        pageNumber--;//失败的页下次重新请求
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes resultList directly because the adapter holds that same list; only
        // the row's id is passed on, under the key "id".
        ExtendMap<String, Object> extendMap = resultList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", extendMap.getString("id"));
        forward(InfoDetailsActivity.class,bundle);
    }

    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * fragment, so messages sent from success are handled there rather than on the caller's
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIST:
                    // Parses the "list" field of the response this message carries and appends it, so
                    // pages accumulate across requests.
                    List<ExtendMap<String, Object>> list = ResponseParse.parseMapListData(((ExtendMap<String, Object>) msg.obj).getString("list"));
                    resultList.addAll(list);
                     // Passing the same resultList makes the adapter show every page appended so
                     // far.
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
        // resultMap is replaced at once on the calling thread, while the rows reach resultList
        // only when the handler processes the message.
        resultMap = result;
        handler.obtainMessage(LIST, result).sendToTarget();
    }
}
