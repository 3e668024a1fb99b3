/*
 * RecyclerView adapter for a strip of channel titles in which one position is marked as selected.
 * curIndex holds that position. onBindViewHolder gives that title the selected color and shows its
 * underline view, while the other titles get the other color with the line hidden. A tap stores
 * the position and hands the position and the row map to ItemSelCallback, but it does not redraw.
 * The marking on screen moves only when setCurIndex or another notify call rebinds the items.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class InformationTitleAdapter extends RecyclerView.Adapter<InformationTitleAdapter.ViewHolder> {
    Context context;
    List<ExtendMap<String, Object>> datas;
    /**
     * Public, and written both by taps and by setCurIndex. It starts at 0, so the first channel is
     * marked first.
     */
    public int curIndex = 0;//选中位置

    private ItemSelCallback mCallback;

    public InformationTitleAdapter(Context context, List<ExtendMap<String, Object>> datas, ItemSelCallback callback) {
        this.context = context;
        this.datas = datas;
        this.mCallback = callback;
    }

    //外部调用该方法设置选中位置
    public void setCurIndex(int index) {
        // Unlike a tap, this call also rebinds every item, so the marking on screen follows the
        // new index.
        this.curIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_information_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(datas.get(position).getString("channel"));
        if (position == curIndex) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.info_title_color_sel));
            // Both branches use size 14, so only the color and the underline tell the selected
            // title apart.
            holder.tvTitle.setTextSize(14);
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.info_title_color_no));
            holder.tvTitle.setTextSize(14);
            // GONE also removes the space the line would take, not only its drawing.
            holder.vLine.setVisibility(View.GONE);
        }
        //点击事件
        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before the callback runs, so the callback can already read
                // curIndex as the tapped position.
                curIndex = position;

                if (mCallback != null) {
                    mCallback.onItemSel(position, datas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBg;
        private TextView tvTitle;
        private View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.adapter_information_title_ll_bg);
            tvTitle = itemView.findViewById(R.id.adapter_information_title_tv);
            vLine = itemView.findViewById(R.id.adapter_information_title_view);
        }
    }

    public interface ItemSelCallback {
        void onItemSel(int position, ExtendMap<String, Object> item);
    }
}
