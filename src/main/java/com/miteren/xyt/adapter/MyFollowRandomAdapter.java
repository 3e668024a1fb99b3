/*
 * Lists users, each with a head image, nickname, follow button and a nested list of their
 * articles. A follow tap goes to a FocusStatuPresenter whose view callbacks here are all empty.
 * Each bind parses the row's "infoList" string with ResponseParse and shows the parsed entries in
 * a NoScrollListview through a new MyFollowRandomItemAdapter. Tapping an entry there opens
 * InfoDetailsActivity with that entry's "id".
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.NoScrollListview;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

public class MyFollowRandomAdapter extends BaseAdapter implements FocusStatuView {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ExtendMap<String, Object>> mList;
    /**
     * One presenter is attached to this adapter and shared by the follow buttons of all rows.
     */
    private FocusStatuPresenter focusStatuPresenter;

    public MyFollowRandomAdapter(Context context, List<ExtendMap<String, Object>> result) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mList = result;

        focusStatuPresenter = new FocusStatuPresenter();
        focusStatuPresenter.attachView(this);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.adapter_my_follow_random_item, null, false);
            holder.civHead = convertView.findViewById(R.id.adapter_my_follow_random_item_civ_head);
            holder.tvNickname = convertView.findViewById(R.id.adapter_my_follow_random_item_tv_nickname);
            holder.tvFollow = convertView.findViewById(R.id.adapter_my_follow_random_item_tv_follow);
            holder.noScrollLV = convertView.findViewById(R.id.adapter_my_follow_random_item_no_scroll_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the follow click writes the new state into this row's own map.
        final ExtendMap<String, Object> extendMap = mList.get(position);
        Glide.with(this.context).load(extendMap.getString("headImg")).into(holder.civHead);
        holder.tvNickname.setText(extendMap.getString("nickname"));

        //关注按钮
        final String cusId = extendMap.getString("cusId");
        // The label and background follow the row's isFocus (0 or none: "关注"). The label decides
        // the request: "关注" sends "0" and switches to shape_btn_back2 and "取消关注"; otherwise "1"
        // is sent and it switches to shape_btn_back and "关注". The new state goes into the row.
        holder.tvFollow.setText(extendMap.getInt("isFocus") == 0 ? "关注" : "取消关注");
        holder.tvFollow.setBackgroundResource(extendMap.getInt("isFocus") == 0 ? R.drawable.shape_btn_back : R.drawable.shape_btn_back2);
        holder.tvFollow.setOnClickListener(v -> {
            if(holder.tvFollow.getText().toString().equals("关注")){
                focusStatuPresenter.focusStatu(cusId, "0");
                holder.tvFollow.setBackgroundResource(R.drawable.shape_btn_back2);
                holder.tvFollow.setText("取消关注");
            }else{
                focusStatuPresenter.focusStatu(cusId, "1");
                holder.tvFollow.setBackgroundResource(R.drawable.shape_btn_back);
                holder.tvFollow.setText("关注");
            }
            extendMap.put("isFocus", holder.tvFollow.getText().toString().equals("关注") ? 0 : 1);
        });

        //资讯条目
        String infoList = extendMap.getString("infoList");
        // The string is parsed again on every bind, so scrolling back to a row parses it anew.
        final List<ExtendMap<String, Object>> result = ResponseParse.parseMapListData(infoList);

        // A new inner adapter is built per bind and replaces the one the recycled nested list
        // held.
        MyFollowRandomItemAdapter myFollowRandomItemAdapter = new MyFollowRandomItemAdapter(this.context, result);
        holder.noScrollLV.setAdapter(myFollowRandomItemAdapter);
        // The listener is replaced on each bind. It captures this row's parsed result, so the
        // clicked position indexes this row's articles.
        holder.noScrollLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This local shadows the outer row map and holds the tapped article entry.
                ExtendMap<String, Object> extendMap = result.get(position);
                Bundle bundle = new Bundle();
                // Only the article's id is passed on. InfoDetailsActivity gets nothing else from
                // this row.
                bundle.putString("id", extendMap.getString("id"));
                Intent intent = new Intent(context, InfoDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Empty, so follow requests are fire-and-forget from this adapter's point of view.
     */
    @Override
    public void focusStatuSuccess(String result) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Caches the row's child views, including the nested list, once per inflated view.
     */
    class ViewHolder {
        CircleImageView civHead; //头像
        TextView tvNickname; //昵称
        TextView tvFollow; //关注
        NoScrollListview noScrollLV; //资讯
    }
}
