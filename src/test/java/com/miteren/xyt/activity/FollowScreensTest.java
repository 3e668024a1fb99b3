/*
 * Tests the followed-authors screen and the follow-more screen against the TestServer.
 * openMyFollow signs in a fan, follows cusIds 2 and then 4 on the server, and opens
 * MyFollowActivity from the My tab; it also sets the user that followed() queries, so it must run
 * first. toggle() taps a row's follow label and checks that the label flipped at once. It then
 * polls the server's follow list until that list equals the expected ids, in order.
 */
package com.miteren.xyt.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Followed authors (MyFollowActivity) and more authors by industry (FollowMoreActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowScreensTest {

    /**
     * Set by openMyFollow; followed() reads it, so it is null until that call has run.
     */
    private JSONObject user;

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    /** The cusIds the user follows on the server, newest first. */
    private List<Integer> followed() {
        try {
            List<Integer> ids = new ArrayList<>();
            // The IOException is wrapped because followed() is called inside the waitFor lambda,
            // which cannot throw checked exceptions.
            MyTab.list(user, "focus/myFocusList").forEach(a -> ids.add(((JSONObject) a).getInteger("cusId")));
            return ids;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the row's follow toggle, checks its new label and waits for the server to follow exactly ids. */
    private void toggle(View row, int id, String label, Integer... ids) {
        TextView toggle = row.findViewById(id);
        toggle.performClick();
        assertEquals(label, toggle.getText().toString());
        // The comparison is order-sensitive and newest first; for example, refollowing cusId 4
        // while only 2 is followed must give [4, 2].
        assertTrue(TestServer.waitFor(() -> followed().equals(Arrays.asList(ids))));
    }

    private MyFollowActivity openMyFollow() throws IOException {
        user = TestServer.signIn("粉丝");
        // Following 2 before 4 makes the newest-first list [4, 2], so row 0 of the screen is cusId
        // 4.
        MyTab.post(user, "focus/updateFocusStatus", "cusId", "2", "status", "0");
        MyTab.post(user, "focus/updateFocusStatus", "cusId", "4", "status", "0");
        return MyTab.open(R.id.llRefer, MyFollowActivity.class);
    }

    @Test
    public void followedAuthorsAreListedTheToggleUnfollowsAndRefollowsAndARowOpensTheColumn() throws IOException {
        MyFollowActivity activity = openMyFollow();
        ListView list = activity.findViewById(R.id.activity_my_follow_lv_list);
        MyTab.waitRows(list, 2);
        View first = row(list, 0);
        assertEquals("电商小站", text(first, R.id.adapter_follow_tv_name));
        assertEquals("取消关注", text(first, R.id.adapter_follow_tv_is_follow));

        // Unfollowing row 0, cusId 4, leaves the server list as [2]; refollowing it puts it back
        // in front as [4, 2].
        toggle(first, R.id.adapter_follow_tv_is_follow, "关注", 2);
        toggle(first, R.id.adapter_follow_tv_is_follow, "取消关注", 4, 2);
        MyTab.tapRow(list, 0);
        // Row 0 is still cusId 4 after the toggles, so tapping it starts MyArticleActivity with
        // cusId "4".
        assertEquals("4", MyTab.started(activity, MyArticleActivity.class).getStringExtra("cusId"));
    }

    private static boolean highlighted(ListView industries, int i) {
        // A row counts as highlighted when its background is exactly the color app_main_color; the
        // cast expects a plain ColorDrawable.
        ColorDrawable background = (ColorDrawable) row(industries, i).findViewById(R.id.adapter_follow_more_item_rl_bg).getBackground();
        return background.getColor() == industries.getContext().getColor(R.color.app_main_color);
    }

    /** Waits until the authors list shows the server's authors of the industry. */
    private static void waitAuthorsOf(ListView authors, String industryId) throws IOException {
        // The expected names come from the server's author list for the industry and are compared
        // in order, row by row.
        JSONArray expected = TestServer.post("customer/authorList", "industryId", industryId).getJSONObject("data").getJSONArray("list");
        MyTab.waitRows(authors, expected.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.getJSONObject(i).getString("nickname"), text(row(authors, i), R.id.adapter_follow_content_tv_name));
        }
    }

    @Test
    public void followMoreListsTheHighlightedIndustrysAuthorsFollowsThemAndOpensTheirColumn() throws IOException {
        MyFollowActivity myFollow = openMyFollow();
        MyTab.click(myFollow.findViewById(R.id.activity_my_follow_cancel));
        FollowMoreActivity activity = MyTab.next(myFollow, FollowMoreActivity.class);
        ListView industries = activity.findViewById(R.id.activity_follow_more_lv_item);
        ListView authors = activity.findViewById(R.id.activity_follow_more_lv_content);
        // The industry list has five rows.
        MyTab.waitRows(industries, 5);
        assertTrue(highlighted(industries, 0));
        // Industry row 0 starts highlighted, and the authors shown are those of industryId "1".
        waitAuthorsOf(authors, "1");

        // Tapping the name in industry row 2 moves the highlight there and loads the authors of
        // industryId "3".
        row(industries, 2).findViewById(R.id.adapter_follow_more_item_tv_name).performClick();
        assertTrue(highlighted(industries, 2) && !highlighted(industries, 0));
        waitAuthorsOf(authors, "3");

        View first = row(authors, 0);
        assertEquals("关注", text(first, R.id.adapter_follow_content_tv_is_follow));
        // Following author row 0, cusId 3, puts it in front as [3, 4, 2]; unfollowing it restores
        // [4, 2].
        toggle(first, R.id.adapter_follow_content_tv_is_follow, "取消关注", 3, 4, 2);
        toggle(first, R.id.adapter_follow_content_tv_is_follow, "关注", 4, 2);
        MyTab.tapRow(authors, 0);
        // The author row opens the same column screen, here with cusId "3".
        assertEquals("3", MyTab.started(activity, MyArticleActivity.class).getStringExtra("cusId"));
    }
}
