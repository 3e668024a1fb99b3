/*
 * Shows payment records as rows with a title, a pay time, the payer's nickname followed by 赞, and
 * an amount. getView inflates and caches the four text views in a ViewHolder tag only when no
 * recycled row is passed in, then fills them from the map at that position. Values are read as
 * strings and shown as stored, with no parsing or formatting beyond the added text.
 */
package com.miteren.xyt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class PagePlayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ExtendMap<String, Object>> mList;

    public PagePlayAdapter(Context context, List<ExtendMap<String, Object>> newList) {
        this.context = context;
        this.mList = newList;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row must be inflated and its views looked up; otherwise
        // the cached holder comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_page_play_item, null, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.adapter_page_play_item_tv_title);
            viewHolder.tvDatetime = convertView.findViewById(R.id.adapter_page_play_item_tv_datetime);
            viewHolder.tvNickname = convertView.findViewById(R.id.adapter_page_play_item_tv_nickname);
            viewHolder.tvMoney = convertView.findViewById(R.id.adapter_page_play_item_tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> map = mList.get(position);
        String title = map.getString("title");
        String datetime = map.getString("payTime");
        String nickname = map.getString("nickname");
        String money = map.getString("amount");
        // Two spaces separate the nickname from 赞, so the nickname "abc" becomes "abc  赞".
        String nicknameText = nickname+"  "+"赞";
        viewHolder.tvTitle.setText(title);
        viewHolder.tvDatetime.setText(datetime);
        viewHolder.tvNickname.setText(nicknameText);
        // The amount is shown as stored, with a yuan sign in front: "12" becomes "￥12".
        viewHolder.tvMoney.setText("￥" + money);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;// 标题
        TextView tvDatetime;// 时间
        TextView tvNickname;// 打赏作者昵称
        TextView tvMoney;// 金额
    }
}
