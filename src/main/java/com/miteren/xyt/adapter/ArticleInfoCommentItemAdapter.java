/*
 * Binds a list of comment maps into list rows showing avatar, nickname, content, time, like count
 * and an optional reply-to name, plus reply and like icons. A like tap first changes the row
 * locally (icon tint, count text and the map's isLike) and then sends the change through
 * UpdateLikeStatusPresenter. A reply tap opens a KeyMapDailog whose text goes to
 * AddCommentPresenter, and that presenter's success is passed on to the hosting activity. The
 * adapter is the view for both presenters, attached in the constructor. The context must be an
 * InfoDetailsActivity, because it is cast to one for the fragment manager and for the success
 * callback.
 */
package com.miteren.xyt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.KeyMapDailog;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.StringUtils;

import java.util.List;

public class ArticleInfoCommentItemAdapter extends BaseAdapter implements UpdateLikeStatusView,AddCommentView {

    private Activity context;
    private LayoutInflater layoutInflater;
    private List<ExtendMap<String, Object>> mapList;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private AddCommentPresenter addCommentPresenter;
    /**
     * Id of the article these comments belong to; it is the first argument of every addComment
     * call made from the reply dialog.
     */
    private String infoId = "";

    public ArticleInfoCommentItemAdapter(Activity context, List<ExtendMap<String, Object>> mapList, String infoId) {
        this.context = context;
        this.mapList = mapList;
        this.layoutInflater = LayoutInflater.from(context);
        this.infoId = infoId;
        //更新点赞状态
        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        // Both presenters are attached to this adapter before any row exists, so their callbacks
        // below can reach it as soon as a request finishes.
        updateLikeStatusPresenter.attachView(this);
        //增加评论
        addCommentPresenter = new AddCommentPresenter();
        addCommentPresenter.attachView(this);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and lookups happen only for a new row; a recycled row gets its views back from
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with no parent and not attached, so the list adds it itself.
            convertView = layoutInflater.inflate(R.layout.adapter_article_info_comment_item_item, null, false);
            holder.ivCommentsHead = convertView.findViewById(R.id.adapter_article_info_comment_item_item_iv_head);
            holder.tvCommentsNickname = convertView.findViewById(R.id.adapter_article_info_comment_item_item_tv_nickname);
            holder.tvCommentsContent = convertView.findViewById(R.id.adapter_article_info_comment_item_item_tv_content);
            holder.tvCommentsDatetime = convertView.findViewById(R.id.adapter_article_info_comment_item_item_tv_datetime);
            holder.ivReply = convertView.findViewById(R.id.adapter_article_info_comment_item_item_iv_reply);
            holder.tvCommentsNum = convertView.findViewById(R.id.adapter_article_info_comment_item_item_tv_num);
            holder.ivDianzhang = convertView.findViewById(R.id.adapter_article_info_comment_item_item_iv_dianzhan);
            holder.llReplyName = convertView.findViewById(R.id.adapter_article_info_comment_item_item_ll_replyName);
            holder.tvReplyName = convertView.findViewById(R.id.adapter_article_info_comment_item_item_tv_replyName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(mapList.get(position).getString("headImg")).into(holder.ivCommentsHead);
        holder.tvCommentsNickname.setText(mapList.get(position).getString("nickname"));
        // Line breaks are removed so the comment reads as one run of text, e.g. "a\nb" is shown as
        // "ab".
        String content = mapList.get(position).getString("context").replaceAll("\n", "");
        holder.tvCommentsContent.setText(content);
        holder.tvCommentsDatetime.setText(mapList.get(position).getString("createTime"));

        //点击回复该评论
        holder.ivReply.setOnClickListener(v -> {
            // The reply carries this comment's parentId and its own id; the dialog prompt is "回复 "
            // followed by the nickname already shown in the row.
            String parentId = mapList.get(position).getString("parentId");
            String replyId = mapList.get(position).getString("id");
            showkeyboardDialog("回复 " + holder.tvCommentsNickname.getText().toString(), parentId, replyId);
        });
        // The count is turned into text here, and the like handler below parses this text back as
        // an int to add or subtract one.
        holder.tvCommentsNum.setText(mapList.get(position).getInt("likeCount") + "");
        //点赞状态
        if (mapList.get(position).getInt("isLike") == 0) {
            holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(context, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
        } else {
            holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(context, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
        }
        //进行点赞操作
        holder.ivDianzhang.setOnClickListener(v -> {
            // A logged-out user gets a toast and nothing in the row or the map changes.
            if (!UserStateTools.justUserLogin(context)) {
                Toast.makeText(context, "点赞前请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            String commentId = mapList.get(position).getString("id");
            // The last request argument is the current state before the toggle. Trace: isLike 0
            // and shown count 5 sends "2", id, "0", shows 6 and stores isLike 1. Storing isLike in
            // the map keeps the new tint when the row is bound again.
            if (mapList.get(position).getInt("isLike") == 0) {
                //设置点赞
                holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(context, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
                //更新点赞状态
                updateLikeStatusPresenter.updateLikeStatus("2", commentId, "0");
                //更新点赞数量
                holder.tvCommentsNum.setText((Integer.parseInt(holder.tvCommentsNum.getText().toString()) + 1) + "");
                //更新显示处理
                mapList.get(position).put("isLike", 1);
            } else {
                //取消赞
                holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(context, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
                //更新点赞状态
                updateLikeStatusPresenter.updateLikeStatus("2", commentId, "1");
                //取消赞操作
                holder.tvCommentsNum.setText((Integer.parseInt(holder.tvCommentsNum.getText().toString()) - 1) + "");
                //更新显示处理
                mapList.get(position).put("isLike", 0);
            }
        });
        //回复为空则不显示
        String replyName = mapList.get(position).getString("replyName");
        // An empty replyName hides the whole reply-to line; the visibility is set in both branches
        // so a recycled row does not keep the previous row's state.
        if (!replyName.equals("")) {
            holder.llReplyName.setVisibility(View.VISIBLE);
            holder.tvReplyName.setText(replyName);
        } else {
            holder.llReplyName.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        ImageView ivCommentsHead;
        TextView tvCommentsNickname;
        TextView tvCommentsContent;
        TextView tvCommentsDatetime;
        TextView tvCommentsNum;
        TextView tvReplyName;
        ImageView ivReply;
        ImageView ivDianzhang;
        LinearLayout llReplyName;
    }


    /**
     * Kept in a field so the send callback can reach the dialog it belongs to.
     */
    private KeyMapDailog dialog;

    /**
     * 展示键盘，输入评论内容
     */
    public void showkeyboardDialog(String describe, String mParentId, String replyId) {
        //判断当前用户是否已登录
        if (!UserStateTools.justUserLogin(context)) {
            Toast.makeText(context, "评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new KeyMapDailog(describe, new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputTxt) {
                dialog.hideProgressdialog();
                if (StringUtils.isEmpty(inputTxt)) {
                    Toast.makeText(context, "请先输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                addCommentPresenter.addComment(infoId, inputTxt, mParentId, replyId);
                dialog.dismiss();
            }
        });
        // The cast means this only works when the adapter was built with an InfoDetailsActivity.
        dialog.show(((InfoDetailsActivity) context).getSupportFragmentManager(), "dialog");

    }

    /**
     * Nothing is done on success; the row was already updated before the request was sent.
     */
    @Override
    public void updateLikeStatusSuccess(String msg) {

    }

    @Override
    public void addCommentSuccess(String msg) {
        // The detail screen toasts and reloads its comments from page 1, so the new reply shows.
        ((InfoDetailsActivity) context).addCommentSuccess(msg);
    }

    /**
     * The loading and error callbacks are empty, so a failed like or comment request shows nothing
     * in this adapter.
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
