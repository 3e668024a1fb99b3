/*
 * Binds recommended-item maps with BaseQuickAdapter, which inflates the given layout and calls
 * convert per item. Each row shows a name, source and read count, and exactly one of three image
 * areas or none, chosen from imgType and imgCount. The constructor also initialises the
 * ImageLoader singleton with a default configuration built from the given context.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class EconomyReferAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;
    public EconomyReferAdapter(Context mContext, List<ExtendMap<String, Object>> list) {
        super(R.layout.adapter_recommend, list);
        this.context=mContext;
        //初始化
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        ImageView rightImage=helper.getView(R.id.rightImage);
        LinearLayout bigImageLayout=helper.getView(R.id.bigImageLayout);
        LinearLayout moreImageLayout=helper.getView(R.id.moreImageLayout);

        //imgType：0-大图

        if(item.getInt("imgType")==0){
            rightImage.setVisibility(View.GONE);
            bigImageLayout.setVisibility(View.VISIBLE);
            moreImageLayout.setVisibility(View.GONE);
        }
        else{
            bigImageLayout.setVisibility(View.GONE);
            if(item.getInt("imgCount")==0)
            {
                rightImage.setVisibility(View.GONE);
                bigImageLayout.setVisibility(View.GONE);
                moreImageLayout.setVisibility(View.GONE);
            }
            else if(item.getInt("imgCount")==1){
                rightImage.setVisibility(View.VISIBLE);
                bigImageLayout.setVisibility(View.GONE);
                moreImageLayout.setVisibility(View.GONE);
            }
            else{
                rightImage.setVisibility(View.GONE);
                moreImageLayout.setVisibility(View.VISIBLE);
            }

        }


        helper.setText(R.id.tvName, item.getString("name"));
        helper.setText(R.id.new_Source,item.getString("source"));
        // num is read as a string, e.g. "35" gives "35人阅读".
        helper.setText(R.id.read_Num,item.getString("num")+"人阅读");

    }
}
