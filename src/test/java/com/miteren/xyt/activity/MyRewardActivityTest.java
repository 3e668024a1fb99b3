/*
 * Robolectric tests of the reward list screen reached from the My tab, run against a local test
 * server that is started once for the class. The first test logs in a seeded account and stores
 * that user through DbUserData so the app starts signed in. It then fetches the reward list
 * straight from the server, opens the screen through the My tab, waits until the adapter holds as
 * many rows as the server returned, and compares the first drawn row with entry 0. The second test
 * signs in a fresh user and waits for the no-data layout to become visible.
 */
package com.miteren.xyt.activity;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.system.DbUserData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My tips, opened from the My tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRewardActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    @Test
    public void theTipsTheUserGaveAreListed() throws IOException {
        JSONObject demo = TestServer.post("customer/login", "loginName", "13900000000", "password", "123456").getJSONObject("data");
        DbUserData.setT_user(demo.toJSONString());
        // Entry 0 of the server reply is compared with row 0 of the list, so the screen is
        // expected to keep the server's order.
        JSONObject newest = MyTab.list(demo, "order/myRewardList").getJSONObject(0);
        ListView list = MyTab.open(R.id.rlMessage, MyRewardActivity.class).findViewById(R.id.activity_my_reward_lv_list);
        // The adapter fills asynchronously. Reading row 0 before the count matches the server's
        // list size could find an empty list.
        MyTab.waitRows(list, MyTab.list(demo, "order/myRewardList").size());

        View first = row(list, 0);
        assertEquals(newest.getString("title"), text(first, R.id.adapter_reward_item_tv_title));
        // An infoType of 1 maps to the first label, and any other value maps to the second.
        assertEquals(newest.getIntValue("infoType") == 1 ? "文章" : "视频", text(first, R.id.adapter_reward_item_tv_type));
        assertEquals(newest.getString("authorName"), text(first, R.id.adapter_reward_item_tv_nickname));
        assertEquals("￥" + newest.getString("amount"), text(first, R.id.adapter_reward_item_tv_money));
    }

    @Test
    public void aUserWhoGaveNoTipsSeesTheNoDataNote() throws IOException {
        TestServer.signIn("新人");
        MyRewardActivity activity = MyTab.open(R.id.rlMessage, MyRewardActivity.class);
        assertTrue(TestServer.waitFor(() -> activity.findViewById(R.id.activity_my_reward_ll_no_data).getVisibility() == View.VISIBLE));
    }
}
