/*
 * ListView adapter for the replies under one comment: it binds each row from mapList and lets the
 * user like or unlike a reply and post a reply to it. Like clicks change the icon, the count and
 * the row's map at once, and then report the change through UpdateLikeStatusPresenter. Reply
 * clicks open a KeyMapDailog through showkeyboardDialog, which sends the text through
 * AddCommentPresenter. When a comment is added, addCommentSuccess empties the list and restarts
 * paging from page 1 using SingleCommentActivity's static counters. The adapter is the view for
 * both presenters, and the Activity passed in is cast to SingleCommentActivity for the dialog and
 * the reload.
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
import com.miteren.xyt.activity.SingleCommentActivity;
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

/**
 * Describe：更多评论所展示的列表数据
 */

public class SingleCommentAdapter extends BaseAdapter implements UpdateLikeStatusView, AddCommentView {

    /**
     * Must be a SingleCommentActivity, because showkeyboardDialog and addCommentSuccess cast it to
     * that type.
     */
    private Activity mContext;
    /**
     * Data rows that the adapter changes in place: like toggles rewrite "isLike" and "likeCount",
     * and a successful comment clears the whole list.
     */
    private List<ExtendMap<String, Object>> mapList;
    private LayoutInflater layoutInflater;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private KeyMapDailog dialog;
    private AddCommentPresenter addCommentPresenter;
    /**
     * Item id sent with every new comment and with the reload after a comment succeeds.
     */
    private String infoId = "";
    /**
     * Comment id used only for the reload in addCommentSuccess. Replies take their parent id from
     * the clicked row instead.
     */
    private String parentId = "";

    /**
     * Attaches this adapter as the view of both presenters so it receives their callbacks.
     */
    public SingleCommentAdapter(String infoId , String parentId,Activity context, List<ExtendMap<String, Object>> list) {
        this.infoId = infoId;
        this.parentId = parentId;
        mContext = context;
        mapList = list;
        layoutInflater = LayoutInflater.from(context);

        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);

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
        // Ids are plain list positions, so they change when rows are removed or the list is
        // reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The first inflation stores the looked-up views in a ViewHolder tag, and later rows reuse
        // it instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_single_comment, null, false);
            holder.ivHead = convertView.findViewById(R.id.adapter_single_comment_iv_head);
            holder.tvNickname = convertView.findViewById(R.id.adapter_single_comment_tv_nickname);
            holder.tvContent = convertView.findViewById(R.id.adapter_single_comment_tv_content);
            holder.tvDatetime = convertView.findViewById(R.id.adapter_single_comment_tv_datetime);
            holder.ivReply = convertView.findViewById(R.id.adapter_single_comment_iv_reply);
            holder.tvNumber = convertView.findViewById(R.id.adapter_single_comment_tv_num);
            holder.ivDianZhan = convertView.findViewById(R.id.adapter_single_comment_iv_dianzhan);

            holder.llReplyName = convertView.findViewById(R.id.adapter_single_comment_ll_replyName);
            holder.tvReplyName = convertView.findViewById(R.id.adapter_single_comment_tv_replyName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExtendMap<String, Object> extendMap = mapList.get(position);
        Glide.with(mContext).load(extendMap.getString("headImg")).into(holder.ivHead);
        holder.tvNickname.setText(extendMap.getString("nickname"));
        // Line breaks are removed so the content shows as one run of text: "a\nb" becomes "ab".
        String content = extendMap.getString("context").replaceAll("\n", "");
        holder.tvContent.setText(content);
        holder.tvDatetime.setText(extendMap.getString("createTime"));
        holder.tvNumber.setText(extendMap.getString("likeCount"));
        // Reads the row's parentId and id at click time and puts the nickname shown in the row
        // into the dialog prompt.
        holder.ivReply.setOnClickListener(v -> {
            String parentId = mapList.get(position).getString("parentId");
            String replyId = mapList.get(position).getString("id");
            showkeyboardDialog("回复 "+holder.tvNickname.getText().toString(),parentId,replyId);
        });

        /**
         * 点赞
         * */
        holder.tvNumber.setText("" + mapList.get(position).getInt("likeCount"));
        // "isLike" equal to 0 means not liked, and that row gets the first tint. Any other value
        // gets the tint used after a like.
        if (mapList.get(position).getInt("isLike") == 0) {
            holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
        } else {
            holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
        }
        // Updates the UI first and then sends the request, so the icon and count change before the
        // server answers.
        holder.ivDianZhan.setOnClickListener(v -> {

            if (UserStateTools.justUserLogin(mContext)) {
                String commentId = mapList.get(position).getString("id");
                if (mapList.get(position).getInt("isLike") == 0) {
                    holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
                    // The third argument is "0" when switching to liked and "1" when switching to
                    // unliked.
                    updateLikeStatusPresenter.updateLikeStatus("2", commentId, "0");
                    // The new count comes from the displayed text, so "5" becomes "6" here, or "4"
                    // in the unlike branch.
                    holder.tvNumber.setText("" + (Integer.parseInt(holder.tvNumber.getText().toString()) + 1));
                    mapList.get(position).put("isLike", 1);
                } else {
                    holder.ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(mContext, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
                    updateLikeStatusPresenter.updateLikeStatus("2", commentId, "1");
                    holder.tvNumber.setText("" + (Integer.parseInt(holder.tvNumber.getText().toString()) - 1));
                    mapList.get(position).put("isLike", 0);
                }
                // Writes the displayed count back into the row so that a rebind after scrolling
                // shows the same number.
                mapList.get(position).put("likeCount", Integer.parseInt(holder.tvNumber.getText().toString()));

            } else {
                // When the user is not logged in, neither the icon, the count nor the row changes.
                Toast.makeText(mContext, "点赞前请先登录", Toast.LENGTH_SHORT).show();
            }
        });

        /**
         * 回复人
         * */
        String replyName = mapList.get(position).getString("replyName");
        // Visibility is set in both branches because a recycled row may still show a previous
        // reply name.
        if (!replyName.equals("")) {
            holder.llReplyName.setVisibility(View.VISIBLE);
            holder.tvReplyName.setText(replyName);
        } else {
            holder.llReplyName.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The like request result is ignored because the UI was already updated when the icon was
     * clicked.
     */
    @Override
    public void updateLikeStatusSuccess(String msg) {

    }

    /**
     * 弹出评论框
     * */
    public void showkeyboardDialog(String describe,String parentId,String replyId){

        // Stops before any dialog is created if the user is not logged in.
        if(!UserStateTools.justUserLogin(mContext)){
            Toast.makeText(mContext,"评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is stored in a field so that the send callback can hide its progress and
        // dismiss it.
        dialog = new KeyMapDailog(describe,new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // Progress is hidden first so that an empty-input rejection does not leave it
                // showing. The dialog then stays open for another try.
                dialog.hideProgressdialog();
                if(StringUtils.isEmpty(inputText)){
                    Toast.makeText(mContext,"请先输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = inputText.replaceAll("\n","");
                // Posts the reply with the adapter's infoId plus the parentId and replyId captured
                // from the clicked row.
                addCommentPresenter.addComment(infoId,content,parentId,replyId);
                dialog.dismiss();
            }
        });

        // Showing a DialogFragment needs the activity's support FragmentManager, which is why the
        // context is cast.
        dialog.show(((SingleCommentActivity)mContext).getSupportFragmentManager(),"dialog");
    }

    @Override
    public void addCommentSuccess(String msg) {
        // Moves the work to the UI thread, where list and view changes must happen.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,"评论成功", Toast.LENGTH_SHORT).show();
                // The list is emptied first so the reloaded first page replaces the old rows.
                mapList.clear();
                notifyDataSetChanged();
                // Paging restarts at 1 for this request, then moves to 2 so that the next load
                // asks for the second page.
                SingleCommentActivity.pageNumber = 1 ;
                ((SingleCommentActivity)mContext).secondCommentPresenter.secondComment(infoId,parentId,SingleCommentActivity.pageSize,""+SingleCommentActivity.pageNumber);
                SingleCommentActivity.pageNumber++;
            }
        });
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
     * Row views cached in the convertView tag by getView.
     */
    class ViewHolder {

        ImageView ivHead;
        TextView tvNickname;
        TextView tvContent;
        TextView tvDatetime;
        ImageView ivReply;
        TextView tvNumber;
        ImageView ivDianZhan;

        LinearLayout llReplyName;
        TextView tvReplyName;
    }
}
