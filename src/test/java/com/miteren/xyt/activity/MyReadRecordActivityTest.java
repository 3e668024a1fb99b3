/*
 * Checks MyReadRecordActivity after the user read article 3 and then video 104: which screen each
 * row opens, that a video row's frame arrives after the bind, and that clearing empties the
 * server's history even when tapped before the list has loaded. read fetches the details that make
 * up the history, open starts the screen from the My tab, and the fields they set are shared
 * within each test.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.taltelor.mvp.utils.ExtendMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static com.miteren.xyt.activity.MyTab.row;
import static com.miteren.xyt.activity.MyTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reading history, opened from the My tab after the user read article 3 and then video 104.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReadRecordActivityTest {

    private JSONObject user;
    private MyReadRecordActivity activity;
    private ListView list;

    @BeforeClass
    public static void server() throws IOException {
        TestServer.start();
    }

    private void read() throws IOException {
        user = TestServer.signIn("读者");
        // Article first, then video, so the video is newest and is row 0.
        MyTab.post(user, "information/infoDetail", "id", "3");
        MyTab.post(user, "information/videoDetail", "id", "104");
    }

    private void open() {
        activity = MyTab.open(R.id.llRead, MyReadRecordActivity.class);
        list = activity.findViewById(R.id.activity_my_readrecord_lv_list);
    }

    @Test
    public void aVideoRowReopensTheVideoAndAnArticleRowTheArticle() throws IOException {
        read();
        open();
        MyTab.waitRows(list, 2);
        assertEquals("视频", text(row(list, 0), R.id.adapter_readrecord_tv_type));
        assertEquals("文章", text(row(list, 1), R.id.adapter_readrecord_tv_type));

        MyTab.tapRow(list, 0);
        Intent video = MyTab.started(activity, VideoPlayActivity.class);
        assertEquals("104", video.getStringExtra("id"));
        // The video's url must be passed on exactly as the server lists it.
        assertEquals(MyTab.list(user, "read/findReadList").getJSONObject(0).getString("videoUrl"), video.getStringExtra("videoUrl"));
        MyTab.tapRow(list, 1);
        assertEquals("3", MyTab.started(activity, InfoDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void aVideoRowsFrameIsTakenWithoutHoldingUpTheBind() throws IOException {
        read();
        open();
        MyTab.waitRows(list, 2);
        // a video whose frame no bind has asked for yet
        ExtendMap<String, Object> video = (ExtendMap<String, Object>) list.getItemAtPosition(0);
        video.put("videoUrl", video.getString("videoUrl") + "?v=2");
        // A 4 by 3 bitmap is the frame Robolectric will hand back for that url.
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // (getFrameAtTime() asks Robolectric's retriever for time 1)
        ShadowMediaMetadataRetriever.addFrame(video.getString("videoUrl"), 1, frame);

        ImageView image = row(list, 0).findViewById(R.id.adapter_readrecord_iv_type);
        BooleanSupplier showsFrame = () -> image.getDrawable() instanceof BitmapDrawable && frame.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Right after the row is fetched the frame is not yet shown, so the bind did not wait for
        // it; it must appear later.
        assertFalse(showsFrame.getAsBoolean());
        assertTrue(TestServer.waitFor(showsFrame));
    }

    @Test
    public void clearAsksThenEmptiesTheListAndTheServersHistory() throws IOException {
        read();
        open();
        MyTab.waitRows(list, 2);
        MyTab.click(activity.findViewById(R.id.btnWholeDelete));
        MyTab.confirm("确定要清除阅读记录吗");

        assertEquals(0, list.getAdapter().getCount());
        assertTrue(TestServer.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, MyTab.list(user, "read/findReadList").size());
    }

    @Test
    public void clearBeforeTheListHasLoadedStillClearsTheServersHistory() throws IOException, InterruptedException {
        read();
        // The server answers one request at a time: an unfinished request holds back the list.
        try (Socket held = new Socket("127.0.0.1", TestServer.start().getPort())) {
            OutputStream out = held.getOutputStream();
            out.write("GET /region/api/x HTTP/1.1\r\n".getBytes());
            out.flush();
            // Gives the server time to take the held request before the screen sends its own.
            Thread.sleep(200);
            open();
            // Clear is tapped with no waitRows, while the list request is still held back.
            MyTab.click(activity.findViewById(R.id.btnWholeDelete));
            MyTab.confirm("确定要清除阅读记录吗");
        }
        // Closing the socket at the end of the try lets the server go on; the clear must then
        // still reach the server.
        assertTrue(TestServer.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, MyTab.list(user, "read/findReadList").size());
    }
}
