/*
 * Presenter that asks ClearCollectionMode to clear the user's collection and reports the outcome
 * to its view. A reply code of "200" calls clearCollectionSuccess with a fixed message. No data is
 * read from the reply. Any other code shows the reply's msg. Parse or view exceptions are routed
 * to OnErrorReturn.
 */
package com.miteren.xyt.mvp.clearcollection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class ClearCollectionPresenter extends BasePresenter<ClearCollectionView> {

    ClearCollectionMode model = new ClearCollectionMode();

    public void delCollection(){
        try {
            getView().showLoading("");
        }catch (Exception e){
            e.printStackTrace();
        }
        model.delCollection(new IDataRequestCallBack() {
            @Override

            public void OnSuccessReturn(Object obj){
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        // Only the code is checked; the reply's data, if any, is not used.
                        getView().clearCollectionSuccess("清除成功");
                    } else {
                        // A non-200 reply without msg ends with loading hidden and nothing shown.
                        if (r_obj.get("msg") != null) {
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse failure becomes a fixed error text, shown through the same
                    // hide-and-show path as a failed request.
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
