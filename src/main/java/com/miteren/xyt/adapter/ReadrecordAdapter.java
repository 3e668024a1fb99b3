/*
 * Lists reading-history entries, each an article or a video, with a thumbnail, a title, a type
 * label and a read time. getView recycles rows through a ViewHolder tag, then chooses the
 * thumbnail source by infoType. Type 1 loads imageUrl1 through Glide. Any other type hands
 * videoUrl to VideoToBitmapTools. The same type code also picks the text label, so the image
 * source and the label agree for the values 1 and "1".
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

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.tools.VideoToBitmapTools;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class ReadrecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> mMapList;

    public ReadrecordAdapter(Context context, List<ExtendMap<String, Object>> list) {
        mContext = context;
        mMapList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.adapter_readrecord, null, false);
            viewHolder.ivType = convertView.findViewById(R.id.adapter_readrecord_iv_type);
            viewHolder.tvName = convertView.findViewById(R.id.adapter_readrecord_tv_name);
            viewHolder.tvType = convertView.findViewById(R.id.adapter_readrecord_tv_type);
            viewHolder.tvDatetime = convertView.findViewById(R.id.adapter_readrecord_tv_datetime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> map = mMapList.get(position);
        // infoType is read as an int here and as a string for the label below; both checks treat 1
        // as an article.
        if (map.getInt("infoType") == 1) {
            // Article rows also pass this ImageView through the video helper, with a null URL,
            // before Glide sets the article image on it.
            VideoToBitmapTools.showNetVideoBitmap(null, viewHolder.ivType);
            Glide.with(mContext).load(map.getString("imageUrl1")).into(viewHolder.ivType);
        } else {
            // Any type other than 1 gets its thumbnail from videoUrl, taken in the background and
            // kept for the next bind.
            String videoUrl = map.getString("videoUrl");
            VideoToBitmapTools.showNetVideoBitmap(videoUrl, viewHolder.ivType);
        }

        viewHolder.tvName.setText(map.getString("title"));
        // The exact string "1" gives 文章; every other value gives 视频.
        viewHolder.tvType.setText(map.getString("infoType").equals("1") ? "文章" : "视频");
        viewHolder.tvDatetime.setText(map.getString("readTime"));
        return convertView;
    }

    class ViewHolder {
        ImageView ivType;// 标题缩略图
        TextView tvName;// 标题
        TextView tvType;// 标题类型：视频、文章
        TextView tvDatetime;// 阅读时间
    }
}
