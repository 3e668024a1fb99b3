/*
 * Binds a list of key-value maps to list rows, each showing a title, a read count and a thumbnail
 * loaded by Glide. The constructor keeps the caller's list reference, so getCount, getItem and
 * getView all read whatever that list holds when they are called. getView inflates a row only when
 * the list has none to recycle, caches its three views in a ViewHolder stored as the row's tag,
 * and then fills them from the map at that position.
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
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class MyFollowRandomItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ExtendMap<String, Object>> mList;

    public MyFollowRandomItemAdapter(Context context, List<ExtendMap<String, Object>> result) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = result;
    }

    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The row id is simply the position, so an id follows the index and not the item when the
        // list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; inflating with a null root means
        // no parent layout params are applied to the row's root.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_my_follow_random_item_item, null, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.adapter_my_follow_random_item_item_tv_title);
            viewHolder.tvReadNum = convertView.findViewById(R.id.adapter_my_follow_random_item_item_tv_read_num);
            viewHolder.ivImg = convertView.findViewById(R.id.adapter_my_follow_random_item_item_iv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> map = mList.get(position);
        viewHolder.tvTitle.setText(map.getString("title"));
        // Example: a readNum of 12 is shown as "12人阅读".
        viewHolder.tvReadNum.setText(map.getInt("readNum") + "人阅读");
        Glide.with(context).load(map.getString("imageUrl1")).into(viewHolder.ivImg);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;// 标题
        TextView tvReadNum;// 阅读次数
        ImageView ivImg;// 缩略图
    }
}
