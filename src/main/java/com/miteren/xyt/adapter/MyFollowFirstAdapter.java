/*
 * Binds article rows for a ListView. Each row shows a title, a read count followed by "人阅读", and
 * an image that Glide loads from the row's imageUrl1. The adapter adds no click handling, and
 * recycled views reuse the holder kept in their tag.
 */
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
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class MyFollowFirstAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ExtendMap<String, Object>> mList;

    public MyFollowFirstAdapter(Context context, List<ExtendMap<String, Object>> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated view and read back from the tag when the view is
        // recycled.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the layout's root are not
            // applied.
            convertView = this.layoutInflater.inflate(R.layout.adapter_my_follow_first_item, null, false);
            holder.tvTitle = convertView.findViewById(R.id.adapter_my_follow_first_item_tv_title);
            holder.tvReadNum = convertView.findViewById(R.id.adapter_my_follow_first_item_tv_read_num);
            holder.ivImg = convertView.findViewById(R.id.adapter_my_follow_first_item_iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExtendMap<String, Object> extendMap = mList.get(position);
        holder.tvTitle.setText(extendMap.getString("title"));
        // readNum is read as an int and the suffix is appended, so 120 shows as "120人阅读".
        holder.tvReadNum.setText(extendMap.getInt("readNum") + "人阅读");
        // Each bind starts a new Glide load into the reused ImageView, which replaces the image
        // from the previous row.
        Glide.with(this.context).load(extendMap.getString("imageUrl1")).into(holder.ivImg);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle; //标题
        TextView tvReadNum; //阅读人数
        ImageView ivImg; //图片
    }
}
