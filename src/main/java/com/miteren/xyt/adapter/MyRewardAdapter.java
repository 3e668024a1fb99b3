/*
 * Lists reward records as rows showing a title, a content type, an author name and an amount.
 * getView inflates a row only when no recycled view is passed in. It caches the row's four text
 * views in a ViewHolder stored as the view's tag, then fills them from the map at that position,
 * turning the type code into a label and prefixing the amount with a currency sign.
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

public class MyRewardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ExtendMap<String, Object>> mList;

    public MyRewardAdapter(Context context, List<ExtendMap<String, Object>> newList) {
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

    /**
     * The id is just the position.
     */
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_reward_item, null, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.adapter_reward_item_tv_title);
            viewHolder.tvType = convertView.findViewById(R.id.adapter_reward_item_tv_type);
            viewHolder.tvNickname = convertView.findViewById(R.id.adapter_reward_item_tv_nickname);
            viewHolder.tvMoney = convertView.findViewById(R.id.adapter_reward_item_tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> map = mList.get(position);
        String title = map.getString("title");
        // Only the exact string "1" gives 文章; any other value, such as "2", gives 视频.
        String infoType = map.getString("infoType").equals("1") ? "文章" : "视频";
        String nickname = map.getString("authorName");
        String money = map.getString("amount");
        viewHolder.tvTitle.setText(title);
        viewHolder.tvType.setText(infoType);
        viewHolder.tvNickname.setText(nickname);
        // The amount string is shown as stored, so "5.00" becomes "￥5.00".
        viewHolder.tvMoney.setText("￥" + money);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;// 标题
        TextView tvType;// 类型
        TextView tvNickname;// 作者
        TextView tvMoney;// 打赏金额
    }
}
