/*
 * Fills list rows for article maps: a preview image from imageUrl1, the title, updateTime, and one
 * line combining the read count and the comment count. New rows are inflated once and their views
 * cached in a ViewHolder tag; recycled rows reuse that holder. Each item is looked up by position
 * in the list passed to the constructor, and the item id is simply the position.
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

public class AuthorArticleAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> list;

    public AuthorArticleAdapter(Context mContext, List<ExtendMap<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row reads its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_page_article, null, false);
            holder = new ViewHolder();
            holder.ivPreview = convertView.findViewById(R.id.adapter_page_article_iv_preview);
            holder.tvName = convertView.findViewById(R.id.adapter_page_article_tv_name);
            holder.tvDatetime = convertView.findViewById(R.id.adapter_page_article_tv_datetime);
            holder.tvNumber = convertView.findViewById(R.id.adapter_page_article_tv_number);
            holder.ivNext = convertView.findViewById(R.id.adapter_page_article_iv_next);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(list.get(position).getString("imageUrl1")).into(holder.ivPreview);
        holder.tvName.setText(list.get(position).getString("title"));
        holder.tvDatetime.setText(list.get(position).getString("updateTime"));
        int readNum = list.get(position).getInt("readNum");
        int commentNum = list.get(position).getInt("commentNum");
        // E.g. readNum 120 and commentNum 3 give "120人阅读 | 3次评论".
        holder.tvNumber.setText(readNum + "人阅读 | " + commentNum + "次评论");
        return convertView;
    }

    /**
     * Cached child views of one article row, stored as the row's tag.
     */
    class ViewHolder {
        ImageView ivPreview;
        TextView tvName;
        TextView tvDatetime;
        TextView tvNumber;
        ImageView ivNext;
    }
}
