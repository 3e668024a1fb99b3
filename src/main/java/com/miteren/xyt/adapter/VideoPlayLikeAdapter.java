/*
 * Feeds a list view with rows built from a list of string-keyed maps, each row showing a title, a
 * nickname, a viewer count and a thumbnail from the entry's video URL. getView inflates a row
 * layout only when no recycled row is offered, and caches its four child views in a ViewHolder
 * stored as the row's tag. It then binds the entry at the given position into those views.
 */
package com.miteren.xyt.adapter;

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

public class VideoPlayLikeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<ExtendMap<String,Object>> mList;

    public VideoPlayLikeAdapter(Context context, List<ExtendMap<String,Object>> newList) {
        this.context = context;
        this.mList = newList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoPlayLikeAdapter.ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (convertView == null) {
            holder = new VideoPlayLikeAdapter.ViewHolder();
            convertView  = inflater.inflate(R.layout.adapter_video_like_item, null, false);
            holder.tvTitle = convertView.findViewById(R.id.adapter_video_like_item_tv_title);
            holder.tvSource = convertView.findViewById(R.id.adapter_video_like_item_tv_source);
            holder.tvPlayNum = convertView.findViewById(R.id.adapter_video_like_item_tv_read_num);
            holder.ivImg   = convertView.findViewById(R.id.adapter_video_like_item_iv_min);
            convertView.setTag(holder);
        } else {
            holder = (VideoPlayLikeAdapter.ViewHolder) convertView.getTag();
        }

        final ExtendMap<String,Object> item = mList.get(position);
        holder.tvTitle.setText(item.getString("title"));
        holder.tvSource.setText(item.getString("nickname"));
        // The count is read as an int from key readNum, e.g. 120 is shown as 120人观看.
        holder.tvPlayNum.setText(item.getInt("readNum")+"人观看");
        // The thumbnail is taken in the background and kept for the next bind, recycled rows too.
        VideoToBitmapTools.showNetVideoBitmap(item.getString("videoUrl"), holder.ivImg);
        return convertView;
    }

    class ViewHolder{
        TextView tvTitle;
        TextView tvSource;
        TextView tvPlayNum;
        ImageView ivImg;
    }
}
