/*
 * Tests the screen that lists the signed-in user's own comments against the TestServer, which is
 * started once for the class. The single test posts 21 comments and opens the screen from the My
 * tab. It waits for a first page of 20 rows and lays the window out at a fixed size so view
 * holders exist. It then checks the newest row, scrolls to the end to load the 21st row, and
 * checks that this last row is the oldest comment.
 */
package com.miteren.xyt.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My comments, opened from the My tab, 20 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentRecodeActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    /**
     * RecyclerView only creates view holders after a measure and layout pass, so without this
     * findViewHolderForAdapterPosition finds nothing; a fixed 480 by 800 size keeps the result the
     * same on every run.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @Test
    public void theNewestCommentsComeFirstAndScrollingToTheEndLoadsTheNextPage() throws IOException {
        JSONObject user = TestServer.signIn("评论者");
        // Odd i posts on infoId 102 and even i on 5, so comment 21, the newest, goes to 102, and
        // its row shows the type "视频".
        for (int i = 1; i <= 21; i++) {
            MyTab.post(user, "comment/addComment", "infoId", i % 2 == 0 ? "5" : "102", "context", "第" + i + "条");
        }
        CommentRecodeActivity activity = MyTab.open(R.id.llMessage, CommentRecodeActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Although 21 comments exist, the count settles at 20 because the first page holds 20 rows
        // until a scroll asks for more.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20));
        View root = activity.getWindow().getDecorView();
        layOut(root);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("评论：第21条", text(first, R.id.adapter_comment_recode_item_tv_content));
        assertEquals("视频", text(first, R.id.adapter_comment_recode_item_tv_type));

        // Scrolling far past the content reaches the end of the list, which makes the screen
        // request the next page.
        list.scrollBy(0, 100000);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21));
        // A second layout and scroll are needed so the newly added row 20 gets a view holder; that
        // row is comment 1, the oldest.
        layOut(root);
        list.scrollBy(0, 100000);
        View last = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("评论：第1条", text(last, R.id.adapter_comment_recode_item_tv_content));
    }
}
