/*
 * Binds article records to list rows that show a Glide-loaded preview image, a title, an update
 * time and one line combining the read and comment counts. Rows are recycled through convertView.
 * The first time a row is built, its views are looked up and cached in a ViewHolder tag, and later
 * binds reuse that holder. Every value is read from the map at the requested position in the list
 * given to the constructor.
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

public class PageArticleAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> list;

    public PageArticleAdapter(Context context, List<ExtendMap<String, Object>> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated once, and its view lookups are cached so later recycled binds skip
        // findViewById.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.adapter_page_article, null, false);
            viewHolder = new ViewHolder();
            viewHolder.ivPreview = convertView.findViewById(R.id.adapter_page_article_iv_preview);
            viewHolder.tvName = convertView.findViewById(R.id.adapter_page_article_tv_name);
            viewHolder.tvDatetime = convertView.findViewById(R.id.adapter_page_article_tv_datetime);
            viewHolder.tvNumber = convertView.findViewById(R.id.adapter_page_article_tv_number);
            viewHolder.ivNext = convertView.findViewById(R.id.adapter_page_article_iv_next);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field calls list.get(position) again; every call returns the same map for this row.
        Glide.with(mContext).load(this.list.get(position).getString("imageUrl1")).into(viewHolder.ivPreview);
        viewHolder.tvName.setText(this.list.get(position).getString("title"));
        viewHolder.tvDatetime.setText(this.list.get(position).getString("updateTime"));
        int readNum = this.list.get(position).getInt("readNum");
        int commentNum = this.list.get(position).getInt("commentNum");
        // Example: readNum 120 and commentNum 8 give "120人阅读 | 8次评论".
        viewHolder.tvNumber.setText(readNum + "人阅读 | " + commentNum + "次评论");
        return convertView;
    }

    class ViewHolder {
        ImageView ivPreview;// 标题缩略图
        TextView tvName;// 标题
        TextView tvDatetime;// 发布时间
        TextView tvNumber;// 阅读人数+评论 数量
        ImageView ivNext;// 查看
    }
}
