/*
 * BaseQuickAdapter for a recommendation feed where the row style depends on position. Every fourth
 * row (positions 0, 4, 8 and so on) shows one large image, and the rows between show a single
 * right-hand image. Images load through Universal Image Loader's singleton, which the constructor
 * initialises with a default configuration. Each row's close icon opens a dialog. Its four options
 * all dismiss the dialog and remove the item at the position captured when the row was bound.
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

public class RecommendAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    /**
     * The most recently shown like dialog; the option listeners dismiss whatever this holds when
     * they are tapped.
     */
    private AlertDialog likeDialog;

    public RecommendAdapter(Context context, List<ExtendMap<String, Object>> data) {
        // BaseQuickAdapter inflates adapter_recommend for every row and calls convert with the
        // matching item from this data list.
        super(R.layout.adapter_recommend, data);
        this.context = context;
        // The ImageLoader singleton must be initialised before convert calls displayImage; this
        // happens every time an adapter is constructed.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        ImageView rightImage = helper.getView(R.id.rightImage);
        ImageView ivClose = helper.getView(R.id.adapter_recommend_iv_close);
        LinearLayout bigImage = helper.getView(R.id.bigImageLayout);
        LinearLayout moreImageLayout = helper.getView(R.id.moreImageLayout);
        TextView tvName = helper.getView(R.id.tvName);
        // The position at bind time; it picks the style and is the index the dialog later removes.
        int curItem = helper.getAdapterPosition();

        // Example: position 5 gives 5 % 4 = 1, so the right-image style. For a non-negative
        // position the first two branches cover all remainders 0 to 3. Only a negative position,
        // such as -1 (in Java -1 % 4 is -1), reaches the last branch.
        if (curItem % 4 == 0) {
            rightImage.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);
            moreImageLayout.setVisibility(View.GONE);
            ImageView bigImageView = helper.getView(R.id.bigImage);
            ImageLoader.getInstance().displayImage(item.getString("imageUrl1"), bigImageView, ImageLoaderUtil.image_cycle_none);
        } else if (curItem % 4 == 1 || curItem % 4 == 2 || curItem % 4 == 3) {
            rightImage.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.GONE);
            moreImageLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getString("imageUrl2"), rightImage, ImageLoaderUtil.image_cycle_none);
        } else {
            // The three-image layout shows only when showType is 3; otherwise this branch leaves
            // the visibilities unchanged.
            if (item.getInt("showType") == 3) {
                rightImage.setVisibility(View.GONE);
                bigImage.setVisibility(View.GONE);
                moreImageLayout.setVisibility(View.VISIBLE);
                ImageView oneImage = helper.getView(R.id.oneImage);
                ImageView twoImage = helper.getView(R.id.twoImage);
                ImageView threeImage = helper.getView(R.id.threeImage);
                ImageLoader.getInstance().displayImage(item.getString("imageUrl1"), oneImage, ImageLoaderUtil.image_cycle_none);
                ImageLoader.getInstance().displayImage(item.getString("imageUrl2"), twoImage, ImageLoaderUtil.image_cycle_none);
                ImageLoader.getInstance().displayImage(item.getString("imageUrl3"), threeImage, ImageLoaderUtil.image_cycle_none);
            }
        }
        tvName.setText(item.getString("title"));
        helper.setText(R.id.new_Source, item.getString("nickname"));
        // readNum is read as a string here, so "56" becomes "56人阅读".
        helper.setText(R.id.read_Num, item.getString("readNum") + "人阅读");
        // The lambda keeps the bind-time position, which is the index handed to showLikeDialog.
        ivClose.setOnClickListener(v -> showLikeDialog(curItem));
    }

    /**
     * 显示喜欢该文章的弹窗
     */
    private void showLikeDialog(int position) {
        // The options' listeners are created before the dialog exists, so they reach it through
        // the likeDialog field and not through a local variable.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_like_dialog, null);
        view.findViewById(R.id.view_like_dialog_ll_1).setOnClickListener(v -> {
            likeDialog.dismiss();
            // Removes the item at the captured index from the adapter's data, which also updates
            // the list on screen.
            remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_2).setOnClickListener(v -> {
            likeDialog.dismiss();
            remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_3).setOnClickListener(v -> {
            likeDialog.dismiss();
            remove(position);
        });
        view.findViewById(R.id.view_like_dialog_ll_4).setOnClickListener(v -> {
            likeDialog.dismiss();
            remove(position);
        });
        builder.setView(view);
        // show() builds, displays and returns the dialog. The field is set before any option can
        // be tapped, and opening another dialog overwrites it.
        likeDialog = builder.show();
    }
}
