/*
 * Shows one author's column: a header with the author's avatar, name, description and counts,
 * above a three-page pager for that author's articles, videos and rewards. initView reads the
 * author id, resets the shared reward totals and builds the pages. initData then asks the
 * presenter for the author's info. authorInfoSuccess fills the header and tells the rewards page
 * to show the totals. Tab taps and page swipes stay in step through the pager's selected page.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.ArticleFragmentPagerAdapter;
import com.miteren.xyt.fragment.article.PageArticleFragment;
import com.miteren.xyt.fragment.article.PagePlayFragment;
import com.miteren.xyt.fragment.article.PageVideoFragment;
import com.miteren.xyt.mvp.authorinfo.AuthorInfoPresenter;
import com.miteren.xyt.mvp.authorinfo.AuthorInfoView;
import com.miteren.xyt.view.CircleImageView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class MyArticleActivity extends BaseActivity implements AuthorInfoView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.activity_my_article_vp)
    ViewPager vpArticle;

    // 作者头像
    @BindView(R.id.activity_my_article_ivHead)
    CircleImageView civHead;
    // 作者姓名
    @BindView(R.id.activity_my_article_tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.activity_my_article_tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.activity_my_article_tv_video_num)
    TextView tvVideoNum;
    @BindView(R.id.activity_my_article_tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.activity_my_article_tv_reputation_num)
    TextView tvReputationNum;

    /**
     * Indicator bars under the three tabs. onPageSelected makes exactly one of them visible,
     * matching page index 0, 1 or 2.
     */
    @BindView(R.id.view_recommends)
    View view1;
    @BindView(R.id.view_economys)
    View view2;
    @BindView(R.id.view_videos)
    View view3;

    /**
     * Pages in pager order. authorInfoSuccess casts index 2 to PagePlayFragment, so the add order
     * in initView must keep that type at index 2.
     */
    private List<Fragment> articleList = new ArrayList<>();
    private ArticleFragmentPagerAdapter adapter;
    private AuthorInfoPresenter authorInfoPresenter;

    private String cusId; // 作者ID
    /**
     * These are static, so they outlive this activity. initView zeroes them for each author, and
     * authorInfoSuccess writes them when rewardInfo is present and shows them on the rewards page.
     */
    public static int moneyNum = 0; // 赞赏次数
    public static double moneyTotalAmount = 0.00; // 总金额
    public static double moneyTotalBalance = 0.00; // 余额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_article;
    }

    @Override
    public void initView() {

        // The caller must pass the author id as the "cusId" extra. It is handed to every page and,
        // in initData, to the presenter.
        cusId = getIntent().getExtras().getString("cusId");
        // Resetting here keeps an earlier author's reward numbers from showing when this author's
        // reply carries no rewardInfo.
        moneyNum = 0; moneyTotalAmount = moneyTotalBalance = 0;

        setToolbar(toolbar, tvTitle, "作者专栏");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // A single bundle carrying the author id is given to all three pages.
        Bundle bundle = new Bundle();
        bundle.putString("cusId", cusId);
        PageArticleFragment pageArticleFragment = new PageArticleFragment();
        pageArticleFragment.setArguments(bundle);
        PageVideoFragment pageVideoFragment = new PageVideoFragment();
        pageVideoFragment.setArguments(bundle);
        PagePlayFragment pagePlayFragment = new PagePlayFragment();
        pagePlayFragment.setArguments(bundle);

        articleList.add(pageArticleFragment);
        articleList.add(pageVideoFragment);
        articleList.add(pagePlayFragment);

        adapter = new ArticleFragmentPagerAdapter(getSupportFragmentManager(), articleList);
        vpArticle.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive beside the one shown, so swiping
        // does not rebuild them.
        vpArticle.setOffscreenPageLimit(2);
        vpArticle.setCurrentItem(0);
        vpArticle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, a swipe to the video page gives position 1, so only view2 is
                // visible. Tab taps in onSelTab reach here too, through setCurrentItem.
                switch (position) {
                    case 0:
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.INVISIBLE);
                        view3.setVisibility(View.VISIBLE);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        authorInfoPresenter = new AuthorInfoPresenter();
        authorInfoPresenter.attachView(this);
        // This uses the cusId read in initView, so initView must have run first.
        authorInfoPresenter.authorInfo(cusId);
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
    public void authorInfoSuccess(ExtendMap<String, Object> result) {
        final String nickname = result.getString("nickname");
        final String selfDesc = result.getString("selfDesc");
        final String headImg = result.getString("headImg");
        final int infoNum = result.getInt("infoNum");
        final int videoNum = result.getInt("videoNum");
        final int fansNum = result.getInt("fansNum");
        final int prestige = result.getInt("prestige");
        String rewardInfoJsonStr = result.getString("rewardInfo");
        // A null or empty rewardInfo means no reward data. In that case the static reward totals
        // stay zero.
        if (rewardInfoJsonStr != null && !rewardInfoJsonStr.equals("")) {
            // For example, num 3, totalAmount 12.5 and balance 4.0 set moneyNum to 3,
            // moneyTotalAmount to 12.5 and moneyTotalBalance to 4.0.
            ExtendMap<String, Object> rewardInfo = ResponseParse.parseMapData(rewardInfoJsonStr);
            moneyNum = rewardInfo.getInt("num");
            moneyTotalAmount = rewardInfo.getDouble("totalAmount");
            moneyTotalBalance = rewardInfo.getDouble("balance");
        }

        // The reward statics are set before this is posted, so showMoney on the page at index 2
        // reads this author's totals.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tvName.setText(nickname);
                tvPosition.setText(selfDesc);
                Glide.with(MyArticleActivity.this).load(headImg).into(civHead);

                // Concatenating with "" turns each count into text, so 7 becomes "7". Passing the
                // int directly would make setText treat it as a string resource id.
                tvTextNum.setText("" + infoNum);
                tvVideoNum.setText("" + videoNum);
                tvFansNum.setText("" + fansNum);
                tvReputationNum.setText("" + prestige);
                ((PagePlayFragment) articleList.get(2)).showMoney();
            }
        });
    }

    @OnClick({R.id.activity_my_article_ll_01, R.id.activity_my_article_ll_02, R.id.activity_my_article_ll_03})
    public void onSelTab(View view) {
        // Maps each tab row to its page index. The page change listener then moves the indicator.
        switch (view.getId()) {
            case R.id.activity_my_article_ll_01:
                vpArticle.setCurrentItem(0);
                break;
            case R.id.activity_my_article_ll_02:
                vpArticle.setCurrentItem(1);
                break;
            case R.id.activity_my_article_ll_03:
                vpArticle.setCurrentItem(2);
                break;
        }
    }
}
