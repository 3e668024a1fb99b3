/*
 * Binds video records to list rows that show a title, a view count and a thumbnail. The thumbnail
 * is produced by VideoToBitmapTools from the video's URL and is not a stored image URL. Rows are
 * recycled through convertView, with their three views cached in a ViewHolder tag when a row is
 * first inflated. Data comes from the map at the requested position.
 */
package com.miteren.xyt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.miteren.xyt.tools.VideoToBitmapTools;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class PageVideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ExtendMap<String, Object>> mList;

    public PageVideoAdapter(Context context, List<ExtendMap<String, Object>> newList) {
        this.context = context;
        this.mList = newList;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their views cached; recycled rows reuse the holder from their
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_video_page_item, null, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.adapter_page_video_item_tv_title);
            viewHolder.tvPlayNum = convertView.findViewById(R.id.adapter_page_video_item_tv_read_num);
            viewHolder.ivImg = convertView.findViewById(R.id.adapter_page_video_item_iv_min);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> map = mList.get(position);
        viewHolder.tvTitle.setText(map.getString("title"));
        // The view count comes from the readNum key: a value of 30 shows as "30人观看".
        viewHolder.tvPlayNum.setText(map.getInt("readNum") + "人观看");
        // The thumbnail is taken in the background and kept for the next bind.
        VideoToBitmapTools.showNetVideoBitmap(map.getString("videoUrl"), viewHolder.ivImg);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;// 标题
        TextView tvPlayNum;// 播放次数
        ImageView ivImg;// 缩略图
    }
}
