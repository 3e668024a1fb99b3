/*
 * Checks MainActivity under Robolectric: the four bottom tabs and their pager pages, the
 * information tab's channel and recommended lists against replies fetched straight from
 * TestServer, and that late replies reach destroyed fragments without failing. The five per-tab
 * arrays are indexed alike, entry t of each belonging to tab t, and assertSelected reads all of
 * them for every tab. rowTexts and field turn a RecyclerView and a JSON array into ordered lists
 * of strings, so the screen and the server can be compared with one assertEquals.
 */
package com.miteren.xyt.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.fragment.EconomyFragment;
import com.miteren.xyt.fragment.InformationFragment;
import com.miteren.xyt.fragment.MyFragment;
import com.miteren.xyt.fragment.SpecialityFragment;
import com.miteren.xyt.fragment.infomation.MyFollowFragment;
import com.miteren.xyt.fragment.infomation.RecommendFragment;
import com.miteren.xyt.fragment.infomation.VideoFragment;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its four bottom tabs and the information tab's channels and recommended feed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tab order used throughout is information, economy, speciality, my; IMGS, TEXTS, GREEN, GRAY
     * and PAGES must keep the same order and length.
     */
    private static final int[] TABS = {R.id.main_infomation, R.id.main_economy, R.id.main_speciality, R.id.main_my};
    private static final int[] IMGS = {R.id.main_infomation_img, R.id.main_economy_img, R.id.main_speciality_img, R.id.main_my_img};
    private static final int[] TEXTS = {R.id.main_infomation_text, R.id.main_economy_text, R.id.main_speciality_text, R.id.main_my_text};
    private static final int[] GREEN = {R.mipmap.ic_new_green, R.mipmap.ic_activity_green, R.mipmap.ic_start_green, R.mipmap.ic_user_green};
    private static final int[] GRAY = {R.mipmap.ic_new_gray, R.mipmap.ic_activity_gray, R.mipmap.ic_start_gray, R.mipmap.ic_user_gray};
    private static final Class<?>[] PAGES = {InformationFragment.class, EconomyFragment.class, SpecialityFragment.class, MyFragment.class};

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Asserts that the pager shows page i and that tab i alone has the green text and icon. */
    private static void assertSelected(MainActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vpMain);
        assertEquals(i, pager.getCurrentItem());
        // The page's fragment is checked by type through the adapter's getItem for that position.
        assertTrue(PAGES[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        int on = activity.getResources().getColor(R.color.bottomOnColor);
        int off = activity.getResources().getColor(R.color.bottomOffColor);
        for (int t = 0; t < TABS.length; t++) {
            // Every tab is checked, not only the selected one, so a tab left green after moving
            // away fails here; the message names the tab.
            assertEquals("tab " + t, t == i ? on : off, ((TextView) activity.findViewById(TEXTS[t])).getCurrentTextColor());
            ImageView img = activity.findViewById(IMGS[t]);
            // Icons are compared by the resource id the drawable was made from; for example, with
            // tab 1 selected, tab 1 expects ic_activity_green and tab 0 expects ic_new_gray.
            assertEquals("tab " + t, t == i ? GREEN[t] : GRAY[t], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Returns the first fragment of the given type, or fails the test naming the type when there
     * is none.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out tall enough to bind every row and returns the text of each row's shown view among the given ones. */
    private static List<String> rowTexts(RecyclerView rv, int... ids) {
        // A 100000-pixel-tall exact size lets the RecyclerView bind a holder for every position,
        // so findViewHolderForAdapterPosition below returns one for each row; every id passed in
        // must exist in every row.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(100000, EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            for (int id : ids) {
                View v = row.findViewById(id);
                // Climbs from the view toward the row while each step is visible; reaching the row
                // means the view and all its parents are visible, whereas a GONE title2, for
                // example, stops the climb and its text is skipped.
                while (v != row && v.getVisibility() == View.VISIBLE) {
                    v = (View) v.getParent();
                }
                if (v == row) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * Reads one string field from each object, keeping the array's order.
     */
    private static List<String> field(JSONArray rows, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            values.add(rows.getJSONObject(i).getString(name));
        }
        return values;
    }

    @Test
    public void opensOnTheInformationTab() {
        assertSelected(open(), 0);
    }

    @Test
    public void aTabClickSelectsItsPageAndTurnsOnlyThatTabGreen() {
        MainActivity activity = open();
        // Starts at tab 1 because the screen opens on 0, and ends back on 0, so every tab is
        // entered from another one.
        for (int i : new int[]{1, 2, 3, 0}) {
            activity.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once this frame has run
            assertSelected(activity, i);
        }
    }

    @Test
    public void theInformationTabListsTheChannelsAndTheRecommendedFeedsFirstPage() throws Exception {
        // The expected channel names and first feed page are fetched from the server directly,
        // before the screen opens.
        List<String> channels = field(TestServer.post("information/channelList").getJSONArray("data"), "channel");
        List<String> feed = field(TestServer.post("information/infoList", "channelId", "0", "pageNumber", "1", "pageSize", "20",
                "isRandom", "2").getJSONObject("data").getJSONArray("list"), "title");
        // An empty feed would let the comparison below pass without showing any row.
        assertFalse(feed.isEmpty());
        MainActivity activity = open();
        InformationFragment information = find(activity.getSupportFragmentManager().getFragments(), InformationFragment.class);
        RecyclerView titles = information.getView().findViewById(R.id.fragment_information_rv);
        RecyclerView rows = find(information.getChildFragmentManager().getFragments(), RecommendFragment.class).getView().findViewById(R.id.rvList);

        // Waits until the channel list has an adapter and the feed has at least as many rows as
        // the server's page; rows must already have an adapter here, as its count is read without
        // a null check.
        assertTrue(TestServer.waitFor(() -> titles.getAdapter() != null && rows.getAdapter().getItemCount() >= feed.size()));

        assertEquals(channels, rowTexts(titles, R.id.adapter_information_title_tv));
        // A feed row shows either title or title2, whichever is visible, so the rows together must
        // yield the server's titles in order.
        assertEquals(feed, rowTexts(rows, R.id.adapter_recommend_tv_title, R.id.adapter_recommend_tv_title2));
    }

    /** The data of the server's reply to a request, as a presenter hands it on. */
    private static String data(String api, String... fields) {
        return TestServer.post(api, fields).getString("data");
    }

    @Test
    public void repliesArrivingAfterTheScreenClosedLeaveItsDetachedTabsAlone() throws Exception {
        JSONObject user = TestServer.signIn("关闭");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        InformationFragment information = find(tabs, InformationFragment.class);
        List<Fragment> pages = information.getChildFragmentManager().getFragments();
        EconomyFragment economy = find(tabs, EconomyFragment.class);
        MyFragment my = find(tabs, MyFragment.class);
        MyFollowFragment follow = find(pages, MyFollowFragment.class);
        // The screen is destroyed before any reply is delivered, so every callback below runs on
        // fragments that are no longer attached.
        controller.pause().stop().destroy();

        // each reply of the tabs' requests, as it comes back once the screen is gone
        information.channelSuccess(ResponseParse.parseMapListData(data("information/channelList")));
        ExtendMap<String, Object> page = ResponseParse.parseMapData(data("information/infoList", "channelId", "0", "pageNumber", "1", "pageSize", "20", "isRandom", "2"));
        find(pages, RecommendFragment.class).success(page);
        find(pages, VideoFragment.class).videoListSuccess(ResponseParse.parseMapData(data("information/videoList", "pageNumber", "1", "pageSize", "20")));
        economy.regionBannerListSuccess(ResponseParse.parseMapListData(data("information/regionBannerList", "areaId", "1804")));
        economy.regionClassListSuccess(ResponseParse.parseMapListData(data("information/regionClassList")));
        my.loginCodeSuccess(ResponseParse.parseMapData(user.toJSONString()));
        my.userInfoSuccess(ResponseParse.parseMapData(data("customer/getCustomerInfo", "token", user.getString("token"))));
        // One author list feeds both follow callbacks, and page, the recommended feed reply, is
        // also reused as the article list reply.
        List<ExtendMap<String, Object>> authors = ResponseParse.parseMapListData(data("customer/recommendAuthor", "authorSize", "2", "infoSize", "3"));
        follow.recommendAuthorSuccess(authors);
        follow.lastAuthorListSuccess(authors);
        follow.articleListSuccess(page);
    }
}
