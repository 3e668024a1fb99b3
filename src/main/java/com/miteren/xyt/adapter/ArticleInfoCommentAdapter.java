/*
 * Shows top-level comments, each a map parsed from a response, as ListView rows with avatar,
 * nickname, text, time, like count and state, plus a nested list of replies. Row taps drive three
 * presenters that the adapter attaches to itself in its constructor. Liking updates both the row
 * and its map, replying opens a keyboard dialog whose text goes to the add-comment presenter, and
 * "view all" opens SingleCommentActivity with the comment serialized as JSON. After a comment is
 * added, addCommentSuccess clears the list and requests page one again, and firstCommentSuccess
 * refills it; both post their list changes to the UI thread. The list object belongs to the
 * caller, and paging state is shared through static fields of InfoDetailsActivity.
 */
package com.miteren.xyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.miteren.xyt.R;
import com.miteren.xyt.activity.InfoDetailsActivity;
import com.miteren.xyt.activity.SingleCommentActivity;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.firstcomment.FirstCommentPresenter;
import com.miteren.xyt.mvp.firstcomment.FirstCommentView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.KeyMapDailog;
import com.miteren.xyt.view.NoScrollListview;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.utils.StringUtils;

import java.util.List;

/**
 * Implements the three presenter view callbacks itself, so presenter results arrive back at this
 * adapter.
 */
public class ArticleInfoCommentAdapter extends BaseAdapter implements UpdateLikeStatusView,AddCommentView,FirstCommentView{

    /**
     * Must be an Activity for runOnUiThread and startActivity; showkeyboardDialog also casts it to
     * InfoDetailsActivity, so any other activity makes that cast throw.
     */
    private Activity context;
    private LayoutInflater layoutInflater;
    /**
     * The same list object the caller passed in, so clear and addAll below also change the
     * caller's list.
     */
    private List<ExtendMap<String, Object>> mapList;
    /**
     * Only the most recently opened dialog; its send callback reads this field to hide and dismiss
     * itself.
     */
    private KeyMapDailog dialog;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private AddCommentPresenter addCommentPresenter;
    private FirstCommentPresenter firstCommentPresenter;

    /**
     * Sent with every add-comment request and page reload, and passed on to the reply adapter and
     * to SingleCommentActivity.
     */
    private String infoId = "";

    public ArticleInfoCommentAdapter(Activity context,List<ExtendMap<String, Object>> list,String infoId){
        this.context = context;
        this.mapList = list;
        this.layoutInflater = LayoutInflater.from(context);

        this.infoId = infoId;

        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);

        addCommentPresenter = new AddCommentPresenter();
        addCommentPresenter.attachView(this);

        firstCommentPresenter = new FirstCommentPresenter();
        firstCommentPresenter.attachView(this);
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
        // The id is just the position, so it does not stay with a comment across a reload.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_article_info_comment_item,null,false);
            holder.ivCommentsHead = convertView.findViewById(R.id.adapter_article_info_comment_item_iv_head);
            holder.tvCommentsNickname = convertView.findViewById(R.id.adapter_article_info_comment_item_tv_nickname);
            holder.tvCommentsContent = convertView.findViewById(R.id.adapter_article_info_comment_item_tv_content);
            holder.tvCommentsDatetime = convertView.findViewById(R.id.adapter_article_info_comment_item_tv_datetime);
            holder.ivReply = convertView.findViewById(R.id.adapter_article_info_comment_item_iv_reply);
            holder.tvCommentsNum = convertView.findViewById(R.id.adapter_article_info_comment_item_tv_num);
            holder.ivDianzhang = convertView.findViewById(R.id.adapter_article_info_comment_item_iv_dianzhan);

            holder.noScrollListview = convertView.findViewById(R.id.adapter_article_info_comment_item_no_scroll_lv);

            holder.llToAll = convertView.findViewById(R.id.adapter_article_info_comment_item_ll_to_all);
            holder.tvToAll = convertView.findViewById(R.id.adapter_article_info_comment_item_tv_to_all);

            holder.viewLine = convertView.findViewById(R.id.adapter_article_info_comment_item_view_line);

            convertView.setTag(holder);
        }else {
            // A recycled row may still show another comment, so every view and listener below is
            // set again for this position.
            holder = (ViewHolder) convertView.getTag();
        }


        /*头像*/
        Glide.with(context)
                .load(mapList.get(position).getString("headImg"))
                .into(holder.ivCommentsHead);
        /*昵称*/
        holder.tvCommentsNickname.setText(mapList.get(position).getString("nickname"));
        /*评论内容*/
        String content = mapList.get(position).getString("context");
        // Line breaks are dropped before display, so "a\nb" shows as "ab".
        content = content.replaceAll("\n","");
        holder.tvCommentsContent.setText(content);
        /*评论时间*/
        holder.tvCommentsDatetime.setText(mapList.get(position).getString("createTime"));
        /*回复评论*/
        holder.ivReply.setOnClickListener((View v)->{
            showkeyboardDialog("回复 "+holder.tvCommentsNickname.getText().toString(),mapList.get(position).getString("id"));
        });
        /*评论赞的数量*/
        holder.tvCommentsNum.setText(""+mapList.get(position).getInt("likeCount"));

        /*点赞*/
        if (mapList.get(position).getInt("isLike") == 0){
            holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(this.context,R.mipmap.dianzhan,Color.parseColor("#6A6A6A")));
        }else {
            holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(this.context,R.mipmap.dianzhan,Color.parseColor("#F0804A")));
        }
        holder.ivDianzhang.setOnClickListener((View v)->{
            // A user who is not logged in gets a toast and nothing changes.
            if(!UserStateTools.justUserLogin(this.context)){
                Toast.makeText(this.context,"点赞前请先登录",Toast.LENGTH_SHORT).show();
                return;
            }
            String mCommentId = this.mapList.get(position).getString("id");
            // The icon, count and map change immediately without waiting for the presenter, and
            // updateLikeStatusSuccess does nothing further.
            if (this.mapList.get(position).getInt("isLike") == 0){//没有点赞状态
                holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(this.context,R.mipmap.dianzhan,Color.parseColor("#F0804A")));
                updateLikeStatusPresenter.updateLikeStatus("2",mCommentId,"0");
                // The count is read back from the TextView, so "5" becomes "6". isLike and the
                // new likeCount go into the map, which lets a recycled row redraw the new state.
                holder.tvCommentsNum.setText(""+(Integer.parseInt(holder.tvCommentsNum.getText().toString())+1));
                this.mapList.get(position).put("isLike",1);
            }else {
                holder.ivDianzhang.setImageBitmap(BitmapTools.getAlphaBitmap(this.context,R.mipmap.dianzhan,Color.parseColor("#6A6A6A")));
                // Unliking reverses the like, for example "6" becomes "5", and isLike returns to
                // 0.
                updateLikeStatusPresenter.updateLikeStatus("2",mCommentId,"1");
                holder.tvCommentsNum.setText(""+(Integer.parseInt(holder.tvCommentsNum.getText().toString())-1));
                this.mapList.get(position).put("isLike",0);
            }
            this.mapList.get(position).put("likeCount",Integer.parseInt(holder.tvCommentsNum.getText().toString()));
        });

        /*一条评论的二级评论*/
        String subList = mapList.get(position).getString("subList");
        // The reply list is parsed again and given a fresh adapter on every bind, so replies
        // always match the row's current map.
        List<ExtendMap<String, Object>> secondMapList = ResponseParse.parseMapListData(subList);
        /*适配器赋值*/
        ArticleInfoCommentItemAdapter articleInfoCommentItemAdapter = new ArticleInfoCommentItemAdapter(context,secondMapList,this.infoId);

        holder.noScrollListview.setAdapter(articleInfoCommentItemAdapter);
        // More than two replies shows the link with the total, for example 5 gives a link naming 5
        // replies; two or fewer hides it.
        int subCount = this.mapList.get(position).getInt("subCount");

        if ( subCount > 2){
            holder.llToAll.setVisibility(View.VISIBLE);
            holder.tvToAll.setText("查看全部"+subCount+"条回复");

            holder.tvToAll.setOnClickListener((View v)->{
                // Viewing all replies also requires a logged-in user.
                if(!UserStateTools.justUserLogin(this.context)){
                    Toast.makeText(this.context,"查看前请先登录",Toast.LENGTH_SHORT).show();
                    return;
                }
                String mParentId = this.mapList.get(position).getString("id");
                // The shown count is copied back into the map here, so the JSON sent to
                // SingleCommentActivity carries the current count.
                this.mapList.get(position).put("likeCount",Integer.parseInt(holder.tvCommentsNum.getText().toString()));
                Bundle bundle = new Bundle();
                bundle.putString("id",this.infoId);
                bundle.putString("parentId",mParentId);
                bundle.putString("commentJson",new Gson().toJson(this.mapList.get(position)));
                /*启动*/
                Intent intent = new Intent(this.context,SingleCommentActivity.class);
                intent.putExtras(bundle);
                this.context.startActivity(intent);
            });
        }else {
            // The listener set in an earlier bind stays on tvToAll, but the hidden link cannot be
            // tapped.
            holder.llToAll.setVisibility(View.GONE);
        }

        // The divider is hidden only when there are no replies; with one or two replies it shows
        // without the link.
        if (subCount == 0){
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView ivCommentsHead;
        TextView tvCommentsNickname;
        TextView tvCommentsContent;
        TextView tvCommentsDatetime;
        ImageView ivReply;
        TextView tvCommentsNum;
        ImageView ivDianzhang;

        NoScrollListview noScrollListview;

        LinearLayout llToAll;
        TextView tvToAll;

        /*分割线*/
        View viewLine;
    }

    /**
     * Nothing is done on success, because the row was already updated when the icon was tapped.
     */
    @Override
    public void updateLikeStatusSuccess(String msg) {

    }

    /**
     * The presenter may call back off the UI thread, so every list and view change is posted to
     * it.
     */
    @Override
    public void addCommentSuccess(String msg) {
        /*评论成功*/
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,"评论成功",Toast.LENGTH_SHORT).show();
                // The list is emptied before the reload, so the rows disappear until page one
                // arrives.
                mapList.clear();
                notifyDataSetChanged();

                // Paging restarts: page 1 is requested and pageNumber is then set to 2 right away,
                // before the reply, so the next load asks for page 2.
                InfoDetailsActivity.pageNumber = 1;
                firstCommentPresenter.firstComment(infoId,InfoDetailsActivity.pageSize,InfoDetailsActivity.pageNumber+"");
                InfoDetailsActivity.pageNumber++;
            }
        });
    }

    /**
     * Loading and error callbacks are left empty, so failures show nothing from this adapter.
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

    @Override
    public void firstCommentSuccess(final ExtendMap<String, Object> from) {
        // Parsing happens on the calling thread; only the list swap runs on the UI thread.
        final List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(from.getString("list"));

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is refilled rather than replaced, so the caller keeps sharing the same
                // list object.
                mapList.clear();
                mapList.addAll(newList);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Requires a logged-in user; mParentId is the comment being replied to.
     */
    public void showkeyboardDialog(final String describe,String mParentId) {
        /*判断用户登录*/
        if(!UserStateTools.justUserLogin(context)){
            Toast.makeText(context,"评论前请先登录",Toast.LENGTH_SHORT).show();
            return;
        }

        // A new dialog is created on each call and stored, so that the callback can reach it
        // through the field.
        dialog = new KeyMapDailog(describe, new KeyMapDailog.SendBackListener() {

            @Override
            public void sendBack(String inputText) {
                // The progress indicator is hidden first, even when the input is then rejected.
                dialog.hideProgressdialog();
                /*判断输入内容*/
                if(StringUtils.isEmpty(inputText)){
                    Toast.makeText(context,"请先输入评论内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                /*清除换行*/
                inputText = inputText.replaceAll("\n","");
                // A successful add triggers addCommentSuccess, which reloads page one.
                addCommentPresenter.addComment(infoId,inputText,mParentId,"");
                // The dialog closes as soon as the request is sent, not when it succeeds.
                dialog.dismiss();
            }

        });
        // The context must be an InfoDetailsActivity to supply the fragment manager for the
        // dialog.
        dialog.show(((InfoDetailsActivity)context).getSupportFragmentManager(), "dialog");// 显示dialog
    }
}
