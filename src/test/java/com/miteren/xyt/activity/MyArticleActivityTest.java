/*
 * Checks MyArticleActivity, an author's column, reached through the My tab's screens via the MyTab
 * helpers and compared with replies read from TestServer as the same user. Another author's column
 * is opened from 我的关注 and checked for its counts, its three pages and its rewards list, with the
 * money panel hidden. One's own column is opened from the My tab and checked for its reward totals
 * and the withdraw screen. The last test destroys a column and then feeds each page its reply.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.adapter.ArticleFragmentPagerAdapter;
import com.miteren.xyt.fragment.article.PageArticleFragment;
import com.miteren.xyt.fragment.article.PagePlayFragment;
import com.miteren.xyt.fragment.article.PageVideoFragment;
import com.miteren.xyt.system.DbUserData;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The author column: counts, the articles, videos and rewards tabs, and on one's own
 * column the reward totals and 取现.
 */
@RunWith(RobolectricTestRunner.class)
public class MyArticleActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    /** Opens the column of the first followed author from 我的关注, once its header is loaded. */
    private static MyArticleActivity openFollowed(MainActivity main, String nickname) {
        // The author must already be followed by the signed-in user, since row 0 of this list is
        // the one tapped.
        MyFollowActivity myFollow = MyTab.open(main, R.id.llRefer, MyFollowActivity.class);
        ListView list = myFollow.findViewById(R.id.activity_my_follow_lv_list);
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty()));
        MyTab.tapRow(list, 0);
        return loaded(MyTab.next(myFollow, MyArticleActivity.class), nickname);
    }

    private static MyArticleActivity loaded(MyArticleActivity column, String nickname) {
        // The header's name matching nickname is taken as the sign that this author's data, not
        // another's, has loaded.
        assertTrue(TestServer.waitFor(() -> nickname.equals(text(column.getWindow().getDecorView(), R.id.activity_my_article_tvName))));
        return column;
    }

    private static ListView list(MyArticleActivity column, int id, int rows) {
        ListView list = column.findViewById(id);
        // Waits through MyTab.waitRows for the expected row count before handing the list back.
        MyTab.waitRows(list, rows);
        return list;
    }

    @Test
    public void anAuthorsColumnShowsItsCountsArticlesVideosAndTipsReceived() throws IOException {
        JSONObject user = TestServer.signIn("读者");
        // Sets author 6's focus status to 0 for this user before the follow list is opened, so
        // that author is the expected first row.
        MyTab.post(user, "focus/updateFocusStatus", "cusId", "6", "status", "0");
        MyArticleActivity column = openFollowed(MyTab.myTab(), "人物志");
        View header = column.getWindow().getDecorView();
        // Expected counts come from the server's getAuthorInfo for author 6, read as this user.
        JSONObject info = MyTab.post(user, "customer/getAuthorInfo", "cusId", "6").getJSONObject("data");
        assertEquals(info.getString("infoNum"), text(header, R.id.activity_my_article_tv_text_num));
        assertEquals(info.getString("videoNum"), text(header, R.id.activity_my_article_tv_video_num));
        assertEquals(info.getString("fansNum"), text(header, R.id.activity_my_article_tv_fans_num));
        assertEquals(info.getString("prestige"), text(header, R.id.activity_my_article_tv_reputation_num));
        // The articles page must show as many rows as infoNum.
        list(column, R.id.fragment_page_article_lv_list, info.getIntValue("infoNum"));

        ViewPager pager = column.findViewById(R.id.activity_my_article_vp);
        // Each tab tap must move the pager to that tab's position: 1 for videos, 2 for rewards.
        MyTab.click(column.findViewById(R.id.activity_my_article_ll_02));
        assertEquals(1, pager.getCurrentItem());
        ListView videos = list(column, R.id.fragment_page_video_lv_list, 1);
        MyTab.tapRow(videos, 0);
        Intent video = MyTab.started(column, VideoPlayActivity.class);
        // Row 0 of author 6's videos opens video 105.
        assertEquals("105", video.getStringExtra("id"));

        MyTab.click(column.findViewById(R.id.activity_my_article_ll_03));
        assertEquals(2, pager.getCurrentItem());
        ListView tips = list(column, R.id.fragment_page_play_lv_list, 2);
        String amount = MyTab.list(user, "order/authorRewardList", "cusId", "6").getJSONObject(0).getString("amount");
        // The amount is shown with a ￥ prefix; for example, an amount of 3.0 would read ￥3.0.
        assertEquals("￥" + amount, text(row(tips, 0), R.id.adapter_page_play_item_tv_money));
        // On another author's column, the money panel and the get-money action stay hidden.
        assertEquals(View.GONE, column.findViewById(R.id.fragment_page_play_ll_money).getVisibility());
        assertEquals(View.GONE, column.findViewById(R.id.fragment_page_play_tv_get_money).getVisibility());
    }

    @Test
    public void ownColumnShowsThisAuthorsTotalsNotThePreviousOnesAndWithdrawShowsTheBalance() throws IOException {
        // Signs in directly as the fixed author account and stores the login data through
        // DbUserData.setT_user before the My tab opens.
        JSONObject author = TestServer.post("customer/login", "loginName", "13800000001", "password", "123456").getJSONObject("data");
        DbUserData.setT_user(author.toJSONString());
        MyTab.post(author, "focus/updateFocusStatus", "cusId", "6", "status", "0");
        // The finally block posts status 1 for author 6 even when an assertion fails, so later
        // tests start from that status.
        try {
            MainActivity main = MyTab.myTab();
            String focusNum = MyTab.post(author, "customer/getCustomerInfo").getJSONObject("data").getString("focusNum");
            // Waits for the My tab's referNum to match the server's focusNum, so the tab shows
            // this author's info before any column opens.
            assertTrue(TestServer.waitFor(() -> focusNum.equals(text(main.getWindow().getDecorView(), R.id.referNum))));
            // Opening another author's column first means the own column below must replace, not
            // reuse, that author's figures.
            openFollowed(main, "人物志");

            MyArticleActivity own = loaded(MyTab.open(main, R.id.rlConsume, MyArticleActivity.class), "田园观察");
            View page = own.getWindow().getDecorView();
            assertEquals("2", text(page, R.id.fragment_page_play_tv_number));
            // Values for this author's rewards: count 2, total 6.0 and cash 6.0.
            assertEquals("6.0", text(page, R.id.fragment_page_play_tv_total));
            assertEquals("6.0", text(page, R.id.fragment_page_play_tv_cash));
            list(own, R.id.fragment_page_play_lv_list, 2);

            MyTab.click(own.findViewById(R.id.fragment_page_play_tv_get_money));
            WithdrawActivity withdraw = MyTab.next(own, WithdrawActivity.class);
            // The withdraw screen shows the same 6.0 with two decimals, as 6.00.
            assertEquals("6.00", text(withdraw.getWindow().getDecorView(), R.id.activity_withdraw_tv_balance));
        } finally {
            MyTab.post(author, "focus/updateFocusStatus", "cusId", "6", "status", "1");
        }
    }

    @Test
    public void repliesArrivingAfterTheColumnClosedLeaveItsDetachedPagesAlone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyArticleActivity.class).putExtra("cusId", "6");
        ActivityController<MyArticleActivity> controller = Robolectric.buildActivity(MyArticleActivity.class, intent).setup();
        // The pager adapter is kept before destroy so its pages can still be reached afterwards.
        ArticleFragmentPagerAdapter pages = (ArticleFragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.activity_my_article_vp)).getAdapter();
        controller.pause().stop().destroy();

        // each page's reply, as it comes back once the column is gone
        ((PageArticleFragment) pages.getItem(0)).articleListSuccess(page("information/infoListByCustomerId"));
        ((PageVideoFragment) pages.getItem(1)).customerVideoListSuccess(page("information/videoListByCustomerId"));
        ((PagePlayFragment) pages.getItem(2)).authorRewardListSucceed(page("order/authorRewardList"));
    }

    /**
     * Fetches page 1, 20 per page, of author 6 from the given endpoint and parses its data member
     * into a map.
     */
    private static ExtendMap<String, Object> page(String api) {
        return ResponseParse.parseMapData(TestServer.post(api, "cusId", "6", "pageNumber", "1", "pageSize", "20").getString("data"));
    }
}
