/*
 * Lists the videos of the customer named by the "cusId" argument and opens VideoPlayActivity for a
 * tapped row. initView stores the id and installs the row listener, and initData attaches
 * CustomerVideoListPresenter and requests page 1. customerVideoListSuccess replaces mMapList with
 * the parsed reply. The adapter and the click listener both read that list, so a row position maps
 * to the same entry.
 */
package com.miteren.xyt.fragment.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.miteren.xyt.R;
import com.miteren.xyt.activity.VideoPlayActivity;
import com.miteren.xyt.adapter.PageVideoAdapter;
import com.miteren.xyt.fragment.BaseFragment;
import com.miteren.xyt.mvp.videoListByCustomerId.CustomerVideoListPresenter;
import com.miteren.xyt.mvp.videoListByCustomerId.CustomerVideoListView;
import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

public class PageVideoFragment extends BaseFragment implements CustomerVideoListView {

    CustomerVideoListPresenter customerVideoListPresenter;

    private String cusId;
    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @BindView(R.id.fragment_page_video_lv_list)
    ListView lvList;
    @BindView(R.id.fragment_page_video_ll_no_data)
    LinearLayout llNoData;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_page_video;
    }

    @Override
    protected void initView(View rootView) {
        cusId = getArguments().getString("cusId");

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores taps while the list is null or empty; the row position is used directly
                // as an index into mMapList, which also backs the adapter.
                if (mMapList != null && mMapList.size() != 0) {
                    String videoUrl = mMapList.get(position).getString("videoUrl");
                    String tid = mMapList.get(position).getString("id");

                    // The player receives the video URL under "videoUrl" and the item id under
                    // "id".
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", videoUrl);
                    bundle.putString("id", tid);
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        customerVideoListPresenter = new CustomerVideoListPresenter();
        customerVideoListPresenter.attachView(this);

        // Requests only the first page, with AppConfig.PAGESIZE items.
        customerVideoListPresenter.customerVideoList(cusId,1,AppConfig.PAGESIZE);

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

    @Override
    public void customerVideoListSuccess(ExtendMap<String, Object> result) {
        if (getActivity() == null) return;

        mMapList = ResponseParse.parseMapListData(result.getString("list"));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A null or empty result shows the no-data layout instead of setting an adapter.
                if (mMapList != null && mMapList.size() != 0) {//有资源
                    PageVideoAdapter videoAdapter = new PageVideoAdapter(getActivity(), mMapList);
                    lvList.setAdapter(videoAdapter);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
