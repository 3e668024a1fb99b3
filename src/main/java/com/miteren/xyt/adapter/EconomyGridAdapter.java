/*
 * Fills grid cells from category maps: an icon loaded from imageUrl, the className as title and
 * the classDesc as description. A cell is inflated and its three views cached in a ViewHolder only
 * when no recycled view is given; otherwise the holder comes from the view's tag. Items are read
 * by position from the list passed in, and the position doubles as the item id.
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

public class EconomyGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExtendMap<String, Object>> mapList;

    private LayoutInflater layoutInflater;

    public EconomyGridAdapter(Context context, List<ExtendMap<String, Object>> mapList) {
        this.mContext = context;
        this.mapList = mapList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mapList.size();
    }

    @Override
    public Object getItem(int position) {
        return mapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell skips inflation and lookups and only rebinds its data below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_economy_grid_item, null, false);
            holder.ivIcon = convertView.findViewById(R.id.adapter_economy_grid_item_iv_icon);
            holder.tvTitle = convertView.findViewById(R.id.adapter_economy_grid_item_tv_title);
            holder.tvContent = convertView.findViewById(R.id.adapter_economy_grid_item_tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The map is read once and used for all three fields of this cell.
        ExtendMap<String,Object> map=mapList.get(position);
        Glide.with(mContext).load(map.getString("imageUrl")).into(holder.ivIcon);
        holder.tvTitle.setText(map.getString("className"));
        holder.tvContent.setText(map.getString("classDesc"));
        return convertView;
    }

    /**
     * Cached icon and text views of one grid cell, kept as the cell's tag.
     */
    class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
    }
}
