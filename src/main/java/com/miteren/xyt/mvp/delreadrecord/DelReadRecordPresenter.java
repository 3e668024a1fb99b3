/*
 * Presenter that asks DelReadRecordMode to delete the user's read records and reports the outcome
 * to its view. A reply code of "200" calls delReadRecordSuccess with a fixed message, and the
 * reply's data is ignored. Other codes show the reply's msg. Parse or view exceptions go through
 * OnErrorReturn.
 */
package com.miteren.xyt.mvp.delreadrecord;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class DelReadRecordPresenter extends BasePresenter<DelReadRecordView> {

    DelReadRecordMode model = new DelReadRecordMode();

    public void delReadRecord(){
        try {
            getView().showLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
        model.delReadRecord(new IDataRequestCallBack() {
            @Override

            public void OnSuccessReturn(Object obj){
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // Success is decided by the code alone. Nothing from the reply body is
                        // passed on.
                        getView().delReadRecordSuccess("清除成功");
                    } else {
                        // If the non-200 reply has no msg, loading is hidden and no error is
                        // shown.
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse failure reaches the view as a fixed error text through the same
                    // handler used for request failures.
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
