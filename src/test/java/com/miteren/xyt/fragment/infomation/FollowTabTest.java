/*
 * Drives the follow page of the information tab's pager under Robolectric against TestServer.
 * openTab builds MainActivity, waits for the five channel titles, taps title 3, and keeps
 * MyFollowFragment's view in tab; the authors, latest and text helpers read views from it. reader
 * signs a user in and records two follows and one read on the server, and tests that need the
 * signed-in sections call it before openTab. Expected values are fetched from the server with the
 * same author id and page size the screen is checked against. follows uses the saved token to read
 * the server's follow list.
 */
package com.miteren.xyt.fragment.infomation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.activity.AuthorArticleListActivity;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.MainActivity;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.fragment.InformationFragment;
import com.miteren.xyt.system.DbUserData;
import com.taltelor.mvp.utils.ExtendMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.miteren.xyt.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The follow tab (page 3 of the information tab): recommended authors and following them, the
 * signed-in reader's recently updated authors with the top one's latest articles, the ways to an
 * author's articles, and signing in from the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {
    private MainActivity main;
    private View tab;
    /**
     * Token of the signed-in reader, set by reader or directly by a test; follows needs it.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    /** A reader who follows authors 2 and 5 and has lately read an article of author 5. */
    private JSONObject reader() throws IOException {
        JSONObject me = TestServer.signIn("关注者");
        token = me.getString("token");
        // Status "0" records a follow of authors 2 and 5.
        TestServer.post("focus/updateFocusStatus", "token", token, "cusId", "2", "status", "0");
        TestServer.post("focus/updateFocusStatus", "token", token, "cusId", "5", "status", "0");
        // Reading article 9 is what is expected to put author 5 first among the recent authors.
        TestServer.post("information/infoDetail", "token", token, "id", "9");
        return me;
    }

    /** Opens MainActivity and taps the channel title of the follow tab. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment info = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InformationFragment).findFirst().get();
        RecyclerView titles = info.getView().findViewById(R.id.fragment_information_rv);
        // Channel title 3 is the follow page, so setup waits until all five titles exist before
        // tapping it.
        assertTrue(waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 5));
        titles.findViewHolderForAdapterPosition(3).itemView.performClick();
        tab = info.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof MyFollowFragment).findFirst().get().getView();
        // Waits only for an adapter to be set on the recommended list, not for any particular row
        // count.
        assertTrue(waitFor(() -> authors().getAdapter() != null));
    }

    private ListView authors() {
        return tab.findViewById(R.id.fragment_my_follow_lv_random);
    }

    private ListView latest() {
        return tab.findViewById(R.id.fragment_my_follow_lv_first);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void assertOpensAuthor(String cusId, String nickname) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorArticleListActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read as an int, so the string id is parsed before comparing; 0 means the
        // extra is missing.
        assertEquals(Integer.parseInt(cusId), next.getIntExtra("cusId", 0));
        assertEquals(nickname, next.getStringExtra("nickname"));
    }

    private boolean follows(String cusId) {
        // True when any entry in data.list of the reader's follow list has the given cusId,
        // compared as a string.
        return TestServer.post("focus/myFocusList", "token", token).getJSONObject("data").getJSONArray("list").stream()
                .anyMatch(a -> ((JSONObject) a).getString("cusId").equals(cusId));
    }

    @Test
    public void recommendedAuthorsShowTheirArticlesAndFollowFromTheButton() throws IOException {
        token = TestServer.signIn("关注者").getString("token");
        openTab();
        // The recommended list holds two authors, so positions 0 and 1 are the only ones used.
        assertEquals(2, authors().getAdapter().getCount());
        ExtendMap<?, ?> author = (ExtendMap<?, ?>) authors().getAdapter().getItem(0);
        String cusId = author.get("cusId").toString();
        // A null convertView makes the adapter inflate a fresh row for author 0.
        View row = authors().getAdapter().getView(0, null, authors());
        assertEquals(author.get("nickname"), text(row, R.id.adapter_my_follow_random_item_tv_nickname));
        JSONArray articles = TestServer.post("information/infoListByCustomerId", "cusId", cusId, "pageSize", "3").getJSONObject("data").getJSONArray("list");
        // The row's nested list shows as many articles as the server returns for that author with
        // pageSize 3.
        assertEquals(articles.size(), ((ListView) row.findViewById(R.id.adapter_my_follow_random_item_no_scroll_lv)).getAdapter().getCount());
        TextView follow = row.findViewById(R.id.adapter_my_follow_random_item_tv_follow);

        follow.performClick();
        // The button's text changes as soon as it is tapped, while the follow itself is checked on
        // the server by the wait that follows.
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(waitFor(() -> follows(cusId)));
        // The row's view, bound again for the other author, shows and sends that author's state.
        String other = ((ExtendMap<?, ?>) authors().getAdapter().getItem(1)).get("cusId").toString();
        // Passing the same row as convertView rebinds it to author 1, who is not followed, so the
        // button shows the follow state again.
        authors().getAdapter().getView(1, row, authors());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitFor(() -> follows(other)));
        // Bound back to author 0, who is now followed, the tap unfollows, and the server drops
        // that author.
        authors().getAdapter().getView(0, row, authors());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        assertTrue(waitFor(() -> !follows(cusId)));
    }

    @Test
    public void aRecommendedAuthorRowOpensThatAuthorsArticles() {
        openTab();
        ExtendMap<?, ?> author = (ExtendMap<?, ?>) authors().getAdapter().getItem(1);

        // Clicks the row at position 1 with id 1, which opens that author's articles with their
        // cusId and nickname.
        authors().performItemClick(authors().getAdapter().getView(1, null, authors()), 1, 1);

        assertOpensAuthor(author.get("cusId").toString(), author.get("nickname").toString());
    }

    @Test
    public void signedInTheRecentAuthorsAndTheTopOnesLatestArticlesShow() throws IOException {
        reader();
        openTab();
        JSONArray recent = TestServer.post("focus/lastAuthorList", "token", token).getJSONArray("data");
        // The server's recent-author list puts author 5 first after the read of article 9.
        assertEquals("5", recent.getJSONObject(0).getString("cusId"));
        assertTrue(waitFor(() -> latest().getAdapter() != null));

        assertEquals(View.GONE, tab.findViewById(R.id.fragment_my_follow_tv_login).getVisibility());
        // The strip shows both followed authors, 2 and 5.
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.fragment_my_follow_rv_list_recode)).getAdapter().getItemCount());
        assertEquals("区域财经", text(tab, R.id.fragment_my_follow_tv_author_nickname_first));
        // The header's time is the readTime of the first entry in the server's recent-author list.
        assertEquals(recent.getJSONObject(0).getString("readTime"), text(tab, R.id.fragment_my_follow_tv_datetime_first));
        JSONArray articles = TestServer.post("information/infoListByCustomerId", "cusId", "5", "pageSize", "5").getJSONObject("data").getJSONArray("list");
        // The latest-articles list matches author 5's articles fetched with pageSize 5, in count
        // and first title.
        assertEquals(articles.size(), latest().getAdapter().getCount());
        assertEquals(articles.getJSONObject(0).getString("title"), text(latest().getAdapter().getView(0, null, latest()), R.id.adapter_my_follow_first_item_tv_title));

        // Tapping the first latest article opens InfoDetailsActivity with that article's id.
        latest().performItemClick(latest().getAdapter().getView(0, null, latest()), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(articles.getJSONObject(0).getString("id"), next.getStringExtra("id"));
    }

    @Test
    public void theHeaderAndStripAvatarsOpenTheirAuthorsArticles() throws IOException {
        reader();
        openTab();
        RecyclerView strip = tab.findViewById(R.id.fragment_my_follow_rv_list_recode);
        // Waits for both the strip's adapter and the header's nickname, since both are tapped
        // below.
        assertTrue(waitFor(() -> strip.getAdapter() != null && "区域财经".equals(text(tab, R.id.fragment_my_follow_tv_author_nickname_first))));

        tab.findViewById(R.id.fragment_my_follow_civ_head_first).performClick();
        assertOpensAuthor("5", "区域财经");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // In the strip, position 1 is author 2, so its avatar opens that author's articles.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_my_article_readrecord_civ_head).performClick();
        assertOpensAuthor("2", "制造前沿");
    }

    @Test
    public void signingInFromTheTabShowsTheFollowedSections() throws IOException {
        String mobile = reader().getString("mobile");
        // The follows and the read stay on the server, but the stored user is cleared, so the tab
        // opens signed out.
        DbUserData.setT_user(new T_User());
        openTab();
        View login = tab.findViewById(R.id.fragment_my_follow_tv_login);
        // While signed out, the header section for the top author is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_my_follow_cl_first_bg).getVisibility());

        login.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.view_login_dialog_et_phone)).setText(mobile);
        dialog.findViewById(R.id.view_login_dialog_tv_get_code).performClick();
        assertTrue(waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) dialog.findViewById(R.id.view_login_dialog_et_code)).setText(TestServer.start().codeOf(mobile));
        dialog.findViewById(R.id.view_login_dialog_btn_login).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Advances the main looper by 2000 ms so the tab's work after login can run before the
        // header is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(waitFor(() -> "区域财经".equals(text(tab, R.id.fragment_my_follow_tv_author_nickname_first))));
        // After login, the login prompt is hidden and the header and latest-articles list show.
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_my_follow_cl_first_bg).getVisibility());
        assertEquals(View.VISIBLE, latest().getVisibility());
    }

}
