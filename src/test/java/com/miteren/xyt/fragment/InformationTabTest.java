/*
 * Drives the information tab of MainActivity under Robolectric against TestServer, and checks each
 * feed against what the same server returns for the same request. Before each test, the setup
 * builds MainActivity, finds its InformationFragment and waits until the channel-title list holds
 * five entries. Each test then reaches a pager page through feed, reads every row's title through
 * titles, and compares the result with server or total. Scrolling, pulling and idle move the
 * paused main looper's clock forward so that load-more, refresh and dialog work can run, and
 * settle gives late replies time to land. Started screens are read from the shadow of
 * MainActivity.
 */
package com.miteren.xyt.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.MainActivity;
import com.miteren.xyt.activity.MoreCommentActivity;
import com.miteren.xyt.activity.SearchActivity;
import com.miteren.xyt.activity.VideoPlayActivity;
import com.miteren.xyt.fragment.infomation.EconomyReferFragment;
import com.miteren.xyt.fragment.infomation.FigureFragment;
import com.miteren.xyt.fragment.infomation.RecommendFragment;
import com.miteren.xyt.fragment.infomation.VideoFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.miteren.xyt.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information tab: channel titles and pages, the recommended, economy, video and figure feeds,
 * hiding a row, and the search screen, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTabTest {
    /**
     * The small-row title view, used as the title id for the recommended, economy and search
     * lists.
     */
    private static final int SMALL_TITLE = R.id.adapter_recommend_tv_title2;
    private MainActivity main;
    private InformationFragment info;

    /**
     * The server is started once for the class, before any activity is built, so MainActivity's
     * first requests have somewhere to go.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    @Before
    public void openInformationTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first InformationFragment attached to MainActivity; page fails the setup if none is
        // attached.
        info = page(main.getSupportFragmentManager().getFragments(), InformationFragment.class);
        RecyclerView titles = info.getView().findViewById(R.id.fragment_information_rv);
        // Tests index channel titles 0 to 4 (for example, 4 for the figure channel), so setup
        // waits for all five titles before any test runs.
        assertTrue(waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 5));
    }

    private static <T> T page(List<Fragment> fragments, Class<T> type) {
        // findFirst().get() throws NoSuchElementException when no fragment of the type is
        // attached, so a missing page fails here rather than with a later null.
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    /** The list of a page of the tab's pager, once its first reply has arrived. */
    private RecyclerView feed(Class<? extends Fragment> type, int id) {
        // The pages are child fragments of the information fragment, so only pages the pager has
        // already attached can be found.
        RecyclerView list = page(info.getChildFragmentManager().getFragments(), type).getView().findViewById(id);
        // Waits for at least one row, so a feed whose first reply is empty makes the helper fail.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Each row's title, bound into a fresh row (which the feeds' adapter shows as a small one). */
    private static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A new holder is bound for each position, so rows that are not laid out on screen are
            // read too; after load-more with a total of, say, 25, all 25 titles come back.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** The titles of one page of the server's articles or videos. */
    private static List<String> server(String api, String... fields) throws IOException {
        // Reads data.list of the reply; fields are passed to post as written, in name-value pairs
        // in every call here, such as "channelId", "4".
        JSONArray list = TestServer.post(api, fields).getJSONObject("data").getJSONArray("list");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private static int total(String api, String... fields) throws IOException {
        // totalRow of the same reply, which the load-more test uses as the count the list must
        // reach and not pass.
        return TestServer.post(api, fields).getJSONObject("data").getIntValue("totalRow");
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs what falls due; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets any reply that is on its way arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 15 ms real sleep followed by idle(0), about 300 ms in all, so a reply
        // that arrives in real time is also run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(15);
            idle(0);
        }
    }

    /** Scrolls the list to its end, which asks the refresh layout for more. */
    private static void scrollToEnd(RecyclerView list) {
        // The offset is large so that a single call reaches the last row; idle(600) then runs what
        // falls due in the next 600 ms of looper time.
        list.scrollBy(0, 100000);
        idle(600);
    }

    /** Pulls the list down from its top, as a finger does. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: down at 10, moves to 60 and to 400, and up at
        // 400, all at x 100, so the finger travels 390 px downward; the down time and event time
        // are the same t.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        idle(600);
    }

    @Test
    public void aChannelTitleShowsItsPageIncludingTheFigureChannel() throws IOException {
        RecyclerView titles = info.getView().findViewById(R.id.fragment_information_rv);
        ViewPager pager = info.getView().findViewById(R.id.vpInformation);
        assertEquals("人物", ((TextView) titles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.adapter_information_title_tv)).getText());

        // Tapping the title at position 4 must move the pager to the same index.
        titles.findViewHolderForAdapterPosition(4).itemView.performClick();

        assertEquals(4, pager.getCurrentItem());
        RecyclerView figures = feed(FigureFragment.class, R.id.rvList);
        // Figure rows put the title in tvName rather than in the small-row title used by the other
        // feeds.
        assertEquals(server("information/infoList", "channelId", "4"), titles(figures, R.id.tvName));
        // Tapping an earlier title moves the pager back, so switching works in both directions.
        titles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theRecommendedFeedLoadsMoreUntilTheTotalAndRefreshesFromPageOne() throws Exception {
        RecyclerView list = feed(RecommendFragment.class, R.id.rvList);
        int total = total("information/infoList", "channelId", "0");
        // More than 20 rows on the server means the first page of 20 is not everything, so
        // load-more has something to fetch.
        assertTrue(total > 20);
        assertEquals(20, list.getAdapter().getItemCount());

        scrollToEnd(list);
        // Waits until the count equals the server's total, however many further pages that takes.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == total));
        // A second scroll past the end, with time for any reply to arrive, must leave the count at
        // total, so no page is fetched or appended twice.
        scrollToEnd(list);
        settle();
        assertEquals(total, list.getAdapter().getItemCount());

        // The list is moved back to its top first, so the drag is taken as a pull from the top.
        list.scrollToPosition(0);
        idle(100);
        pullDown((View) list.getParent());
        // The refresh replaces the rows with page one, so the count falls from total back to 20.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        assertEquals(server("information/infoList", "channelId", "0"), titles(list, SMALL_TITLE));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row at position 1 opens InfoDetailsActivity with the id of item 1 in the server's
        // page one.
        assertEquals(TestServer.post("information/infoList", "channelId", "0").getJSONObject("data").getJSONArray("list").getJSONObject(1).getString("id"),
                next.getStringExtra("id"));
    }

    @Test
    public void theEconomyFeedShowsChannelOneOnceAfterARefresh() throws Exception {
        RecyclerView list = feed(EconomyReferFragment.class, R.id.rvList);
        // Fetched once and used for both checks, so the second check compares against the same
        // page.
        List<String> expected = server("information/infoList", "channelId", "1");
        assertEquals(expected, titles(list, SMALL_TITLE));

        // After a refresh and a scroll to the end, the titles must still equal one copy of channel
        // 1's page, with nothing appended or repeated.
        pullDown((View) list.getParent());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        scrollToEnd(list);
        settle();

        assertEquals(expected, titles(list, SMALL_TITLE));
    }

    @Test
    public void theVideoFeedListsTheVideosAndPlaysOne() throws IOException {
        RecyclerView list = feed(VideoFragment.class, R.id.fragment_video_rvList);
        assertEquals(server("information/videoList"), titles(list, R.id.adapter_video_list_tv_title));

        // The play icon inside the row is tapped, not the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_video_list_iv_play).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        JSONObject first = TestServer.post("information/videoList").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getString("id"), next.getStringExtra("id"));
        // Both the id and the videoUrl of the server's first video must travel in the intent.
        assertEquals(first.getString("videoUrl"), next.getStringExtra("videoUrl"));
    }

    @Test
    public void aVideosCommentCountOpensItsCommentsOnlySignedIn() throws IOException {
        RecyclerView list = feed(VideoFragment.class, R.id.fragment_video_rvList);
        JSONObject first = TestServer.post("information/videoList").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        TextView count = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_video_list_tv_comment_num);
        assertEquals(first.getString("commentNum"), count.getText().toString());
        // While signed out, the tap shows the toast and starts nothing.
        count.performClick();
        assertEquals("查看前请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        TestServer.signIn("看评论的人");
        // After TestServer.signIn, the same view's tap opens MoreCommentActivity with the video's
        // id.
        count.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getString("id"), next.getStringExtra("id"));
    }

    @Test
    public void theCloseIconsDialogHidesTheRow() {
        RecyclerView list = feed(RecommendFragment.class, R.id.rvList);
        // The second title is read before the first row is hidden, so the shift can be checked
        // afterwards.
        String second = titles(list, SMALL_TITLE).get(1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_recommend_iv_close).performClick();
        // The dialog's third option is the one that hides the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_like_dialog_ll_3).performClick();
        idle(100);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // One page of 20 less the hidden row leaves 19, and the former second row is now at
        // position 0.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(second, titles(list, SMALL_TITLE).get(0));
    }

    @Test
    public void searchShowsOnlyTheNewMatchesAndSaysWhenThereAreNone() throws IOException {
        info.getView().findViewById(R.id.fragment_information_iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search screen is built from the intent MainActivity started, so it receives that
        // intent's extras.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.activity_search_et_input_title);
        RecyclerView list = search.findViewById(R.id.rvList);
        View go = search.findViewById(R.id.activity_search_iv_search);

        // With the input empty, the tap shows a toast and sends nothing.
        go.performClick();
        assertEquals("请输入要搜索的标题", ShadowToast.getTextOfLatestToast());

        input.setText("乡村");
        // idle(0) runs anything the text change posted before the search button is tapped.
        idle(0);
        go.performClick();
        List<String> village = server("information/infoList", "title", "乡村");
        // More than one match for the first query means the second query's single match shows the
        // list being replaced rather than appended (1, not village.size() + 1).
        assertTrue(village.size() > 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == village.size()));
        input.setText("红薯");
        idle(0);
        go.performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(server("information/infoList", "title", "红薯"), titles(list, SMALL_TITLE));

        input.setText("没有这样的标题");
        idle(0);
        go.performClick();
        // A query with no match shows a toast and empties the list left by the previous search.
        assertTrue(waitFor(() -> "没有找到".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
