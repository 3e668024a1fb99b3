/*
 * Shows the user's reading records in a ListView and lets the user clear them all. initData
 * attaches a ReadRecordPresenter and asks for the records. readRecordSuccess parses the "list"
 * JSON into resultList and installs a new adapter on the UI thread. A tapped row opens
 * InfoDetailsActivity when its infoType is 1 and VideoPlayActivity otherwise. The whole-delete
 * button asks for confirmation, empties the shown list, then has a DelReadRecordPresenter delete
 * the records; delReadRecordSuccess only shows a toast. resultList is shared by the adapter, the
 * row click handler and the clear action.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.ReadrecordAdapter;
import com.miteren.xyt.mvp.delreadrecord.DelReadRecordPresenter;
import com.miteren.xyt.mvp.delreadrecord.DelReadRecordView;
import com.miteren.xyt.mvp.readrecord.ReadRecordPresenter;
import com.miteren.xyt.mvp.readrecord.ReadRecordView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.List;

/**
 * 阅读记录
 */
public class MyReadRecordActivity extends BaseActivity implements ReadRecordView, DelReadRecordView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_my_readrecord_lv_list)
    ListView lvReadRecord;

    /**
     * Stays null until the first successful load, which is why the clear action checks it before
     * touching the list.
     */
    private ReadrecordAdapter adapter;
    private ReadRecordPresenter readRecordPresenter;
    /**
     * Rows from the latest load; the adapter is built on this same list object, so clearing it and
     * notifying the adapter empties the view.
     */
    private List<ExtendMap<String,Object>> resultList;
    private DelReadRecordPresenter delReadRecordPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_readrecord;
    }

    @Override
    public void initView() {
        setToolbar(toolbar,tvTitle,"阅读记录");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回按钮
        toolbar.setNavigationOnClickListener((v) -> finish());

        lvReadRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only infoType 1 opens the article detail screen; every other value is treated as
                // a video and passes its videoUrl along with the id.
                if(resultList.get(position).getInt("infoType") == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",resultList.get(position).getString("id"));
                    forward(InfoDetailsActivity.class,bundle);
                } else {
                    String videoUrl = resultList.get(position).getString("videoUrl");
                    String vid = resultList.get(position).getString("id");
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl",videoUrl);
                    bundle.putString("id",vid);
                    forward(VideoPlayActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        readRecordPresenter = new ReadRecordPresenter();
        readRecordPresenter.attachView(this);
        readRecordPresenter.readRecord();
    }

    @Override
    public void readRecordSuccess(ExtendMap<String, Object> result) {
        String strListJson = result.getString("list");
         // The list is parsed in the callback itself; only the adapter and ListView work is posted
         // with runOnUiThread, since views must be changed on the UI thread.
         resultList = ResponseParse.parseMapListData(strListJson);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load builds a fresh adapter and replaces any earlier one.
                adapter = new ReadrecordAdapter(MyReadRecordActivity.this, resultList);
                lvReadRecord.setAdapter(adapter);
            }
        });
    }

    @Override
    public void delReadRecordSuccess(String msg) {
        System.out.println(msg);
        // The toast is posted to the UI thread in the same way as the list update.
        runOnUiThread(() -> {
            Toast.makeText(MyReadRecordActivity.this,"清除成功",Toast.LENGTH_SHORT).show();
        });
    }

    @OnClick(R.id.btnWholeDelete)
    public void onClear(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要清除阅读记录吗");
        builder.setNegativeButton("取消",null);
        // The local list is emptied before the server request, so the screen clears at once
        // without waiting for delReadRecordSuccess.
        builder.setPositiveButton("清除", (dialog,which) -> {
            // the list may not have been loaded yet
            if (adapter != null) {
                resultList.clear();
                adapter.notifyDataSetChanged();
            }
            // A new presenter is created and attached on every confirmation; attachView must come
            // before delReadRecord so the result reaches this activity.
            delReadRecordPresenter = new DelReadRecordPresenter();
            delReadRecordPresenter.attachView(this);
            delReadRecordPresenter.delReadRecord();
        });
        builder.show();

    }

    /**
     * Loading and error callbacks are left empty, so failures give the user no feedback on this
     * screen.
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
}
