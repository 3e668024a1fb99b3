/*
 * Lists the comments of the item whose id is mId. Each row shows the author image, nickname, text,
 * time, like count and a like icon, plus a reply link. A like tap needs a logged-in user. It sends
 * the change through UpdateLikeStatusPresenter, updates the icon and count on screen at once, and
 * writes isLike and likeCount back into the row map. The reply link opens SingleCommentActivity
 * with mId, the comment's id as parentId, and the row map as JSON. The presenter callbacks are
 * empty, so the screen never waits on a reply.
 */
package com.miteren.xyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.SingleCommentActivity;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.UserStateTools;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class MoreCommentAdapter extends BaseAdapter implements UpdateLikeStatusView {
    /**
     * Id of the item the comments belong to. It is passed unchanged to SingleCommentActivity as
     * "id".
     */
    private String mId;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ExtendMap<String, Object>> mapList;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;

    /**
     * The context must be an Activity, because the like click casts it for the login check.
     */
    public MoreCommentAdapter(String id, Context context, List<ExtendMap<String, Object>> result) {
        mId = id;
        mContext = context;
        mapList = result;
        layoutInflater = LayoutInflater.from(context);

        //-- 初始化Presenter
        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);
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
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.adapter_more_comment, null, false);
            holder.ivHead = view.findViewById(R.id.adapter_more_comment_iv_head);
            holder.tvNickname = view.findViewById(R.id.adapter_more_comment_tv_nickname);
            holder.tvContent = view.findViewById(R.id.adapter_more_comment_tv_content);
            holder.tvDatetime = view.findViewById(R.id.adapter_more_comment_tv_datetime);
            holder.tvNumber = view.findViewById(R.id.adapter_more_comment_tv_num);
            holder.ivDianZhan = view.findViewById(R.id.adapter_more_comment_iv_dianzhan);
            holder.tvReply = view.findViewById(R.id.adapter_more_comment_tv_reply);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so that both click listeners act on this row's map. A recycled view gets fresh
        // listeners on its next bind.
        final ExtendMap<String, Object> extendMap = mapList.get(position);

        Glide.with(mContext).load(extendMap.getString("headImg")).into(holder.ivHead);
        holder.tvNickname.setText(extendMap.getString("nickname"));
        holder.tvContent.setText(extendMap.getString("context"));
        holder.tvDatetime.setText(extendMap.getString("createTime"));
        // The count is shown as text, and both click handlers parse it back with Integer.parseInt.
        // Text that is not a number makes them throw NumberFormatException.
        holder.tvNumber.setText(extendMap.getString("likeCount"));

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //跳转单独的界面显示
                String parentId = extendMap.getString("id");

                // Copies the count shown on screen into the map before it is serialized, so the
                // single-comment screen gets likes tapped in this list. For example, a shown "6"
                // becomes likeCount 6 in commentJson.
                extendMap.put("likeCount", Integer.parseInt(holder.tvNumber.getText().toString()));
                Bundle bundle = new Bundle();
                bundle.putString("id", mId);
                bundle.putString("parentId", parentId);
                // Gson turns the whole row map into the JSON string the next screen receives.
                bundle.putString("commentJson", new Gson().toJson(extendMap));
                Intent intent = new Intent(mContext, SingleCommentActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // An isLike of 0 draws the dianzhan image with one tint, and any other value draws it with
        // the other tint, both through BitmapTools.getAlphaBitmap.
        if (extendMap.getInt("isLike") == 0) {
            holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
        } else {
            holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
        }

        holder.ivDianZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap shows a toast and returns before the icon, count or map
                // change.
                if (!UserStateTools.justUserLogin((Activity) mContext)) {
                    Toast.makeText(mContext, "点赞前请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                String commentId = extendMap.getString("id");

                // The current state is read from the map, not from the icon, so the map must be
                // updated on every tap.
                if (extendMap.getInt("isLike") == 0) {
                    holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
                    // Liking sends "2", the comment id and "0". Unliking below sends the same
                    // first two arguments with "1".
                    updateLikeStatusPresenter.updateLikeStatus("2", commentId, "0");

                    // Takes the shown count and adds one, so "5" becomes "6". The unlike branch
                    // subtracts one, so "6" goes back to "5".
                    holder.tvNumber.setText((Integer.parseInt(holder.tvNumber.getText().toString()) + 1) + "");
                    // Stored so that the next tap and the next bind take the other branch.
                    extendMap.put("isLike", "1");
                } else {
                    holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
                    updateLikeStatusPresenter.updateLikeStatus("2", commentId, "1");

                    holder.tvNumber.setText((Integer.parseInt(holder.tvNumber.getText().toString()) - 1) + "");
                    extendMap.put("isLike", "0");
                }
                // The new count goes into the map too, so a rebind shows it with the new icon.
                extendMap.put("likeCount", Integer.parseInt(holder.tvNumber.getText().toString()));
            }
        });

        return view;
    }

    @Override
    public void updateLikeStatusSuccess(String msg) {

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

    class ViewHolder {
        ImageView ivHead;
        TextView tvNickname;
        TextView tvContent;
        TextView tvDatetime;
        TextView tvNumber;
        ImageView ivDianZhan;
        TextView tvReply;
    }
}
