/*
 * Robolectric tests of VideoPlayActivity in native graphics mode, so the pixels of tinted icons
 * can be sampled. open builds the screen with an id and an empty videoUrl, then waits until the
 * title and the related list have both loaded. It stores the screen in a field that the text,
 * click and orange helpers read. The tests compare the server's detail with the screen and drive
 * the VideoView's prepared and error listeners with a shadow MediaPlayer. They also tap a related
 * video and check the login prompts when signed out. Finally, signed in, they re-read the detail
 * and the comment page to confirm that liking, collecting, following and commenting reached the
 * server.
 */
package com.miteren.xyt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static com.miteren.xyt.TestServer.post;
import static com.miteren.xyt.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video screen: the detail and its playback, the related videos, and liking, collecting,
 * following and commenting with their login gates. Native graphics, for the tinted icons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayActivityTest {
    /**
     * Set by open and read by the helpers, so each test must call open first.
     */
    private VideoPlayActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    private VideoPlayActivity open(String id) {
        // The URL extra is left empty. The test later expects the VideoView to hold the detail's
        // videoUrl, so the screen must take its URL from the detail reply.
        Intent intent = new Intent().putExtra("id", id).putExtra("videoUrl", "");
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ListView related = activity.findViewById(R.id.activity_video_play_lv_list);
        // The title and the related adapter arrive from separate asynchronous replies, so both are
        // waited for.
        assertTrue(waitFor(() -> text(R.id.activity_video_play_tv_title).length() > 0 && related.getAdapter() != null));
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling before and after each tap lets consecutive taps through this helper all be
        // accepted, since ButterKnife takes one tap per turn of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean orange(int id) {
        // This samples the pixel at (24, 24) of the icon's bitmap and compares it with the active
        // orange. Native graphics mode gives real pixels to read.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getPixel(24, 24) == Color.parseColor("#F0804A");
    }

    private static void assertToast(String text) {
        assertTrue(waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * With an empty token the detail reflects a signed-out view. With a user's token it carries
     * that user's isLike, isCollection and isFocus flags.
     */
    private static JSONObject detail(String id, String token) throws IOException {
        return post("information/videoDetail", "id", id, "token", token).getJSONObject("data");
    }

    @Test
    public void theDetailShowsAndItsVideoPlaysLoopingOrSaysItFailed() throws IOException {
        // The detail is fetched before the screen opens, because opening it counts a play. The
        // screen then shows readNum + 1; for example, a readNum of 41 shows 42 plays.
        JSONObject video = detail("102", "");
        open("102");

        assertEquals(video.getString("title"), text(R.id.activity_video_play_tv_title));
        assertEquals("原创 | " + (video.getIntValue("readNum") + 1) + "次播放", text(R.id.activity_video_play_tv_play_num));
        assertEquals(video.getString("likeNum"), text(R.id.activity_video_play_tv_dianzhan));
        assertEquals(video.getString("source"), text(R.id.activity_video_play_tv_author));
        assertEquals("关注", text(R.id.activity_video_play_tv_follow));
        VideoView view = activity.findViewById(R.id.activity_video_play_videoView);
        assertEquals(video.getString("videoUrl"), shadowOf(view).getVideoURIString());

        // A 1000 ms media entry is registered for the URL so the shadow player has media info to
        // prepare from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getString("videoUrl")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getString("videoUrl"));
        player.prepare();
        // This calls the listener the screen installed on the VideoView, handing it this player.
        // The screen should hide the loading layout and start the player looping.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_video_play_ll_loading).getVisibility());
        assertTrue(player.isPlaying() && player.isLooping());

        // The screen's error listener replaces the loading text with a failure message.
        shadowOf(view).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("视频加载失败", text(R.id.activity_video_play_tv_loading));
    }

    @Test
    public void aRelatedVideoOpensOnTop() throws IOException {
        open("102");
        ListView related = activity.findViewById(R.id.activity_video_play_lv_list);
        // The related list is expected to match the first page of the server's video list one for
        // one.
        JSONArray videos = post("information/videoList").getJSONObject("data").getJSONArray("list");
        assertEquals(videos.size(), related.getAdapter().getCount());

        // Tapping row 3 should start the same screen again, carrying that entry's id and videoUrl
        // as extras.
        related.performItemClick(related.getAdapter().getView(3, null, related), 3, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(videos.getJSONObject(3).getString("id"), next.getStringExtra("id"));
        assertEquals(videos.getJSONObject(3).getString("videoUrl"), next.getStringExtra("videoUrl"));
    }

    @Test
    public void signedOutEachActionAsksForALogin() {
        // No user signs in here, so each action should be refused with its own toast.
        open("103");
        click(R.id.layout_comment_bottom_iv_praise);
        assertToast("点赞前请先登录");
        click(R.id.layout_comment_bottom_iv_collection);
        assertToast("收藏前请先登录");
        click(R.id.activity_video_play_tv_follow);
        assertToast("关注前请先登录");
        click(R.id.etSearch);
        assertToast("评论前请先登录");
    }

    @Test
    public void signedInLikeCollectFollowAndCommentReachTheServer() throws IOException {
        String token = TestServer.signIn("看视频的人").getString("token");
        // The comment count is read before opening, so a single new comment can be checked as
        // count + 1.
        long comments = post("comment/findInfoComments", "infoId", "103").getJSONObject("data").getLongValue("totalRow");
        open("103");

        click(R.id.layout_comment_bottom_iv_praise);
        // A like shows no toast, so the icon's tint is what confirms it.
        assertTrue(orange(R.id.layout_comment_bottom_iv_praise));
        click(R.id.layout_comment_bottom_iv_collection);
        assertToast("已收藏");
        click(R.id.activity_video_play_tv_follow);
        assertToast("已关注");
        assertEquals("已关注", text(R.id.activity_video_play_tv_follow));
        JSONObject video = detail("103", token);
        assertEquals(1, video.getIntValue("isLike"));
        assertEquals(1, video.getIntValue("isCollection"));
        assertEquals(1, video.getIntValue("isFocus"));

        click(R.id.etSearch);
        // The comment box opens a DialogFragment tagged "dialog", and its Dialog holds the input
        // and send views.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // Sending with the content empty is refused locally with a toast.
        dialog.findViewById(R.id.dialog_key_map_tv_send).performClick();
        assertToast("请先输入评论内容");
        ((EditText) dialog.findViewById(R.id.dialog_key_map_et_content)).setText("好看");
        dialog.findViewById(R.id.dialog_key_map_tv_send).performClick();
        assertToast("评论成功");
        JSONObject page = post("comment/findInfoComments", "infoId", "103").getJSONObject("data");
        assertEquals(comments + 1, page.getLongValue("totalRow"));
        // The new comment is expected first in the list, and its text is held in the "context"
        // field.
        assertEquals("好看", page.getJSONArray("list").getJSONObject(0).getString("context"));
    }
}
