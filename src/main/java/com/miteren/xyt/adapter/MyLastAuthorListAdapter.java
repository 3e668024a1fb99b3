/*
 * RecyclerView adapter that shows authors as an avatar and a nickname, reusing the readrecord row
 * layout. curIndex records a selected position. setCurIndex updates it and redraws the rows, while
 * tapping an avatar sets it without redrawing and reports the position and its map through a
 * callback. That callback is typed as InformationTitleAdapter.ItemSelCallback.
 */
package com.miteren.xyt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miteren.xyt.R;
import com.miteren.xyt.view.CircleImageView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class MyLastAuthorListAdapter extends RecyclerView.Adapter<MyLastAuthorListAdapter.ViewHolder> {

    /**
     * Selected position, 0 at the start; written by setCurIndex and by avatar taps.
     */
    public int curIndex = 0;

    Context context;
    List<ExtendMap<String, Object>> datas;
    private InformationTitleAdapter.ItemSelCallback mCallback;

    public MyLastAuthorListAdapter(Context mContext, List<ExtendMap<String, Object>> authorList, InformationTitleAdapter.ItemSelCallback mCallback) {
        this.context = mContext;
        this.datas = authorList;
        this.mCallback = mCallback;
    }

    public void setCurIndex(int index) {
        this.curIndex = index;
        // notifyDataSetChanged makes the RecyclerView rebind the rows it shows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_article_readrecord, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int itemIndex) {
        String headImg = datas.get(itemIndex).getString("headImg");
        String nickname = datas.get(itemIndex).getString("nickname");
        Glide.with(context).load(headImg).into(viewHolder.civHead);
        viewHolder.tvName.setText(nickname);

        // A new listener is set on every bind, so a recycled row reports the index it was last
        // bound to. The tap updates curIndex but does not call notifyDataSetChanged.
        viewHolder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLastAuthorListAdapter.this.curIndex = itemIndex;
                // With no callback the tap only updates curIndex.
                if (mCallback != null) {
                    mCallback.onItemSel(itemIndex, datas.get(itemIndex));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Callback shape that receives the tapped position and that row's map.
     */
    public interface ItemSelCallback {
        void onItemSel(int position, ExtendMap<String, Object> data);
    }

    /**
     * Holds the avatar and name views, found once when the holder is created, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civHead;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.adapter_my_article_readrecord_civ_head);
            tvName = itemView.findViewById(R.id.adapter_my_article_readrecord_tv_name);
        }
    }
}
