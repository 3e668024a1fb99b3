package com.miteren.xyt.adapter;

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

/**
 * Collected articles and videos, drawn like reading history rows: thumbnail, title, type label
 * and the time of collecting.
 */
public class CollectionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> mMapList;

    public CollectionAdapter(Context context, List<ExtendMap<String, Object>> list) {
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
        return position;
    }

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
        // infoType 1 is an article with a preview image; anything else is a video.
        boolean isArticle = map.getInt("infoType") == 1;
        if (isArticle) {
            Glide.with(mContext).load(map.getString("imageUrl1")).into(viewHolder.ivType);
        } else {
            viewHolder.ivType.setImageBitmap(VideoToBitmapTools.getNetVideoBitmap(map.getString("videoUrl")));
        }
        viewHolder.tvName.setText(map.getString("title"));
        viewHolder.tvType.setText(isArticle ? "文章" : "视频");
        viewHolder.tvDatetime.setText(map.getString("createTime"));
        return convertView;
    }

    class ViewHolder {
        ImageView ivType;// 缩略图
        TextView tvName;// 标题
        TextView tvType;// 类型：视频、文章
        TextView tvDatetime;// 收藏时间
    }
}
