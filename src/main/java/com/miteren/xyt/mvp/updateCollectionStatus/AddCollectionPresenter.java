/*
 * Submits a collection status change through AddCollectionModel and reports the outcome to the
 * view around a loading state. A reply whose code reads 200 calls AddCollectionSuccess with a
 * fixed message, whatever status was sent. Any other reply with a msg, transport errors and parse
 * failures end in showError.
 */
package com.miteren.xyt.mvp.updateCollectionStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class AddCollectionPresenter extends BasePresenter<AddCollectionView>  {
    AddCollectionModel model=new AddCollectionModel();
    public void AddCollection(String infoId,String status){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.AddCollection(infoId, status,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    // Parsing runs before hideLoading, so a bad reply skips straight to the catch,
                    // and the loading state is then cleared by OnErrorReturn instead.
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")) {
                        getView().AddCollectionSuccess("添加成功");
                    }else if(r_obj.get("msg")!=null){
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
