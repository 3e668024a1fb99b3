package com.miteren.xyt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

/**
 * Collected articles and videos, drawn like reading history rows, with the time of collecting
 * (createTime) as the date.
 */
public class CollectionAdapter extends ReadrecordAdapter {

    public CollectionAdapter(Context context, List<ExtendMap<String, Object>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tvDatetime = view.findViewById(R.id.adapter_readrecord_tv_datetime);
        tvDatetime.setText(((ExtendMap<String, Object>) getItem(position)).getString("createTime"));
        return view;
    }
}
