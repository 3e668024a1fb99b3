/*
 * Shows industry names as a list of selectable rows, with exactly one row highlighted by position.
 * currentItem holds that position. getView paints the matching row with the main color and click
 * style, and paints every other row white with the plain style. Tapping a name moves the
 * highlight, redraws the list and reports the row's "id" through the SelectCallback.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class FollowMoreItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts at 0, so the first row is highlighted before any tap. It is not checked against the
     * list size.
     */
    private int currentItem = 0;
    private List<ExtendMap<String, Object>> list;
    private SelectCallback mCallback;

    public FollowMoreItemAdapter(Context context, List<ExtendMap<String, Object>> industryList, SelectCallback callback) {
        mContext = context;
        this.list = industryList;
        mLayoutInflater = LayoutInflater.from(context);
        this.mCallback = callback;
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
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.adapter_follow_more_item, null, false);
            holder = new ViewHolder();
            holder.rlBg = view.findViewById(R.id.adapter_follow_more_item_rl_bg);
            holder.tvItem = view.findViewById(R.id.adapter_follow_more_item_tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvItem.setText(list.get(position).getString("industryName"));
        // Both branches set the background and the text style, so a recycled view drops the
        // highlight of the row it showed before.
        if (currentItem == position) {
            holder.rlBg.setBackgroundResource(R.color.app_main_color);
            holder.tvItem.setTextAppearance(R.style.click_tv_style);
        } else {
            holder.rlBg.setBackgroundResource(R.color.white);
            holder.tvItem.setTextAppearance(R.style.no_click_tv_style);
        }
        //添加点击事件
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback a tap does nothing at all, and the highlight does not move.
                if (mCallback != null) {
                    currentItem = position;
                    // Rebinding all visible rows repaints the previously highlighted row white
                    // before the new id is reported.
                    notifyDataSetChanged();
                    mCallback.onSelect(list.get(position).getString("id"));
                }
            }
        });
        return view;
    }

    class ViewHolder {
        RelativeLayout rlBg;
        TextView tvItem;
    }

    /**
     * Receives the "id" value of the tapped industry row.
     */
    public interface SelectCallback {
        void onSelect(String industryId);
    }
}
