/*
 * A two-pane screen: one list shows industries and the other shows the authors for the selected
 * industry. On startup the trade-list presenter fetches the industries, and tradeListSuccess fills
 * the left list and asks the author-list presenter for the first one. Each later tap on an
 * industry reaches onSelect through the item adapter's callback and repeats that author request.
 * Each author response rebuilds the right-hand list, and tapping an author opens that author's
 * articles.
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
import com.miteren.xyt.adapter.FollowMoreContentAdapter;
import com.miteren.xyt.adapter.FollowMoreItemAdapter;
import com.miteren.xyt.mvp.authorlist.AuthorListPresenter;
import com.miteren.xyt.mvp.authorlist.AuthorListView;
import com.miteren.xyt.mvp.authortradelist.AuthorTradeListPresenter;
import com.miteren.xyt.mvp.authortradelist.AuthorTradeListView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class FollowMoreActivity extends BaseActivity implements AuthorTradeListView, AuthorListView, FollowMoreItemAdapter.SelectCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_follow_more_lv_item)
    ListView lvItem;
    @BindView(R.id.activity_follow_more_lv_content)
    ListView lvContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Its tradeList response arrives in tradeListSuccess, because attachView registers this
     * activity as the presenter's view.
     */
    private AuthorTradeListPresenter authorTradeListPresenter;
    /**
     * Both initial and per-selection author requests go through this one presenter, and every
     * response lands in authorListSuccess.
     */
    private AuthorListPresenter authorListPresenter;
    FollowMoreItemAdapter itemAdapter;
    FollowMoreContentAdapter contentAdapter;
    List<ExtendMap<String,Object>> itemList=new ArrayList<>();
    /**
     * Click positions index straight into this list, so it must stay the same list object the
     * current content adapter was built from.
     */
    List<ExtendMap<String,Object>> contentList=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_more;
    }

    @Override
    public void initView() {
        setToolbar(toolbar,tvTitle,"关注更多");

        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The position is used on contentList directly, with no header offset, which relies on the
        // list view having no header rows.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the author's cusId is handed on, under the same key, so MyArticleActivity
                // must read "cusId" from its extras.
                String tempCusId=contentList.get(position).getString("cusId");
                Bundle bundle=new Bundle();
                bundle.putString("cusId",tempCusId);
                forward(MyArticleActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        authorTradeListPresenter=new AuthorTradeListPresenter();
        authorTradeListPresenter.attachView(this);

        // This must be set before tradeListSuccess runs, because that callback calls authorList on
        // it, so the trade list is asked for after it.
        authorListPresenter=new AuthorListPresenter();
        authorListPresenter.attachView(this);
        // This call starts the whole load chain; nothing else requests the author list until the
        // industries arrive.
        authorTradeListPresenter.tradeList();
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
    public void tradeListSuccess(List<ExtendMap<String, Object>> result) {
        itemList=result;
        // Adapters and views may only be changed on the main thread, and runOnUiThread runs or
        // posts this block there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing the activity as the third argument, the SelectCallback, is how a tap in
                // the industry list reaches onSelect.
                itemAdapter=new FollowMoreItemAdapter(FollowMoreActivity.this,itemList,FollowMoreActivity.this);
                lvItem.setAdapter(itemAdapter);
            }
        });
        // The author list is only requested once the trade list has arrived, so the first content
        // load always follows the item list; it lists the first industry, the one highlighted.
        authorListPresenter.authorList(result.get(0).getString("id"));
    }

    /**
     * Each selection sends a new request and keeps nothing from the earlier list; the result
     * replaces the right pane in authorListSuccess.
     */
    @Override
    public void onSelect(String industryId) {
        authorListPresenter.authorList(industryId);
    }

    @Override
    public void authorListSuccess(ExtendMap<String, Object> result) {
        Boolean firstPage=result.getBoolean("firstPage");
        Boolean lastPage=result.getBoolean("lastPage");
        // Each response replaces contentList and the adapter below, together on the UI thread,
        // rather than adding to them, so only the latest page is shown.
        int pageNumber=result.getInt("pageNumber");
        int pageSize=result.getInt("pageSize");
        int totalPage=result.getInt("totalPage");
        int totalRow=result.getInt("totalRow");
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               // The "list" entry holds the authors as a string that still has to be parsed into
               // maps, unlike the paging fields read above as plain values.
               contentList=ResponseParse.parseMapListData(result.getString("list"));
               contentAdapter=new FollowMoreContentAdapter(FollowMoreActivity.this,contentList);
               lvContent.setAdapter(contentAdapter);
           }
       });

    }

    /**
     * Leaves this screen for EnterPlatformActivity without passing any data.
     */
    @OnClick(R.id.activity_follow_more_tv_to_enter)
    public void onToEnter(View view) {
        forward(EnterPlatformActivity.class);
    }
}
