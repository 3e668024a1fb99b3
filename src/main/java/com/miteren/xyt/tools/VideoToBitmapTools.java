package com.miteren.xyt.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class VideoToBitmapTools {

    /** Frames already taken, by url, up to 16 MB. */
    private static final LruCache<String, Bitmap> frames = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String videoUrl, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /** The url whose frame each view waits for (read and written on the UI thread). */
    private static final Map<ImageView, String> wanted = new WeakHashMap<>();

    /**
     * First frame of a network video, or null when the url is empty or cannot be read.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the first frame of a network video in a list row's view without blocking the UI thread:
     * a kept frame at once, else the frame taken in the background, if the view, bound again
     * meanwhile, doesn't wait for another url by then. A null url only ends the wait.
     */
    public static void showNetVideoBitmap(final String videoUrl, final ImageView imageView) {
        wanted.put(imageView, videoUrl);
        if (videoUrl == null) return;
        Bitmap kept = frames.get(videoUrl);
        imageView.setImageBitmap(kept);
        if (kept != null) return;
        x.task().run(() -> {
            Bitmap bitmap = getNetVideoBitmap(videoUrl);
            if (bitmap != null) frames.put(videoUrl, bitmap);
            x.task().post(() -> {
                if (videoUrl.equals(wanted.get(imageView))) imageView.setImageBitmap(bitmap);
            });
        });
    }
}
