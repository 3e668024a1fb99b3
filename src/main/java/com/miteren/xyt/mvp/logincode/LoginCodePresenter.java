/*
 * Logs in with a mobile number and verification code through LoginCodeModel and drives
 * LoginCodeView's loading and results. If the parsed JSON reply has code "200", its data map goes
 * to loginCodeSuccess. Other replies show their msg if there is one. Request errors and exceptions
 * while handling the reply are routed to OnErrorReturn, which hides loading and shows the message.
 * Unlike password login, there is no separate failure callback.
 */
package com.miteren.xyt.mvp.logincode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class LoginCodePresenter extends BasePresenter<LoginCodeView> {
    LoginCodeModel model = new LoginCodeModel();

    //登录
    public void loginCode(String mobile, String vCode) {
        // If showLoading throws, the error is only printed, so the login request is still sent.
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.loginCode(mobile, vCode, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    // Parsing precedes hideLoading; a reply that fails to parse goes to
                    // OnErrorReturn, which hides loading and shows the error.
                    getView().hideLoading();
                    // Both the number 200 and the string "200" match, because the value is
                    // compared after toString.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().loginCodeSuccess(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fixed parse-failure text is shown through the same path as request
                    // errors.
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
