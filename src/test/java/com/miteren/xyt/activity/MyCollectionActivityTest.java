/*
 * Checks MyCollectionActivity after one article and one video were collected: the order and type
 * of its rows, what an article row opens, and clearing after a confirm. Each test first calls
 * open, which sets the user, activity and list fields the test then reads.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My collection, opened from the My tab after the user collected an article and a video.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    private JSONObject user;
    private MyCollectionActivity activity;
    private ListView list;

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    private void open() throws IOException {
        user = TestServer.signIn("收藏者");
        // Collects article 2 and then video 103 with status 0, so the video is the newer entry and
        // comes first.
        MyTab.post(user, "collection/updateCollectionStatus", "infoId", "2", "status", "0");
        MyTab.post(user, "collection/updateCollectionStatus", "infoId", "103", "status", "0");
        activity = MyTab.open(R.id.llCollect, MyCollectionActivity.class);
        list = activity.findViewById(R.id.activity_my_collection_lv_list);
        MyTab.waitRows(list, 2);
    }

    @Test
    public void theCollectionIsListedNewestFirstAndAnArticleRowOpensTheArticle() throws IOException {
        open();
        JSONArray server = MyTab.list(user, "collection/findCollectionList");
        // Row 0's title must match the first entry of the server's list, read as the same user.
        assertEquals(server.getJSONObject(0).getString("title"), text(row(list, 0), R.id.adapter_readrecord_tv_name));
        assertEquals("视频", text(row(list, 0), R.id.adapter_readrecord_tv_type));
        assertEquals("文章", text(row(list, 1), R.id.adapter_readrecord_tv_type));

        MyTab.tapRow(list, 1);
        // Row 1 is the article, and tapping it must open its details with id 2.
        assertEquals("2", MyTab.started(activity, InfoDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void clearAsksThenEmptiesTheListAndTheServersCollection() throws IOException {
        open();
        MyTab.click(activity.findViewById(R.id.activity_my_collection_tv_clear_record));
        MyTab.confirm("确定要清除收藏记录吗");
        // Counted straight after the confirm, without waiting; the toast and the server's now
        // empty list are then awaited.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(TestServer.waitFor(() -> "已清除".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, MyTab.list(user, "collection/findCollectionList").size());
    }
}
