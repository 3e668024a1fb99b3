/*
 * Robolectric tests of the economy tab in MainActivity, the RegionInfoListActivity it opens, and
 * the speciality tab, all against the local test server. economyTab taps the tab and returns the
 * EconomyFragment's view. nextStarted reads launches recorded on the application and checks their
 * target class. regionList builds the list screen directly for area 1804 and a given class.
 * serverPage fetches the same page from the server with a page size of 20, so screen and reply can
 * be compared. pullDown sends a synthetic drag to trigger a pull-to-refresh.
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
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.MainActivity;
import com.miteren.xyt.activity.RegionInfoListActivity;
import com.taltelor.mvp.utils.ResponseParse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.miteren.xyt.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The economy tab (region banner, class grid, the four fixed classes), the region article list it
 * opens, and the speciality tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomyTabTest {

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    private static View economyTab(MainActivity main) {
        click(main, R.id.main_economy);
        // The support fragment manager is searched for the EconomyFragment. A missing fragment
        // fails the test with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EconomyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no EconomyFragment");
    }

    private static Intent nextStarted(String className) {
        // Reading from the application shadow finds an intent whichever context started it, such
        // as one started from a fragment or a banner.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(className, next.getComponent().getClassName());
        return next;
    }

    private static RegionInfoListActivity regionList(int regionClass) {
        // The title, the int areaId and the class are exactly the extras the grid and buttons are
        // checked to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionInfoListActivity.class)
                .putExtra("title", "招商引资").putExtra("areaId", 1804).putExtra("regionClass", regionClass);
        return Robolectric.buildActivity(RegionInfoListActivity.class, intent).setup().get();
    }

    private static JSONObject serverPage(int regionClass, int page) throws IOException {
        // The numbers are sent as strings. A page size of 20 means page 2 is empty whenever
        // totalRow is 20 or fewer.
        return TestServer.post("information/regionInfoList", "areaId", "1804", "regionClass", "" + regionClass,
                "pageNumber", "" + page, "pageSize", "20").getJSONObject("data");
    }

    /** A finger pulling the list down far enough to refresh. */
    private static void pullDown(View layout) {
        // Every event shares the same down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position, with x fixed at 100. The finger goes down at y
        // 100, moves to 300 and then 500, and lifts at 500, a drag of 400 px.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void theBannerShowsTheRegionsBannersAndOpensTheLinkedArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = economyTab(main).findViewById(R.id.fragment_economy_banner);
        // the banner's dot row holds one dot a banner: area 1804 has three
        assertTrue(TestServer.waitFor(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 3));

        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();

        // The first banner page links to the article with id "1".
        assertEquals("1", nextStarted(InfoDetailsActivity.class.getName()).getStringExtra("id"));
    }

    @Test
    public void theGridAndTheFixedButtonsOpenTheRegionListWithTitleAndClass() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = economyTab(main);
        GridView grid = tab.findViewById(R.id.fragment_economy_gridview);
        // The grid is filled from a server reply, so the test waits for the adapter and all four
        // cells.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4));
        assertEquals("乡村振兴", ((TextView) grid.getChildAt(1).findViewById(R.id.adapter_economy_grid_item_tv_title)).getText().toString());

        // Cell 1 opens the list with its own title, area 1804 and regionClass 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = nextStarted(RegionInfoListActivity.class.getName());
        assertEquals("乡村振兴", next.getStringExtra("title"));
        assertEquals(1804, next.getIntExtra("areaId", 0));
        assertEquals(2, next.getIntExtra("regionClass", 0));

        // The fourth fixed button sends regionClass 4 with its own title.
        click(main, R.id.fragment_economy_iv_class_04);
        next = nextStarted(RegionInfoListActivity.class.getName());
        assertEquals("名企名人", next.getStringExtra("title"));
        assertEquals(4, next.getIntExtra("regionClass", 0));
    }

    @Test
    public void theRegionListShowsTheClassesArticlesRefreshesAndARowOpensIt() throws IOException {
        JSONObject page = serverPage(1, 1);
        RegionInfoListActivity list = regionList(1);
        RecyclerView rv = list.findViewById(R.id.rvList);
        // The item count is expected to equal totalRow, so every article of class 1 must fit on
        // page 1 (at most 20).
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() == page.getIntValue("totalRow")));
        assertEquals("招商引资", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());

        List<Integer> counts = new ArrayList<>();
        // The observer records the item count at every onChanged call, so the refresh can be
        // checked as a sequence of counts.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(rv.getAdapter().getItemCount());
            }
        });
        pullDown(list.findViewById(R.id.refreshLayout));
        // The looper clock moves forward 500 ms so the refresh the drag set off gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // emptied, then page 1 again
        assertTrue(TestServer.waitFor(() -> counts.equals(Arrays.asList(0, page.getIntValue("totalRow")))));

        // Row 0 comes from the adapter's holder, and its tap should open the detail for list entry
        // 0.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        String first = page.getJSONArray("list").getJSONObject(0).getString("id");
        assertEquals(first, nextStarted(InfoDetailsActivity.class.getName()).getStringExtra("id"));
    }

    @Test
    public void noDataShowsOnlyWhileTheListIsEmpty() throws IOException {
        // Class 99 is expected to have no articles, so the note shows after the first load.
        TextView noData = regionList(99).findViewById(R.id.activity_region_info_list_tv_no_data);
        assertTrue(TestServer.waitFor(() -> noData.getVisibility() == View.VISIBLE));

        RegionInfoListActivity list = regionList(1);
        RecyclerView rv = list.findViewById(R.id.rvList);
        assertTrue(TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0));
        // an empty page after listed rows (the server's page 2)
        list.regionInfoListSuccess(ResponseParse.parseMapData(serverPage(1, 2).toJSONString()));
        // The note stays hidden because the adapter still holds the rows of page 1, even though
        // this reply was empty.
        assertEquals(View.GONE, list.findViewById(R.id.activity_region_info_list_tv_no_data).getVisibility());
    }

    @Test
    public void theSpecialityTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_speciality);
        // The speciality tab is page 2 of the main pager, and its fragment should be visible after
        // the tap.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialityFragment) {
                assertTrue(f.isVisible());
                return;
            }
        }
        throw new AssertionError("no SpecialityFragment");
    }
}
