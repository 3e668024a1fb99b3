/*
 * Checks the author article list opened from the Information tab's 关注 page. A fresh user follows
 * author 5 through the server. MainActivity then shows that author first, and tapping the avatar
 * opens AuthorArticleListActivity. Its rows are compared with the list the server returns, and
 * tapping a row opens InfoDetailsActivity with that article's id.
 */
package com.miteren.xyt.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An author's articles, opened from the followed author's avatar on the Information tab's 关注 page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorArticleListActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        // Started before any activity reads the base URL.
        TestServer.start();
    }

    @Test
    public void theAuthorsArticlesAreListedAndARowOpensTheArticle() throws IOException {
        JSONObject user = TestServer.signIn("关注者");
        // Sets the signed-in user's focus status for customer 5 to 0 directly on the server,
        // before the main screen loads its follow list.
        MyTab.post(user, "focus/updateFocusStatus", "cusId", "5", "status", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the follow list has arrived and the first followed author's nickname is
        // drawn.
        assertTrue(TestServer.waitFor(() -> "区域财经".equals(text(main.getWindow().getDecorView(), R.id.fragment_my_follow_tv_author_nickname_first))));
        main.findViewById(R.id.fragment_my_follow_civ_head_first).performClick();
        AuthorArticleListActivity activity = MyTab.next(main, AuthorArticleListActivity.class);
        assertEquals("区域财经", text(activity.getWindow().getDecorView(), R.id.tvTitle));

        // The expected rows come straight from the server, so the test does not depend on fixed
        // data.
        JSONArray articles = TestServer.post("information/infoListByCustomerId", "cusId", "5").getJSONObject("data").getJSONArray("list");
        ListView list = activity.findViewById(R.id.activity_author_article_list_lv_list);
        // Every row must be present before one is read or tapped.
        MyTab.waitRows(list, articles.size());
        // Index 1 checks the second row, so a list showing only its first item would fail.
        assertEquals(articles.getJSONObject(1).getString("title"), text(row(list, 1), R.id.adapter_page_article_tv_name));
        MyTab.tapRow(list, 1);
        // The opened detail page must receive the same article id as the server's second article.
        assertEquals(articles.getJSONObject(1).getString("id"), MyTab.started(activity, InfoDetailsActivity.class).getStringExtra("id"));
    }
}
