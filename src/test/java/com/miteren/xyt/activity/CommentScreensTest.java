/*
 * Tests the video comment list screen and the single-comment reply screen against the TestServer.
 * Before each test, a writer account posts one comment on the video and two replies to it, and
 * then the reader signs in; the me and parent fields let newest() and replies() read server state
 * back. Screens open through open(), which waits until the list adapter has rows. Clicks idle the
 * main looper before and after, so that posted work finishes before assertions run. Login gates
 * are exercised by storing an empty T_User first and the reader's JSON afterwards.
 */
package com.miteren.xyt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.adapter.SingleCommentAdapter;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.system.DbUserData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.miteren.xyt.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MoreCommentActivity (a video's comments) and SingleCommentActivity (a comment and its replies):
 * listing, posting, liking and replying, with their login gates.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    /**
     * The infoId that every comment and reply in these tests is posted on.
     */
    private static final String VIDEO = "104";
    private String writer;
    private JSONObject me;
    /**
     * The id of the writer's top-level comment, read back from the server; reply queries and
     * SingleCommentActivity intents both use it.
     */
    private String parent;

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    /** Another user comments on the video and replies to it twice; then the reader signs in. */
    @Before
    public void aCommentWithTwoReplies() throws IOException {
        writer = TestServer.signIn("评论者").getString("token");
        TestServer.post("comment/addComment", "token", writer, "infoId", VIDEO, "context", "视频评论");
        // JUnit makes a new instance for each test, so me is still null here and newest() sends an
        // empty token; the comment just posted is the newest, at index 0.
        parent = newest().getString("id");
        TestServer.post("comment/addComment", "token", writer, "infoId", VIDEO, "parentId", parent, "context", "第一条回复");
        TestServer.post("comment/addComment", "token", writer, "infoId", VIDEO, "parentId", parent, "context", "第二条回复");
        me = TestServer.signIn("读者");
    }

    /** The newest comment on the video, as the server shows it to the reader. */
    private JSONObject newest() {
        // Index 0 of the first page is the newest comment; during setup me is null, so the token
        // is empty.
        return TestServer.post("comment/findInfoComments", "infoId", VIDEO, "token", me == null ? "" : me.getString("token"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private JSONArray replies() {
        // Replies come back oldest first: the tests read index 0 as the first setup reply and
        // index 2 as the reply a test adds.
        return TestServer.post("comment/findSubComments", "parentId", parent, "token", me.getString("token")).getJSONObject("data").getJSONArray("list");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent, int list) {
        // setup() drives the activity to resumed, but rows arrive later; the assertion fails if
        // waitFor gives up before the adapter exists and has rows.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ListView rows = activity.findViewById(list);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        return activity;
    }

    private MoreCommentActivity more() {
        return open(MoreCommentActivity.class, new Intent().putExtra("id", VIDEO), R.id.activity_more_comment_lv);
    }

    private SingleCommentActivity single() {
        // The reply screen gets the video id, the parent comment id, and the parent comment as the
        // server returns it, serialised to JSON.
        Intent intent = new Intent().putExtra("id", VIDEO).putExtra("parentId", parent).putExtra("commentJson", newest().toJSONString());
        return open(SingleCommentActivity.class, intent, R.id.activity_single_comment_lv);
    }

    private static View row(Activity activity, int list, int i) {
        ListView rows = activity.findViewById(list);
        // Passing no convertView builds a fresh row from the adapter's current data rather than
        // reusing a view already on screen.
        return rows.getAdapter().getView(i, null, rows);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Idling first runs any messages that are still pending, and idling afterwards runs
        // whatever the click itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(String text) {
        assertTrue(waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the comment dialog by the input, sends nothing (refused), then sends text. */
    private static void post(AppCompatActivity activity, String text) {
        // Clicking the input opens the comment dialog that send() finds by its fragment tag.
        click(activity.findViewById(R.id.etSearch));
        send(activity, "");
        assertToast("请先输入评论内容");
        send(activity, text);
        assertToast("评论成功");
    }

    private static void send(AppCompatActivity activity, String text) {
        // The dialog must already be shown under the tag "dialog", by clicking the input or a
        // reply button; otherwise findFragmentByTag returns null and the next line fails.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_key_map_et_content)).setText(text);
        click(dialog.findViewById(R.id.dialog_key_map_tv_send));
    }

    /** Whether row 0 of a list shows text, once the reloaded list has rows. */
    private static boolean firstRowSays(Activity activity, int list, int id, String text) {
        ListView rows = activity.findViewById(list);
        // The count check keeps row 0 from being built while a reload has emptied the adapter.
        return rows.getAdapter().getCount() > 0 && text.equals(text(row(activity, list, 0), id));
    }

    @Test
    public void aVideosCommentsAreListedAndOneIsPostedAfterTheLoginGate() {
        // With an empty T_User stored, clicking the input below brings up the login toast instead
        // of the dialog.
        DbUserData.setT_user(new T_User());
        MoreCommentActivity activity = more();
        assertEquals("文章评论", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("视频评论", text(row(activity, R.id.activity_more_comment_lv, 0), R.id.adapter_more_comment_tv_content));
        click(activity.findViewById(R.id.etSearch));
        assertToast("评论前请先登录");

        // Storing the reader's JSON signs them in for the rest of the test.
        DbUserData.setT_user(me.toJSONString());
        post(activity, "我也来说");

        // The server holds the new comment before the screen is checked, and the screen may show
        // it only after a reload.
        assertEquals("我也来说", newest().getString("context"));
        assertTrue(waitFor(() -> firstRowSays(activity, R.id.activity_more_comment_lv, R.id.adapter_more_comment_tv_content, "我也来说")));
    }

    @Test
    public void likingAVideoCommentAsksForALoginThenCountsIt() {
        DbUserData.setT_user(new T_User());
        MoreCommentActivity activity = more();
        View row = row(activity, R.id.activity_more_comment_lv, 0);
        click(row.findViewById(R.id.adapter_more_comment_iv_dianzhan));
        assertToast("点赞前请先登录");
        // The refused like leaves the row's count at "0".
        assertEquals("0", text(row, R.id.adapter_more_comment_tv_num));

        DbUserData.setT_user(me.toJSONString());
        click(row.findViewById(R.id.adapter_more_comment_iv_dianzhan));

        // The row view already on screen updates in place, and a freshly built row also shows 1,
        // so the adapter's data changed as well as the view.
        assertEquals("1", text(row, R.id.adapter_more_comment_tv_num));
        assertEquals("1", text(row(activity, R.id.activity_more_comment_lv, 0), R.id.adapter_more_comment_tv_num));
        assertTrue(waitFor(() -> newest().getIntValue("likeCount") == 1));
    }

    @Test
    public void replyOpensTheReplyScreenWithTheCommentItsRepliesAndTheirNumber() {
        MoreCommentActivity more = more();
        click(row(more, R.id.activity_more_comment_lv, 0).findViewById(R.id.adapter_more_comment_tv_reply));
        // The reply button starts the next activity; its recorded intent is reused to open that
        // screen directly.
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(parent, intent.getStringExtra("parentId"));

        SingleCommentActivity activity = open(SingleCommentActivity.class, intent, R.id.activity_single_comment_lv);

        assertEquals("回复评论", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        // The count of two comes from the two replies posted in setup.
        assertEquals("共有回复（2条）", text(activity.getWindow().getDecorView(), R.id.activity_single_comment_tv_all_comment_number));
        assertEquals("评论者", text(activity.getWindow().getDecorView(), R.id.activity_single_comment_tv_nickname));
        assertEquals("视频评论", text(activity.getWindow().getDecorView(), R.id.activity_single_comment_tv_content));
        assertEquals(2, ((ListView) activity.findViewById(R.id.activity_single_comment_lv)).getAdapter().getCount());
        // Row 1 holds the second reply, because replies are listed oldest first.
        assertEquals("第二条回复", text(row(activity, R.id.activity_single_comment_lv, 1), R.id.adapter_single_comment_tv_content));
    }

    @Test
    public void theCommentAndAReplyAreLikedOnTheReplyScreen() {
        SingleCommentActivity activity = single();
        click(activity.findViewById(R.id.activity_single_comment_iv_dianzhan));
        View reply = row(activity, R.id.activity_single_comment_lv, 0);
        click(reply.findViewById(R.id.adapter_single_comment_iv_dianzhan));

        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.activity_single_comment_tv_num));
        assertEquals("1", text(reply, R.id.adapter_single_comment_tv_num));
        assertEquals("1", text(row(activity, R.id.activity_single_comment_lv, 0), R.id.adapter_single_comment_tv_num));
        // The server must show one like on the parent comment and one on reply 0, the reply that
        // was tapped.
        assertTrue(waitFor(() -> newest().getIntValue("likeCount") == 1 && replies().getJSONObject(0).getIntValue("likeCount") == 1));
    }

    @Test
    public void aReplyOnTheReplyScreenIsPostedAfterTheLoginGateAndListed() {
        DbUserData.setT_user(new T_User());
        SingleCommentActivity activity = single();
        click(activity.findViewById(R.id.etSearch));
        assertToast("评论前请先登录");

        DbUserData.setT_user(me.toJSONString());
        post(activity, "我的回复");

        // Index 2 is the reply just added, after the two from setup.
        assertEquals("我的回复", replies().getJSONObject(2).getString("context"));
        ListView rows = activity.findViewById(R.id.activity_single_comment_lv);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));

        // A post's reply empties the rows until the reload answers: the list may lay out meanwhile.
        ((SingleCommentAdapter) rows.getAdapter()).addCommentSuccess("");
        rows.layout(0, 0, rows.getWidth(), rows.getHeight() + 1);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));
    }

    @Test
    public void aReplyToAReplyNamesItsAuthor() {
        SingleCommentActivity activity = single();
        // The reply button on row 0 opens the comment dialog aimed at that reply, the first one
        // from setup.
        click(row(activity, R.id.activity_single_comment_lv, 0).findViewById(R.id.adapter_single_comment_iv_reply));
        send(activity, "");
        assertToast("请先输入评论内容");
        send(activity, "回复第一条");
        assertToast("评论成功");

        JSONObject added = replies().getJSONObject(2);
        // The new reply's replyId points to reply 0.
        assertEquals(replies().getJSONObject(0).getString("id"), added.getString("replyId"));
        ListView rows = activity.findViewById(R.id.activity_single_comment_lv);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));
        // Row 2 names the writer, who wrote reply 0, as the author being answered.
        assertEquals("评论者", text(row(activity, R.id.activity_single_comment_lv, 2), R.id.adapter_single_comment_tv_replyName));
    }
}
