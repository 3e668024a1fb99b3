/*
 * Shows a user's comment records with BaseQuickAdapter: the library creates rows from the given
 * layout and holds the list, and convert fills one row per item. Each row shows a type icon and
 * label, the title, the comment text, its time and the total number of comments.
 */
package com.miteren.xyt.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public class CommentRecodeAdapter extends BaseQuickAdapter<ExtendMap<String,Object>,BaseViewHolder>{

    private Context mContext;

    public CommentRecodeAdapter(Context mContext, List<ExtendMap<String, Object>> list) {
        // The layout id and list go to the library, which inflates rows and calls convert for each
        // item.
        super(R.layout.adapter_conmment_recode_item,list);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        ImageView ivType=helper.getView(R.id.adapter_comment_recode_item_iv_type);
        TextView tvType=helper.getView(R.id.adapter_comment_recode_item_tv_type);
        TextView tvTitle=helper.getView(R.id.adapter_comment_recode_item_tv_name);
        TextView tvContent=helper.getView(R.id.adapter_comment_recode_item_tv_content);
        TextView tvDatetime=helper.getView(R.id.adapter_comment_recode_item_tv_datetime);
        TextView tvNumber=helper.getView(R.id.adapter_comment_recode_item_tv_number);

        // Only infoType 1 gets the article icon and "文章"; any other value, including 0, gets the
        // video icon and "视频".
        if(item.getInt("infoType")==1){
            ivType.setImageResource(R.mipmap.info_type_1);
            tvType.setText("文章");
        }else {
            ivType.setImageResource(R.mipmap.info_type_2);
            tvType.setText("视频");
        }

        tvTitle.setText(item.getString("title"));
        tvContent.setText("评论："+item.getString("context"));
        tvDatetime.setText(item.getString("createTime"));
        // E.g. num 4 shows "共有4条评论".
        tvNumber.setText("共有"+item.getInt("num")+"条评论");

    }
}
