/*
 * Hosts five pager pages and a horizontal row of channel titles that stay in step with them.
 * initView builds the pages and pager, and initData asks the channel presenter for titles. The
 * success callback then fills titleList and sets the title adapter on the UI thread. A title tap
 * moves the pager to the same index, and a page swipe moves the title highlight through the page
 * listener.
 */
package com.miteren.xyt.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.miteren.xyt.R;
import com.miteren.xyt.activity.SearchActivity;
import com.miteren.xyt.adapter.InformationTitleAdapter;
import com.miteren.xyt.adapter.ViewPagerAdapter;
import com.miteren.xyt.fragment.infomation.EconomyReferFragment;
import com.miteren.xyt.fragment.infomation.FigureFragment;
import com.miteren.xyt.fragment.infomation.MyFollowFragment;
import com.miteren.xyt.fragment.infomation.RecommendFragment;
import com.miteren.xyt.fragment.infomation.VideoFragment;
import com.miteren.xyt.mvp.channel.ChannelPresenter;
import com.miteren.xyt.mvp.channel.ChannelView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed page: a ViewPager of five child fragments, with a horizontal title list filled from the
 * channel request.
 */
public class InformationFragment extends BaseFragment implements ChannelView,InformationTitleAdapter.ItemSelCallback {

    @BindView(R.id.vpInformation)
    ViewPager vpInformation;
    @BindView(R.id.fragment_information_rv)
    RecyclerView rvTitle;    // 标题
    InformationTitleAdapter titleAdapter;

    private Fragment recommendFragment;
    private Fragment economyReferFragment;
    private Fragment videoFragment;
    private Fragment figureFragment;
    private Fragment myFollowFragment;
    /**
     * Page order here matches the title positions used in onItemSel: 0 recommend, 1 economy, 2
     * video, 3 follow, 4 figure.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    private ChannelPresenter channelPresenter;

    private List<ExtendMap<String,Object>> titleList = new ArrayList<>();
    @Override
    public int getRootLayout() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView(View rootView) {
        //设置ViewPager的五个子页面，并设置适配器
        System.out.println("我被调用了");
        // Cleared first because initView runs again whenever the view is recreated, which would
        // otherwise add the pages twice.
        fragmentsList.clear();
        recommendFragment = new RecommendFragment();          // 推荐
        economyReferFragment = new EconomyReferFragment();    // 经资
        videoFragment = new VideoFragment();                  // 视频
        myFollowFragment = new MyFollowFragment();            // 我的关注
        fragmentsList.add(recommendFragment);
        fragmentsList.add(economyReferFragment);
        fragmentsList.add(videoFragment);
        fragmentsList.add(myFollowFragment);
        figureFragment = new FigureFragment();
        fragmentsList.add(figureFragment);

        //设置ViewPager的最大缓存的页面个数
        vpInformation.setOffscreenPageLimit(4);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        vpInformation.setAdapter(new ViewPagerAdapter(getChildFragmentManager(),fragmentsList));
        //设置事件监听，主要是获得当前手指滑动到的页面的下标，以更新顶部导航
        vpInformation.setOnPageChangeListener(new InformationOnPageChangeListener());
        vpInformation.setCurrentItem(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTitle.setLayoutManager(layoutManager);
        // BaseFragment.onCreateView calls initData after initView.
    }


    @Override
    public void initData() {
        // Attached before the request so channelSuccess can be delivered to this fragment.
        channelPresenter=new ChannelPresenter();
        channelPresenter.attachView(this);
        channelPresenter.channelList();
    }

    @Override
    public void channelSuccess(final List<ExtendMap<String, Object>> result) {
        // Dropped if the fragment has left its activity by the time the result arrives.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces rather than appends, so a repeated request leaves one copy of each
                // channel.
                titleList.clear();
                titleList.addAll(result);
                // A new adapter is made on every success, and it reports title taps back to
                // onItemSel.
                titleAdapter = new InformationTitleAdapter(getActivity(),titleList,InformationFragment.this::onItemSel);
                rvTitle.setAdapter(titleAdapter);
            }
        });
    }
    @Override
    public void onItemSel(int position, ExtendMap<String, Object> data) {
        // Redraws every title row before the pager moves.
        titleAdapter.notifyDataSetChanged();
        String channelId = data.getString("id");
        String model = data.getString("model");
        // Only positions 0 to 4 move the pager, without animation; a tap on a sixth or later title
        // leaves the page unchanged.
        switch (position) {
            case 0:
                vpInformation.setCurrentItem(0,false);
                break;
            case 1:
                vpInformation.setCurrentItem(1,false);
                break;
            case 2:
                vpInformation.setCurrentItem(2,false);
                break;
            case 3:
                vpInformation.setCurrentItem(3,false);
                break;
            case 4:
                vpInformation.setCurrentItem(4,false);
                break;
            default:
                break;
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

    /**
     * Keeps the title highlight in step when the user swipes between pages.
     */
    public class InformationOnPageChangeListener implements ViewPager.OnPageChangeListener {

        //覆写该方法实现页面跳转后的操作
        @Override
        public void onPageSelected(int index) {
            // 频道列表尚未加载时标题适配器为空
            if (titleAdapter != null) {
                titleAdapter.setCurIndex(index);
            }
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @OnClick(R.id.fragment_information_iv_search)
    public void onSearchArticle(View view) {
        forward(SearchActivity.class);
    }
}
