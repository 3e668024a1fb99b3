/*
 * Presenter that loads the first collection page for its view through CollectionMode. When the
 * reply code reads "200", the "data" field is parsed into one map, not a list, and given to
 * collectionSuccess. The map holds whatever data contains. Other codes show msg. Loading is hidden
 * before any result or error is shown.
 */
package com.miteren.xyt.mvp.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class CollectionPresenter extends BasePresenter<CollectionView> {

    CollectionMode model = new CollectionMode();

    /**
     * Shows loading, then loads the first collection page. A reply that fails to parse is reported
     * as an error.
     */
    public void collectionList(){
        try {
            // A showLoading failure is printed and skipped so the request still goes out.
            getView().showLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
        model.collectionList(new IDataRequestCallBack() {
            @Override

            public void OnSuccessReturn(Object obj){
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // parseMapData expects "data" to be a single object. If it throws, the
                        // catch below reports it as a parse failure.
                        ExtendMap<String,Object> result  = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().collectionSuccess(result);
                    } else {
                        // When a non-200 reply has no msg, nothing is shown after loading is
                        // hidden.
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // This calls the callback's own error handler, so hideLoading and showError
                    // also run for parse failures.
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg){
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
