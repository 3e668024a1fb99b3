/*
 * Binds video entries into list cards showing a preview frame, title, author avatar and name, view
 * count and comment count. Tapping the play icon opens VideoPlayActivity with the entry's
 * "videoUrl" and "id" in a Bundle. Tapping the comment count or its icon goes through
 * toMoreComment, which opens MoreCommentActivity with the id, but only for a logged-in user.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.MoreCommentActivity;
import com.miteren.xyt.activity.VideoPlayActivity;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.tools.VideoToBitmapTools;
import com.miteren.xyt.view.CircleImageView;
import com.taltelor.mvp.utils.ExtendMap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    /**
     * Context used for Glide loads and for starting both activities.
     */
    private Context context;
    ImageLoader imageLoader;

    public VideoAdapter(Context context, List<ExtendMap<String, Object>> data) {
        // Each card uses the adapter_video_list_item layout.
        super(R.layout.adapter_video_list_item, data);
        this.context = context;

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // All views are looked up again on every bind, and BaseViewHolder caches them after the
        // first lookup.
        ImageView ivBg = helper.getView(R.id.adapter_video_list_iv_bg);
        ImageView ivPlay = helper.getView(R.id.adapter_video_list_iv_play);
        TextView tvTitle = helper.getView(R.id.adapter_video_list_tv_title);
        CircleImageView civHead = helper.getView(R.id.adapter_video_list_civ_head);
        TextView tvAuthor = helper.getView(R.id.adapter_video_list_tv_author);
        TextView tvPersonNum = helper.getView(R.id.adapter_video_list_tv_person_num);
        ImageView ivNum = helper.getView(R.id.adapter_video_list_iv_comment_num);
        TextView tvNum = helper.getView(R.id.adapter_video_list_tv_comment_num);

        /** 获取网络视频图像用于显示 */
        // The preview frame is taken from the video URL in the background and kept between binds.
        VideoToBitmapTools.showNetVideoBitmap(item.getString("videoUrl"), ivBg);

        tvTitle.setText(item.getString("title"));
        // Glide loads the author avatar from "headImg" into the circular image view.
        Glide.with(context).load(item.getString("headImg")).into(civHead);
        tvAuthor.setText(item.getString("nickname"));
        // "readNum" is read as an int and shown with a fixed text suffix. "commentNum" below is
        // shown as a bare number.
        tvPersonNum.setText(item.getInt("readNum")+"人观看");
        tvNum.setText(""+item.getInt("commentNum"));

        // The listener captures this bind's item, so it launches the video that is shown in the
        // card.
        ivPlay.setOnClickListener(v -> {
            String videoUrl = item.getString("videoUrl");
            String id = item.getString("id");

            Bundle bundle = new Bundle();
            bundle.putString("videoUrl",videoUrl);
            bundle.putString("id",id);
            // The id goes to the player together with the URL, so the player gets both values from
            // the Bundle.
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The comment count text and the comment icon both open the same comment screen.
        tvNum.setOnClickListener(v -> {
            String id = item.getString("id");
            toMoreComment(id);
        });
        ivNum.setOnClickListener(v -> {
            String id = item.getString("id");
            toMoreComment(id);
        });

    }

    /**
     * 查看更多评论
     * */
    private void toMoreComment(String id) {

        if (!UserStateTools.justUserLogin()) {
            Toast.makeText(context, "查看前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the id is passed to the comment screen.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context, MoreCommentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
