/*
 * Shows the user's comment records in a RecyclerView with paging. page counts the last requested
 * page, totalRow holds the server's total, and resultList is the one list shared with the adapter.
 * initData loads page 1. The refresh listener clears the list and reloads page 1, and the
 * load-more listener requests page+1 until resultList reaches totalRow. commentRecordSuccess
 * appends each response on the UI thread.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.CommentRecodeAdapter;
import com.miteren.xyt.mvp.myConmmentsList.CommentRecordPresenter;
import com.miteren.xyt.mvp.myConmmentsList.CommentRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论: the user's comments, 20 a page. Pull down reloads page 1, pull up appends the next
 * page until totalRow rows are listed.
 */
public class CommentRecodeActivity extends BaseActivity implements CommentRecordView {

    private CommentRecordPresenter commentRecordPresenter;
    private CommentRecodeAdapter adapter;

    /**
     * 1-based number of the last requested page, sent to the presenter as a string.
     */
    private int page = 1;
    /**
     * Stays zero until the first response, so a pull-up before then ends with no more data.
     */
    private int totalRow = 0;
    private List<ExtendMap<String, Object>> resultList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_recode;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), "我的评论");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentRecodeAdapter(this, resultList);
        rvList.setAdapter(adapter);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refresh -> {
            // The list is cleared first so that page 1 is not appended after the old rows.
            resultList.clear();
            adapter.setNewData(resultList);
            page = 1;
            commentRecordPresenter.commentRecord(page + "");
            // Ends the refresh animation at once, not when the response arrives.
            refresh.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // Example with 20 rows a page and totalRow 45: pages 1 to 3 bring the list to 20, 40
            // and then 45 rows, and the next pull-up finds 45 >= 45 and stops.
            if (resultList.size() >= totalRow) {
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                // page is raised before the request, so it names the page being fetched even if
                // that request fails.
                page++;
                commentRecordPresenter.commentRecord(page + "");
                refresh.finishLoadMore();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        commentRecordPresenter = new CommentRecordPresenter();
        commentRecordPresenter.attachView(this);
        commentRecordPresenter.commentRecord(page + "");
    }

    @Override
    public void commentRecordSuccess(final ExtendMap<String, Object> result) {
        runOnUiThread(() -> {
            totalRow = result.getInt("totalRow");
            // Appends and never replaces: each response adds its rows after those already listed.
            resultList.addAll(ResponseParse.parseMapListData(result.getString("list")));
            adapter.setNewData(resultList);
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
