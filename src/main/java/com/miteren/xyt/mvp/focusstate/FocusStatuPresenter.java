/*
 * Shows a loading indicator, sends a status change through FocusStatuMode and reports to
 * FocusStatuView. A code-200 reply yields a fixed success message, and any other reply passes its
 * msg to showError.
 */
package com.miteren.xyt.mvp.focusstate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class FocusStatuPresenter extends BasePresenter<FocusStatuView> {
    FocusStatuMode model = new FocusStatuMode();

    public void focusStatu(String cusId,String status){

        try {
            this.getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.focusStatu(cusId, status, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // The data field of a successful reply is never read; only the code decides
                    // the outcome.
                    if(r_obj.get("code")!=null && r_obj.get("code").toString().equals("200")){
                        getView().focusStatuSuccess("操作成功");
                    }else{
                        // A failed reply without msg hides the indicator and leaves the view with
                        // no result call.
                        if(r_obj.get("msg")!=null){
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in this callback, from parsing or from the view calls, is
                    // reported through OnErrorReturn with a fixed message.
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
