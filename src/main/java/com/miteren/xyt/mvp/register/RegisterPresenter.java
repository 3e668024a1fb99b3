/*
 * Registers an account: the presenter shows a loading state, passes the four form values to a
 * RegisterModel, and turns the JSON reply into a view call. A reply whose code reads 200 leads to
 * registerSuccess. Any other reply that carries a msg leads to showError. Transport errors and
 * parse failures reach registerFail through OnErrorReturn.
 */
package com.miteren.xyt.mvp.register;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    RegisterModel model=new RegisterModel();
    public void register(String nickname,String mobile,String vCode,String password){
        try {
            // Wrapped so that an exception from the view call does not stop the request from being
            // sent.
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.register(nickname, mobile,vCode, password,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // Comparing by toString matches both a numeric 200 and the string "200"; a
                    // non-200 reply without msg ends after hideLoading.
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")) {
                        getView().registerSuccess("操作成功");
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
                    getView().registerFail(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
