/*
 * Fills a list of user rows (head image, nickname, self description) from string-keyed maps and
 * gives each row a follow button. A tap on the button passes the row's cusId with "0" or "1" to a
 * FocusStatuPresenter and flips the label right away. It also writes the new isFocus value back
 * into the shared row map, so a later rebind shows the same state. The adapter attaches itself as
 * the presenter's view, but every callback it implements is empty, so nothing on screen reacts to
 * the presenter's reply.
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
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class FollowMoreContentAdapter extends BaseAdapter implements FocusStatuView {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ExtendMap<String, Object>> mList;
    /**
     * One presenter is created per adapter and is shared by the follow buttons of all rows.
     */
    private FocusStatuPresenter focusStatuPresenter;

    public FollowMoreContentAdapter(Context context, List<ExtendMap<String, Object>> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);

        //-- 初始化Presenter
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
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // A new row view gets a holder stored in its tag, and a recycled view reuses that holder.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.adapter_follow_more_content, null, false);
            holder = new ViewHolder();
            holder.ivOver = view.findViewById(R.id.adapter_follow_content_iv_over);
            holder.tvName = view.findViewById(R.id.adapter_follow_content_tv_name);
            holder.tvIntro = view.findViewById(R.id.adapter_follow_content_tv_intro);
            holder.tvIsFollow = view.findViewById(R.id.adapter_follow_content_tv_is_follow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every bind sets all four views again, so a recycled view never keeps data from the row
        // it showed before.
        Glide.with(mContext).load(mList.get(position).getString("headImg")).into(holder.ivOver);
        holder.tvName.setText(mList.get(position).getString("nickname"));
        holder.tvIntro.setText(mList.get(position).getString("selfDesc"));
        // An isFocus of 0 shows "关注" and any other value shows "取消关注". For example, isFocus 1
        // gives "取消关注".
        holder.tvIsFollow.setText(mList.get(position).getInt("isFocus") == 0 ? "关注" : "取消关注");
        // A new listener is set on every bind, replacing the one left from the row this recycled
        // view last showed, so a click acts on the current position.
        holder.tvIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label on screen, not the map, chooses the request: "关注" sends "0" and
                // switches to "取消关注", and "取消关注" sends "1" and switches back.
                if (holder.tvIsFollow.getText().toString().equals("关注")) {
                    focusStatuPresenter.focusStatu(mList.get(position).getString("cusId"), "0");
                    holder.tvIsFollow.setText("取消关注");
                } else {
                    focusStatuPresenter.focusStatu(mList.get(position).getString("cusId"), "1");
                    holder.tvIsFollow.setText("关注");
                }
                // Stores 0 when the label now reads "关注" and 1 otherwise, which is the same rule
                // the bind step uses to pick the label.
                mList.get(position).put("isFocus", holder.tvIsFollow.getText().toString().equals("关注") ? 0 : 1);
            }
        });
        return view;
    }

    /**
     * Left empty, so the presenter's result does not change the rows.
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
     * Caches the row's child views so findViewById runs only when a view is inflated.
     */
    class ViewHolder {
        ImageView ivOver;
        TextView tvName;
        TextView tvIntro;
        TextView tvIsFollow;
    }
}
