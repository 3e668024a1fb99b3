/*
 * Tests InfoDetailsActivity against the TestServer, using native graphics so that icon pixels
 * carry their real tint. Before each test a writer and a reader sign in: write() posts comments as
 * the writer, and detail(), comments() and replies() read server state, the first two with the
 * reader's token. open() builds the activity for an article id and waits until the title, the
 * comment adapter and the second recommended card are filled; the activity field it sets is what
 * text(), comment() and send() read. assertGated() signs the reader out, clicks, checks the toast
 * and the login dialog, and then signs the reader back in.
 */
package com.miteren.xyt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.adapter.ArticleInfoCommentAdapter;
import com.miteren.xyt.bean.T_User;
import com.miteren.xyt.system.DbUserData;
import com.taltelor.mvp.utils.ExtendMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static com.miteren.xyt.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article detail: body and state, recommendations, comments paged, posting comments and
 * replies, likes, collecting, following, sharing, the comments jump, the reward sheet and the way
 * to all replies of a comment. Native graphics, so the tinted icons have their real colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoDetailsActivityTest {
    /**
     * The exact tint that marks a liked, collected or selected icon when sampled at one pixel.
     */
    private static final int ORANGE = Color.parseColor("#F0804A");
    /** Another reader, who writes the comments a test starts from; then the signed-in reader. */
    private String writer, token;
    private JSONObject me;
    /**
     * Set by open(); every helper that reads views needs open() to have run first.
     */
    private InfoDetailsActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    @Before
    public void signIn() throws IOException {
        writer = TestServer.signIn("评论者").getString("token");
        me = TestServer.signIn("读者");
        token = me.getString("token");
    }

    private InfoDetailsActivity open(String id) {
        activity = Robolectric.buildActivity(InfoDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        ListView comments = activity.findViewById(R.id.activity_info_details_comments_lv_no_scroll_list);
        TextView card = activity.findViewById(R.id.activity_info_details_recommended_tv_name2);
        // The wait covers the title, the comment adapter and the second recommended card together,
        // so later assertions find each of them filled.
        assertTrue(waitFor(() -> text(R.id.tvName).length() > 0 && comments.getAdapter() != null && card.length() > 0));
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks as a user does: ButterKnife drops a click that follows another in the same frame. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private static boolean orange(ImageView icon) {
        // Samples pixel (24, 24) of the icon's bitmap, so the drawable must be a BitmapDrawable at
        // least 25 pixels square; the colour must equal ORANGE exactly.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24) == ORANGE;
    }

    /** Row i of a comment list, as the list's adapter makes it. */
    private static View row(ListView list, int i) {
        // No convertView is passed, so the row reflects the adapter's data at the moment of the
        // call.
        return list.getAdapter().getView(i, null, list);
    }

    private View comment(int i) {
        return row(activity.findViewById(R.id.activity_info_details_comments_lv_no_scroll_list), i);
    }

    /** Whether the first comment row shows count replies (false while the list reloads). */
    private boolean firstRowShowsReplies(int count) {
        ListView list = activity.findViewById(R.id.activity_info_details_comments_lv_no_scroll_list);
        // The nested list inside row 0 holds that comment's replies; the count check keeps row 0
        // from being built while a reload has emptied the adapter.
        return list.getAdapter().getCount() > 0 && ((ListView) comment(0).findViewById(R.id.adapter_article_info_comment_item_no_scroll_lv)).getAdapter().getCount() == count;
    }

    /** Types text into the open comment dialog and sends it. */
    private void send(String text) {
        // The dialog is found by the tag "dialog" and must already be open, from the input or a
        // reply button, or the lookup returns null.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_key_map_et_content)).setText(text);
        click(dialog.findViewById(R.id.dialog_key_map_tv_send));
    }

    private static void assertToast(String text) {
        assertTrue(waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Signed out, a click on the view asks for a login and opens the login dialog; then the reader signs in again. */
    private void assertGated(View view, String toast) {
        // An empty T_User makes the next click answer with the login toast and the login dialog.
        DbUserData.setT_user(new T_User());
        click(view);
        assertToast(toast);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_login_dialog_btn_login));
        // Dismissing the dialog and restoring the reader lets the rest of the test act signed in.
        ShadowDialog.getLatestDialog().dismiss();
        DbUserData.setT_user(me.toJSONString());
    }

    private JSONObject detail(String id) {
        return TestServer.post("information/infoDetail", "id", id, "token", token).getJSONObject("data");
    }

    private JSONArray comments(String id) {
        // A page size of 100 brings the whole list back in one page; index 0 is the newest
        // comment.
        return TestServer.post("comment/findInfoComments", "infoId", id, "pageSize", "100", "token", token).getJSONObject("data").getJSONArray("list");
    }

    private JSONArray replies(String parentId) {
        // Replies are read without a token and come back oldest first.
        return TestServer.post("comment/findSubComments", "parentId", parentId, "pageSize", "100").getJSONObject("data").getJSONArray("list");
    }

    /** The writer comments on an article (or replies); returns the new comment's id. */
    private String write(String infoId, String parentId, String text) {
        TestServer.post("comment/addComment", "token", writer, "infoId", infoId, "parentId", parentId, "context", text);
        // An empty parentId means a top-level comment, whose id is at index 0 as the newest; a
        // reply is the last entry, because replies are listed oldest first.
        JSONArray list = parentId.isEmpty() ? comments(infoId) : replies(parentId);
        return list.getJSONObject(parentId.isEmpty() ? 0 : list.size() - 1).getString("id");
    }

    @Test
    public void theDetailShowsTheArticleItsAuthorAndTheReadersLikeCollectAndFollow() {
        JSONObject before = detail("3");
        // After these two calls the screen shows the article as liked and its author as followed,
        // as the assertions below check.
        TestServer.post("like/updateLikeStatus", "token", token, "funcType", "1", "funcId", "3", "status", "0");
        TestServer.post("focus/updateFocusStatus", "token", token, "cusId", before.getString("cusId"), "status", "0");
        open("3");

        assertEquals(before.getString("title"), text(R.id.tvName));
        assertEquals(before.getString("nickname"), text(R.id.tvSource));
        assertEquals("作者：" + before.getString("author"), text(R.id.textAuthor));
        assertEquals("来源：" + before.getString("source"), text(R.id.textOrigin));
        // The article body reaches the WebView through loadDataWithBaseURL, and its data must
        // contain the server's context field.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.activity_info_details_webview)).getLastLoadDataWithBaseURL().data
                .contains(before.getString("context")));
        assertEquals("已关注", text(R.id.activity_info_details_tv_follow));
        assertTrue(orange(activity.findViewById(R.id.layout_comment_bottom_iv_praise)));
        assertFalse(orange(activity.findViewById(R.id.layout_comment_bottom_iv_collection)));
    }

    @Test
    public void aRecommendedCardOpensItsArticle() {
        open("5");
        // Clicking the second recommended card starts another InfoDetailsActivity; its id extra is
        // looked up to check that the card's title and nickname match that article.
        click(R.id.activity_info_details_recommended_ll_bg2);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), next.getComponent().getClassName());
        JSONObject card = detail(next.getStringExtra("id"));
        assertEquals(card.getString("title"), text(R.id.activity_info_details_recommended_tv_name2));
        assertEquals(card.getString("nickname"), text(R.id.activity_info_details_recommended_tv_author2));
    }

    @Test
    public void oneRecommendationFillsTheFirstCardWithoutACrash() {
        open("5");
        // A single recommendation carrying only id, title and readNum is fed straight to success()
        // to check that the first card fills and nothing throws.
        ExtendMap<String, Object> only = new ExtendMap<>();
        only.put("id", 1);
        only.put("title", "唯一的推荐");
        only.put("readNum", 7);

        activity.success(Collections.singletonList(only));
        // Idling runs the UI work that success() posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("唯一的推荐", text(R.id.activity_info_details_recommended_tv_name));
        // A readNum of 7 is shown as "7人阅读".
        assertEquals("7人阅读", text(R.id.activity_info_details_recommended_tv_number));
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPageOfComments() {
        // Comments are posted until the article has at least 21, each labelled with the count at
        // the time; total can be higher if the article already had more.
        while (comments("22").size() < 21) {
            write("22", "", "第" + comments("22").size() + "条");
        }
        int total = comments("22").size();
        open("22");
        ListView list = activity.findViewById(R.id.activity_info_details_comments_lv_no_scroll_list);
        // The first page holds 20 comments.
        assertEquals(20, list.getAdapter().getCount());

        // Advancing the main looper 100 ms lets delayed work from opening the screen run before
        // the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ScrollView) activity.findViewById(R.id.activity_info_details_scrollview)).scrollTo(0, 1000000);

        assertToast("滑动到底部了");
        // The next page adds up to 20 more rows, so the count becomes min(total, 40); with total
        // 21 that gives 21.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == Math.min(total, 40)));
    }

    @Test
    public void aCommentIsPostedAfterTheLoginGateAndTheEmptyCheck() {
        open("7");
        assertGated(activity.findViewById(R.id.etSearch), "评论前请先登录");

        click(R.id.etSearch);
        send("");
        assertToast("请先输入评论内容");
        // The text contains a newline, yet both the stored comment and the first row read "好文章"
        // without it.
        send("好\n文章");

        assertToast("评论成功");
        assertEquals("好文章", comments("7").getJSONObject(0).getString("context"));
        ListView list = activity.findViewById(R.id.activity_info_details_comments_lv_no_scroll_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0 && "好文章".equals(((ExtendMap<?, ?>) list.getItemAtPosition(0)).get("context"))));

        // A post's reply empties the rows until the reload answers: the list may lay out meanwhile.
        ((ArticleInfoCommentAdapter) list.getAdapter()).addCommentSuccess("");
        // Laying the list out one pixel taller forces a layout pass while the rows are empty.
        list.layout(0, 0, list.getWidth(), list.getHeight() + 1);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
    }

    @Test
    public void aReplyToACommentIsPostedUnderIt() {
        // The writer's top-level comment becomes row 0, and its id is the parent for the reply.
        String parent = write("9", "", "一级评论");
        open("9");
        View reply = comment(0).findViewById(R.id.adapter_article_info_comment_item_iv_reply);
        // After the gate the reader is signed in again and the login dialog is closed, so the next
        // click opens the comment dialog.
        assertGated(reply, "评论前请先登录");
        click(reply);
        send("");
        assertToast("请先输入评论内容");
        send("回复一级");

        assertToast("评论成功");
        assertEquals("回复一级", replies(parent).getJSONObject(0).getString("context"));
        // Row 0's nested reply list shows one reply once the comment list has reloaded.
        assertTrue(waitFor(() -> firstRowShowsReplies(1)));
    }

    @Test
    public void aReplyToAReplyNamesItAndShowsInTheNestedList() {
        String parent = write("10", "", "一级评论");
        String reply = write("10", parent, "二级回复");
        open("10");
        ListView nested = comment(0).findViewById(R.id.adapter_article_info_comment_item_no_scroll_lv);
        View replyToReply = row(nested, 0).findViewById(R.id.adapter_article_info_comment_item_item_iv_reply);
        assertGated(replyToReply, "评论前请先登录");
        click(replyToReply);
        send("");
        assertToast("请先输入评论内容");
        send("回复二级");

        assertToast("评论成功");
        // Index 1 holds the new reply, because the writer's reply at index 0 came first.
        JSONObject added = replies(parent).getJSONObject(1);
        assertEquals(reply, added.getString("replyId"));
        // The new reply names the writer, who wrote the reply being answered.
        assertEquals("评论者", added.getString("replyName"));
        assertTrue(waitFor(() -> firstRowShowsReplies(2)));
    }

    @Test
    public void likingTheArticleTintsAndCountsAndUnlikesAndIsGated() {
        // The like count is read before the screen opens, so the server's increase can be checked
        // exactly.
        int likes = detail("11").getIntValue("likeNum");
        open("11");
        click(R.id.layout_comment_bottom_iv_praise);
        assertTrue(orange(activity.findViewById(R.id.layout_comment_bottom_iv_praise)));
        assertTrue(waitFor(() -> detail("11").getIntValue("isLike") == 1));
        // One like raises the server's count by exactly one.
        assertEquals(likes + 1, detail("11").getIntValue("likeNum"));

        click(R.id.layout_comment_bottom_iv_praise);
        assertFalse(orange(activity.findViewById(R.id.layout_comment_bottom_iv_praise)));
        assertTrue(waitFor(() -> detail("11").getIntValue("isLike") == 0));
        // The gate is checked last, with this icon's own toast.
        assertGated(activity.findViewById(R.id.layout_comment_bottom_iv_praise), "请先登录");
    }

    @Test
    public void likingACommentCountsItOnTheRowAndTheServer() {
        String id = write("13", "", "可以点赞的评论");
        open("13");
        View row = comment(0);
        assertGated(row.findViewById(R.id.adapter_article_info_comment_item_iv_dianzhan), "点赞前请先登录");
        // Row 0 is the comment written above, as the id check at the end confirms, and it starts
        // with no likes.
        assertEquals("0", ((TextView) row.findViewById(R.id.adapter_article_info_comment_item_tv_num)).getText().toString());
        click(row.findViewById(R.id.adapter_article_info_comment_item_iv_dianzhan));

        assertEquals("1", ((TextView) row.findViewById(R.id.adapter_article_info_comment_item_tv_num)).getText().toString());
        // A freshly built row also shows 1, so the adapter's data changed, not only the row on
        // screen.
        assertEquals("1", ((TextView) comment(0).findViewById(R.id.adapter_article_info_comment_item_tv_num)).getText().toString());
        assertTrue(orange(row.findViewById(R.id.adapter_article_info_comment_item_iv_dianzhan)));
        assertTrue(waitFor(() -> comments("13").getJSONObject(0).getIntValue("likeCount") == 1));
        assertEquals(id, comments("13").getJSONObject(0).getString("id"));
    }

    @Test
    public void collectingTintsTheIconAndSaysSoBothWays() {
        open("14");
        click(R.id.layout_comment_bottom_iv_collection);
        assertToast("已收藏");
        assertTrue(orange(activity.findViewById(R.id.layout_comment_bottom_iv_collection)));
        // The toast has already been awaited, so the server is read right away.
        assertEquals(1, detail("14").getIntValue("isCollection"));

        click(R.id.layout_comment_bottom_iv_collection);
        assertToast("取消收藏");
        assertEquals(0, detail("14").getIntValue("isCollection"));
    }

    @Test
    public void followingTheAuthorFlipsTheButtonBothWays() {
        open("16");
        click(R.id.activity_info_details_tv_follow);
        assertToast("已关注");
        assertEquals("已关注", text(R.id.activity_info_details_tv_follow));
        assertEquals(1, detail("16").getIntValue("isFocus"));

        click(R.id.activity_info_details_tv_follow);
        assertToast("取消关注");
        assertEquals("关注", text(R.id.activity_info_details_tv_follow));
        assertEquals(0, detail("16").getIntValue("isFocus"));
    }

    @Test
    public void shareWithoutWeChatSaysItIsNotInstalled() {
        open("17");
        click(R.id.layout_comment_bottom_iv_shape);
        // No WeChat client is installed under Robolectric, so sharing answers with this toast.
        assertToast("您还未安装微信客户端");
    }

    @Test
    public void theCommentBadgeScrollsDownToTheComments() {
        open("17");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScrollView scroll = activity.findViewById(R.id.activity_info_details_scrollview);
        // The scroll view starts at the top.
        assertEquals(0, scroll.getScrollY());

        click(R.id.layout_comment_bottom_iv_add);

        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void theRewardButtonOpensTheRewardSheetWhichCloses() {
        open("17");
        click(R.id.tvReward);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The reward sheet must be a BottomSheetDialog and must be showing; its close icon
        // dismisses it.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());

        click(sheet.findViewById(R.id.view_bottom_reward_iv_close));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void seeAllRepliesOpensTheReplyScreenOfThatComment() {
        String parent = write("19", "", "有三条回复的评论");
        for (int i = 0; i < 3; i++) {
            write("19", parent, "回复" + i);
        }
        open("19");
        TextView all = comment(0).findViewById(R.id.adapter_article_info_comment_item_tv_to_all);
        // The label counts the three replies written above.
        assertEquals("查看全部3条回复", all.getText().toString());
        assertGated(all, "查看前请先登录");

        click(all);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleCommentActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the article id, the parent comment id and the parent comment as JSON,
        // the same extras the reply screen is opened with elsewhere.
        assertEquals("19", next.getStringExtra("id"));
        assertEquals(parent, next.getStringExtra("parentId"));
        assertEquals("有三条回复的评论", JSON.parseObject(next.getStringExtra("commentJson")).getString("context"));
    }

}
