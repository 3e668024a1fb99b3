/*
 * Lists the latest articles of one author on a single page and opens the tapped article. initView
 * sets up the toolbar and the row clicks. initData then asks FragArticlePresenter for the list,
 * and articleListSuccess replaces mMapList on the UI thread and hands it to a new
 * AuthorArticleAdapter. Row clicks read mMapList by position, so the list the adapter shows and
 * mMapList must stay the same instance.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.AuthorArticleAdapter;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticlePresenter;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticleView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

/**
 * One author's latest articles, titled with the author's nickname. Extras: "cusId" (int) and
 * "nickname". A row opens the article.
 */
public class AuthorArticleListActivity extends BaseActivity implements FragArticleView {

    private ListView lvList;
    private FragArticlePresenter fragArticlePresenter;
    /**
     * Empty until the first response arrives, so no row can be tapped before then.
     */
    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_author_article_list;
    }

    @Override
    public void initView() {
        setToolbar(findViewById(R.id.toolbar), findViewById(R.id.tvTitle), getIntent().getStringExtra("nickname"));
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        lvList = findViewById(R.id.activity_author_article_list_lv_list);
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The tapped row's "id" goes to InfoDetailActivity as the string extra "id".
            bundle.putString("id", mMapList.get(position).getString("id"));
            forward(InfoDetailsActivity.class, bundle);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fragArticlePresenter = new FragArticlePresenter();
        fragArticlePresenter.attachView(this);
        // Only page "1" is requested, with AppConfig.PAGESIZE rows, so there is no paging. A
        // missing "cusId" extra sends 0.
        fragArticlePresenter.articleList(getIntent().getIntExtra("cusId", 0) + "", "" + AppConfig.PAGESIZE, "1");
    }

    @Override
    public void articleListSuccess(ExtendMap<String, Object> result) {
        // Views are touched only inside runOnUiThread, so this callback works from any thread.
        runOnUiThread(() -> {
            // "list" holds the rows as a JSON string. The parsed result replaces the old list
            // instead of being appended to it.
            mMapList = ResponseParse.parseMapListData(result.getString("list"));
            lvList.setAdapter(new AuthorArticleAdapter(this, mMapList));
        });
    }

    /**
     * The loading and error callbacks do nothing, so a failed request leaves the list empty and
     * shows no message.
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
