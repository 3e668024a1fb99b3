/*
 * Lists the user's saved items and lets the user clear them. initData asks the collection
 * presenter for the list, and collectionSuccess parses its "list" field into rows and puts a new
 * adapter on the ListView. A row tap opens InfoDetailsActivity with that row's infoId. Clearing
 * first asks for confirmation, then empties the rows shown and sends the delete request through a
 * second presenter, whose success shows a toast.
 */
package com.miteren.xyt.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.CollectionAdapter;
import com.miteren.xyt.mvp.clearcollection.ClearCollectionPresenter;
import com.miteren.xyt.mvp.clearcollection.ClearCollectionView;
import com.miteren.xyt.mvp.collection.CollectionPresenter;
import com.miteren.xyt.mvp.collection.CollectionView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements CollectionView, ClearCollectionView {

    @BindView(R.id.activity_my_collection_lv_list)
    ListView lvCollection;

    private CollectionPresenter collectionPresenter;
    private ClearCollectionPresenter clearCollectionPresenter;

    private CollectionAdapter collectionAdapter;

    /**
     * Rows behind the list. Tap positions index into this list, so it has to be the one the
     * current adapter was built on.
     */
    private List<ExtendMap<String, Object>> mMapList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes mMapList, which collectionSuccess replaces together with the
                // adapter.
                String infoId = mMapList.get(i).getString("infoId");
                Bundle bundle = new Bundle();
                bundle.putString("id", infoId);

                // The detail screen gets the item id under the key "id".
                forward(InfoDetailsActivity.class, bundle);

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        collectionPresenter = new CollectionPresenter();
        collectionPresenter.attachView(this);
        collectionPresenter.collectionList();

    }


    @OnClick(R.id.iv_back)
    public void onCancel(View view) {
        finish();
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

    @OnClick(R.id.activity_my_collection_tv_clear_record)
    public void onClear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要清除收藏记录吗");
        builder.setNegativeButton("取消", null);
        // The rows are cleared before the request is sent, without waiting for the server's reply.
        builder.setPositiveButton("清除", (dialog, which) -> {

            mMapList.clear();
            // the list may not have been loaded yet
            if (collectionAdapter != null) {
                collectionAdapter.notifyDataSetChanged();
            }

            // The clear presenter is created only once the user confirms, and a new one is made on
            // each confirm.
            clearCollectionPresenter = new ClearCollectionPresenter();
            clearCollectionPresenter.attachView(this);
            clearCollectionPresenter.delCollection();


        });
        builder.show();
    }

    @Override
    public void collectionSuccess(ExtendMap<String, Object> result) {
        result.getBoolean("firstPage");
        result.getBoolean("lastPage");
        // The rows are parsed here, while the adapter is built and set on the main thread below.
        mMapList = ResponseParse.parseMapListData(result.getString("list"));
        result.getInt("pageNumber");
        result.getInt("pageSize");
        result.getInt("totalPage");
        result.getInt("totalRow");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                collectionAdapter = new CollectionAdapter(MyCollectionActivity.this, mMapList);
                lvCollection.setAdapter(collectionAdapter);
            }
        });

    }

    @Override
    public void clearCollectionSuccess(String msg) {

        System.out.println(msg);

        // The returned message is only logged. The toast is posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(MyCollectionActivity.this, "已清除", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
