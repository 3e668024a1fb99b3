/*
 * Asks SendCodeModel to send a code to a mobile number for a given type, and shows a loading state
 * while the request runs. A reply whose code reads 200 calls sendCodeSuccess with a fixed message.
 * Another reply that carries a msg calls showError. Transport errors and parse failures go to
 * sendCodeFail.
 */
package com.miteren.xyt.mvp.sendcode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class SendCodePresenter extends BasePresenter<SendCodeView> {
    SendCodeModel model=new SendCodeModel();
    public void sendCode(String mobile,String type){
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.sendCode(mobile, type,new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    if (r_obj.get("code")!=null&&r_obj.get("code").toString().equals("200")) {
                        getView().sendCodeSuccess("已发送验证码");

                    }else if(r_obj.get("msg")!=null){
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routed through OnErrorReturn so that a parse failure reaches sendCodeFail
                    // just as a transport error does; hideLoading may then run twice.
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    getView().hideLoading();
                    getView().sendCodeFail(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
