/*
 * Bridges AuthorInfoView and AuthorInfoMode. The presenter starts the request, and the callback
 * parses the JSON reply and checks its code field. It then either unpacks data into an ExtendMap
 * for authorInfoSuccess or passes msg to showError.
 */
package com.miteren.xyt.mvp.authorinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class AuthorInfoPresenter  extends BasePresenter<AuthorInfoView> {
    AuthorInfoMode model=new AuthorInfoMode();
    /**
     * Fetches one author's profile. Loading is shown before the request and hidden on each reply,
     * including one that fails to parse.
     */
    public void authorInfo(String cusId){
        try {
            // Errors from showLoading are printed and ignored, so the request is still made.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.authorInfo(cusId, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());

                    getView().hideLoading();
                    // Both {"code":200,...} and {"code":"200",...} pass because the code is
                    // compared as a string; a missing code counts as failure.
                    if(r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")){
                        ExtendMap<String,Object> result= ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().authorInfoSuccess(result);
                    }else{
                        if(r_obj.get("msg")!=null){
                            // With no msg field, a failing reply ends quietly once loading is
                            // hidden.
                            getView().showError(r_obj.get("msg").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // OnErrorReturn is called directly here, so hideLoading runs a second time on
                    // this path.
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
