/*
 * Lists the articles of one customer, whose id arrives in the fragment arguments under "cusId".
 * initData attaches FragArticlePresenter and requests the first page of AppConfig.PAGESIZE items.
 * The reply in articleListSuccess is parsed into a list of maps and, on the UI thread, is either
 * shown through PageArticleAdapter or replaced by the no-data view.
 */
package com.miteren.xyt.fragment.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miteren.xyt.R;
import com.miteren.xyt.adapter.PageArticleAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticlePresenter;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticleView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class PageArticleFragment extends BaseFragment implements FragArticleView{
    private String cusId;
    private FragArticlePresenter fragArticlePresenter;

    private LinearLayout llNoData;

    private ListView lvList;//列表
    private PageArticleAdapter adapter;


    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();
    @Override
    public int getRootLayout() {
        return R.layout.fragment_page_article;
    }

    @Override
    protected void initView(View rootView) {
        // initData sends this id to the presenter, so the arguments must carry "cusId" and this
        // must run before that request.
        cusId = getArguments().getString("cusId");

        lvList = rootView.findViewById(R.id.fragment_page_article_lv_list);

        llNoData = rootView.findViewById(R.id.fragment_page_article_ll_no_data);
    }

    @Override
    public void initData() {
        super.initData();

        fragArticlePresenter = new FragArticlePresenter();
        fragArticlePresenter.attachView(this);

        // Page size and page number are passed as strings; "1" asks for the first page, and no
        // later page is requested.
        fragArticlePresenter.articleList(cusId,"" + AppConfig.PAGESIZE,"1");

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
    public void articleListSuccess(ExtendMap<String, Object> result) {
        if (getActivity() == null) return;
        boolean firstPage = result.getBoolean("firstPage");
        boolean lastPage = result.getBoolean("lastPage");
        // The "list" entry holds a JSON array string; the parsed result replaces mMapList on the
        // calling thread before the posted Runnable reads it.
        mMapList = ResponseParse.parseMapListData(result.getString("list"));
        int pageNumber = result.getInt("pageNumber");
        int pageSize = result.getInt("pageSize");
        int totalPage = result.getInt("totalPage");
        int totalRow = result.getInt("totalRow");


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list shows the no-data layout; otherwise a new adapter is built
                // for each reply.
                if (mMapList != null && mMapList.size() != 0) {

                    adapter = new PageArticleAdapter(getActivity(), mMapList);
                    lvList.setAdapter(adapter);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });


    }

}
