/*
 * Fills the follow screen from presenter callbacks: a horizontal list and header for recent
 * authors, a list of the first recent author's articles, and a list of recommended authors.
 * Recommended authors are requested once in initData. Every onResume rechecks login and, when
 * logged in, asks for the recent-author list. That list's success fills the horizontal list and
 * header, then asks for the first author's articles. When logged out the recent sections are
 * hidden and a login prompt is shown; closing the login dialog rechecks login after two seconds.
 * Taps on authors open their article list, and taps on articles open the detail screen.
 */
package com.miteren.xyt.fragment.infomation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.AuthorArticleListActivity;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.MyFollowActivity;
import com.miteren.xyt.adapter.MyFollowFirstAdapter;
import com.miteren.xyt.adapter.MyFollowRandomAdapter;
import com.miteren.xyt.adapter.MyLastAuthorListAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.lastAuthorList.LastAuthorListPresenter;
import com.miteren.xyt.mvp.lastAuthorList.LastAuthorListView;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticlePresenter;
import com.miteren.xyt.mvp.myarticle.fragarticle.FragArticleView;
import com.miteren.xyt.mvp.recommend2.RecommendPresenter2;
import com.miteren.xyt.mvp.recommend2.RecommendView2;
import com.miteren.xyt.mvp.recommendAuthor.RecommendAuthorPresenter;
import com.miteren.xyt.mvp.recommendAuthor.RecommendAuthorView;
import com.miteren.xyt.tools.GridOrListHeightChildrenTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.NoScrollListview;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class MyFollowFragment extends BaseFragment implements FragArticleView,RecommendView2, RecommendAuthorView, LastAuthorListView, MyLastAuthorListAdapter.ItemSelCallback {

    @BindView(R.id.fragment_my_follow_tv_login)
    TextView tvLogin;
    @BindView(R.id.fragment_my_follow_rv_list_recode)
    RecyclerView rvList;
    @BindView(R.id.fragment_my_follow_cl_first_bg)
    ConstraintLayout constraintLayout;
    @BindView(R.id.fragment_my_follow_lv_first)
    NoScrollListview lvFirstList;

    /**
     * Opens MyFollowActivity only for a logged-in user; otherwise it shows a toast and stays here.
     */
    @OnClick(R.id.tv_my_follow)
    public void toMyFollow(){
        if(!UserStateTools.justUserLogin()){
            Toast.makeText(getActivity(),"查看前请先登录",Toast.LENGTH_SHORT).show();
        }else{
            forward(MyFollowActivity.class);
        }
    }

    @BindView(R.id.fragment_my_follow_lv_random)
    NoScrollListview lvRandomList;
    @BindView(R.id.fragment_my_follow_tv_author_nickname_first)
    TextView tvNickNameFirst;
    @BindView(R.id.fragment_my_follow_civ_head_first)
    CircleImageView civHeadFirst;
    @BindView(R.id.fragment_my_follow_tv_datetime_first)
    TextView tvDatetimeFirst;

    RecommendAuthorPresenter recommendAuthorPresenter;

    LastAuthorListPresenter lastAuthorListPresenter;

    FragArticlePresenter fragArticlePresenter;


    RecommendPresenter2 recommendPresenter2;

    private MyFollowFirstAdapter adapter;
    /**
     * Holds the articles of the first recent author. Each articleListSuccess replaces it, and the
     * first list's click handler reads it at the tapped position.
     */
    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    /**
     * Holds the recent authors from the latest lastAuthorListSuccess; it is null until one
     * arrives. The header avatar opens its first entry.
     */
    private List<ExtendMap<String, Object>> lastListMap;
    /**
     * Runs when the login dialog closes. It waits two seconds, then refreshes the screen only if
     * the user is now logged in, so closing the dialog without logging in leaves the prompt in
     * place.
     */
    DialogInterface.OnDismissListener onDismissListener = dialog -> new Handler().postDelayed(() -> {
        if(UserStateTools.justUserLogin()){
            justUserState();
        }
    },2 * 1000);

    @Override
    public int getRootLayout() {
        return R.layout.fragment_my_follow;
    }


    @Override
    protected void initView(View rootView) {

        //设置 recyclerView 的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the recent authors scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(layoutManager);

        //未登录情况
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over onDismissListener, which rechecks the login state two seconds after
                // the dialog is dismissed.
                UserStateTools.justUserLogin(getActivity(),onDismissListener);
            }
        });

        //最上面item
        lvFirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mMapList is the same list the first list's adapter was built from, so the tapped
                // position indexes it directly.
                ExtendMap<String, Object> extendMap = mMapList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", extendMap.getString("id"));
                forward(InfoDetailsActivity.class,bundle);
            }
        });

        //下面listview item
        lvRandomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is the recommended author the list's adapter shows: it opens that
                // author's articles, as the avatars do.
                onItemSel(position, (ExtendMap<String, Object>) parent.getItemAtPosition(position));
            }
        });


        // Opens the article list of the first recent author, with the same cusId and nickname
        // extras as onItemSel. It does nothing when logged out or before any recent author has
        // loaded.
        civHeadFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserStateTools.justUserLogin()){
                    if(lastListMap != null && lastListMap.size() > 0){
                        int cusId = lastListMap.get(0).getInt("cusId");
                        Bundle bundle = new Bundle();
                        bundle.putInt("cusId", cusId);
                        bundle.putString("nickname", lastListMap.get(0).getString("nickname"));
                        Intent intent = new Intent(getActivity(), AuthorArticleListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The sections follow the current login state. When logged in, the recent-author list is
     * fetched again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        justUserState();
    }


    @Override
    public void initData() {
        super.initData();
        fragArticlePresenter = new FragArticlePresenter();
        fragArticlePresenter.attachView(this);

        recommendPresenter2 = new RecommendPresenter2();
        recommendPresenter2.attachView(this);

        recommendAuthorPresenter = new RecommendAuthorPresenter();
        recommendAuthorPresenter.attachView(this);
        // Only the recommended-author request is made here. The recent-author request waits for
        // justUserState, and the article request waits for a recent-author result.
        recommendAuthorPresenter.recommendAuthor();

        lastAuthorListPresenter = new LastAuthorListPresenter();
        lastAuthorListPresenter.attachView(this);

    }


    /***
     * 当前用户状态
     */
    private void justUserState() {
        // When logged in, it shows the recent sections and fetches the recent-author list; that
        // callback hides them again if the list comes back empty.
        if(UserStateTools.justUserLogin()){
            tvLogin.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            constraintLayout.setVisibility(View.VISIBLE);
            lvFirstList.setVisibility(View.VISIBLE);
            lastAuthorListPresenter.lastAuthorList();
        }else{
            rvList.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            lvFirstList.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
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
        // A callback that arrives after the fragment has left its activity is dropped, since both
        // the views and runOnUiThread need that activity.
        if (getActivity() == null) return;
        //是否为第一页	Boolean
        boolean firstPage = result.getBoolean("firstPage");
        //是否为最后一页	Boolean
        boolean lastPage = result.getBoolean("lastPage");
        //页码	Integer
        int pageNumber = result.getInt("pageNumber");
        //分页尺寸	Integer
        int pageSize = result.getInt("pageSize");
        //总页数	Integer
        int totalPage = result.getInt("totalPage");
        //总行数	Integer
        int totalRow = result.getInt("totalRow");

        // View changes are posted to the activity's UI thread whichever thread delivered the
        // result.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //当前页码的数据
                mMapList = ResponseParse.parseMapListData(result.getString("list"));
                // An empty page hides the first list and keeps its old adapter. Otherwise a new
                // adapter is built for the new rows and the list is resized to fit them.
                if(mMapList.size() == 0){
                    lvFirstList.setVisibility(View.GONE);
                    return;
                }


                lvFirstList.setVisibility(View.VISIBLE);


                adapter = new MyFollowFirstAdapter(getActivity(),mMapList);
                lvFirstList.setAdapter(adapter);
                //设置listView控件高度
                GridOrListHeightChildrenTools.setListViewHeightBasedOnChildren(getActivity(),lvFirstList);
            }
        });



    }

    /**
     * Reused across calls to success; it is cleared first so each call shows only the latest
     * deduplicated result.
     */
    List<ExtendMap<String, Object>> newResult = new ArrayList<>();

    @Override
    public void success(List<ExtendMap<String, Object>> result) {
        if (getActivity() == null) return;

        newResult.clear();//完成刷新时刷新前先清空数据

        List<String> exist = new ArrayList<>();

        // Keeps the first item for each nickname and skips later ones, in their original order.
        // For example, nicknames A, B, A, C give A, B, C.
        for(ExtendMap<String, Object> item : result) {
            String nickname = item.getString("nickname");
            if(exist.contains(nickname)) {
                continue;
            }

            exist.add(nickname);
            newResult.add(item);
        }


        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces whatever adapter the random list had, so this and
                // recommendAuthorSuccess overwrite each other and the later callback wins.
                MyFollowRandomAdapter adapter = new MyFollowRandomAdapter(getActivity(),newResult);
                lvRandomList.setAdapter(adapter);
                //设置listView控件高度
                GridOrListHeightChildrenTools.setListViewHeightBasedOnChildren(getActivity(),lvRandomList);
            }
        });

    }

    @Override
    public void recommendAuthorSuccess(List<ExtendMap<String, Object>> result) {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the recommended authors as returned, with no nickname deduplication, in
                // the same list that success also fills.
                MyFollowRandomAdapter adapter = new MyFollowRandomAdapter(getActivity(),result);
                lvRandomList.setAdapter(adapter);
                //设置listView控件高度
                GridOrListHeightChildrenTools.setListViewHeightBasedOnChildren(getActivity(),lvRandomList);
            }
        });
    }

    @Override
    public void lastAuthorListSuccess(List<ExtendMap<String, Object>> result) {
        if (getActivity() == null) return;

        // Stored on the calling thread, before the UI runnable runs, for the header avatar's click
        // to read.
        lastListMap = result;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no recent authors, it hides the horizontal list and the header block.
                // lastListMap then holds the empty list, so the avatar click does nothing.
                if(result.size() == 0){
                    rvList.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);
                    return;
                }
                // Taps on a recent author reach onItemSel through the adapter's callback.
                MyLastAuthorListAdapter adapter = new MyLastAuthorListAdapter(getActivity(),result,MyFollowFragment.this::onItemSel);
                rvList.setAdapter(adapter);

                int cusId = result.get(0).getInt("cusId");
                // Chains the next request for the first recent author's articles, sending cusId as
                // a string along with the fixed arguments "5" and "1"; the result arrives in
                // articleListSuccess.
                fragArticlePresenter.articleList(cusId+"","5","1");


                // The header shows the same first author whose articles were just requested.
                String nickname = result.get(0).getString("nickname");
                String headImg = result.get(0).getString("headImg");
                String readTime = result.get(0).getString("readTime");

                tvNickNameFirst.setText(nickname);
                tvDatetimeFirst.setText(readTime);


                //最顶部的user
                Glide.with(getActivity()).load(headImg).into(civHeadFirst);

            }
        });
    }


    /**
     * Opens AuthorArticleListActivity for one author, with cusId as an int and nickname as a
     * string. The horizontal adapter and the recommended list's clicks both call it.
     */
    @Override
    public void onItemSel(int position, ExtendMap<String, Object> data) {
        int cusId = data.getInt("cusId");
        Bundle bundle = new Bundle();
        bundle.putInt("cusId", cusId);
        bundle.putString("nickname", data.getString("nickname"));
        Intent intent = new Intent(getActivity(), AuthorArticleListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
