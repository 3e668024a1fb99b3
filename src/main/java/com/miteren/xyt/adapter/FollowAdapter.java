/*
 * Lists followed users, each row showing an avatar, nickname, self description and a follow
 * toggle. A status of 0 labels the button "取消关注"; any other value labels it "关注". A tap flips the
 * status in the row's map, changes the label, and sends the user's cusId with the new status
 * through FocusStatuPresenter. The adapter is that presenter's view, attached in the constructor.
 * The success result is only printed, and the loading and error callbacks do nothing.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class FollowAdapter extends BaseAdapter implements FocusStatuView {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> list;
    private FocusStatuPresenter focusStatuPresenter;

    public FollowAdapter(Context mContext, List<ExtendMap<String, Object>> list) {
        this.mContext = mContext;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.focusStatuPresenter = new FocusStatuPresenter();
        this.focusStatuPresenter.attachView(this);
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
        // The layout is inflated and its views are looked up only for a new row; a recycled row
        // gets its holder from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_follow, null, false);
            holder = new ViewHolder();
            holder.clBg = convertView.findViewById(R.id.adapter_follow_cl_bg);
            holder.ivOver = convertView.findViewById(R.id.adapter_follow_iv_over);
            holder.tvName = convertView.findViewById(R.id.adapter_follow_tv_name);
            holder.tvIntro = convertView.findViewById(R.id.adapter_follow_tv_intro);
            holder.tvIsFollow = convertView.findViewById(R.id.adapter_follow_tv_is_follow);
            holder.vLine = convertView.findViewById(R.id.adapter_follow_view_line_h);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(list.get(position).getString("headImg")).into(holder.ivOver);
        holder.tvName.setText(list.get(position).getString("nickname"));
        holder.tvIntro.setText(list.get(position).getString("selfDesc"));
        // The label is set on every bind, so a recycled row always shows this item's state.
        holder.tvIsFollow.setText(list.get(position).getInt("status") == 0 ? "取消关注" : "关注");

        holder.tvIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is re-read from the map at tap time. Trace: status 0 becomes 1, the
                // label turns to "关注", the map stores 1 and "1" is sent. Tapping again reverses
                // this.
                int status = list.get(position).getInt("status");
                if (status == 0) {
                    status = 1;
                    holder.tvIsFollow.setText("关注");
                } else {
                    status = 0;
                    holder.tvIsFollow.setText("取消关注");
                }
                // The map is written before the request, so scrolling away and back shows the new
                // state whatever the response is.
                list.get(position).put("status",status);
                //修改状态
                focusStatuPresenter.focusStatu(list.get(position).getString("cusId"),status+"");
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one followed-user row, kept as the row's tag.
     */
    class ViewHolder {
        ConstraintLayout clBg;
        ImageView ivOver;
        TextView tvName;
        TextView tvIntro;
        TextView tvIsFollow;
        View vLine;
    }

    @Override
    public void focusStatuSuccess(String result) {
        // The raw result is written to standard output; the row was already changed before the
        // request.
        System.out.println(result);
    }

    /**
     * These callbacks are empty, so loading and errors from the follow request show nothing in
     * this list.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
