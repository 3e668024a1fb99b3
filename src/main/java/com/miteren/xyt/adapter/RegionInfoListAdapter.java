/*
 * Binds region information entries, ExtendMap rows with "title", "imageUrl1", "nickname" and
 * "readNum", into the same two-variant card layout as the recommendation list. Rows at positions
 * divisible by four use the large-image block, and all other rows use the small-image block. A
 * close icon opens a four-option dialog through showLikeDialog. Each option dismisses the dialog
 * and removes the entry at the position captured when the row was bound.
 */
package com.miteren.xyt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class RegionInfoListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    /**
     * Context for building the dialog and inflating its content view.
     */
    private Context context;
    /**
     * Latest dialog shown. The option listeners dismiss whatever this field holds when they are
     * clicked.
     */
    private AlertDialog likeDialog;

    public RegionInfoListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        // Reuses the adapter_recommend2 layout, which contains both card blocks.
        super(R.layout.adapter_recommend2, data);
        this.context = context;

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(context);
        // Every adapter instance initialises the same shared ImageLoader.
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // Position at bind time. It decides the card variant and is captured by the close
        // listeners as the index to remove.
        final int curItem = helper.getAdapterPosition();

        final LinearLayout llType = helper.getView(R.id.adapter_recommend_ll_type1);
        final TextView tvTitle = helper.getView(R.id.adapter_recommend_tv_title);
        final ImageView ivMax = helper.getView(R.id.adapter_recommend_iv_max);
        final TextView tvSource = helper.getView(R.id.adapter_recommend_tv_source);
        final TextView tvReadNum = helper.getView(R.id.adapter_recommend_tv_read_num);
        final ImageView ivClose = helper.getView(R.id.adapter_recommend_iv_close);

        final LinearLayout llType2 = helper.getView(R.id.adapter_recommend_ll_type2);
        final TextView tvTitle2 = helper.getView(R.id.adapter_recommend_tv_title2);
        final ImageView ivMin = helper.getView(R.id.adapter_recommend_iv_min);
        final TextView tvSource2 = helper.getView(R.id.adapter_recommend_tv_source2);
        final TextView tvReadNum2 = helper.getView(R.id.adapter_recommend_tv_read_num2);
        final ImageView ivClose2 = helper.getView(R.id.adapter_recommend_iv_close2);

        // Reset both blocks so that a recycled holder never keeps the variant from its previous
        // row visible.
        llType.setVisibility(View.GONE);
        llType2.setVisibility(View.GONE);
        // For example, position 8 gives 8 % 4 == 0 and uses the large image, while position 9 uses
        // the small image.
        if (curItem % 4 == 0) {
            llType.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getString("title"));
            ImageLoader.getInstance().displayImage(item.getString("imageUrl1"), ivMax, ImageLoaderUtil.image_cycle_none);
            tvSource.setText(item.getString("nickname"));
            // Appends a fixed text suffix to the stored read count.
            tvReadNum.setText(item.getString("readNum") + "人阅读");
            // Rebinding replaces the listener, so it always refers to the position of the current
            // row.
            ivClose.setOnClickListener(v -> {
                showLikeDialog(curItem);
            });
        } else {
            llType2.setVisibility(View.VISIBLE);
            tvTitle2.setText(item.getString("title"));
            ImageLoader.getInstance().displayImage(item.getString("imageUrl1"), ivMin, ImageLoaderUtil.image_cycle_none);
            tvSource2.setText(item.getString("nickname"));
            tvReadNum2.setText(item.getString("readNum") + "人阅读");
            ivClose2.setOnClickListener(v -> {
                showLikeDialog(curItem);
            });
        }
    }

    /**
     * Shows the choice dialog for one card, and every choice leads to removing that card.
     */
    private void showLikeDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null parent is used because AlertDialog provides the container for this view.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_like_dialog, null);
        view.findViewById(R.id.view_like_dialog_ll_1).setOnClickListener(v -> {
            likeDialog.dismiss();
            // Removes the entry from the adapter's data and notifies the list so the row is
            // animated out.
            this.remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_2).setOnClickListener(v -> {
            likeDialog.dismiss();
            this.remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_3).setOnClickListener(v -> {
            likeDialog.dismiss();
            this.remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_4).setOnClickListener(v -> {
            likeDialog.dismiss();
            this.remove(position);
        });

        builder.setView(view);
        // Stores the shown dialog so that the click handlers can close it later.
        likeDialog = builder.show();
    }
}
