/*
 * Logs in with a login name and password through LoginModel and reports the result to LoginView. A
 * reply with code "200" passes its data map to loginSuccess. A non-success reply with a msg only
 * shows that message. Request errors and exceptions while handling the reply go to OnErrorReturn,
 * which hides loading, shows the error and also calls loginFail.
 */
package com.miteren.xyt.mvp.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltelor.mvp.base.BasePresenter;
import com.taltelor.mvp.base.IDataRequestCallBack;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;

public class LoginPresenter extends BasePresenter<LoginView> {
    LoginModel model = new LoginModel();

    //登录
    public void login(String loginName, String password) {
        try {
            getView().showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.login(loginName, password, new IDataRequestCallBack() {
            @Override
            public void OnSuccessReturn(Object obj) {
                try {
                    //将json字符串转换为jsonobject
                    JSONObject r_obj = JSON.parseObject(obj.toString());
                    getView().hideLoading();
                    // With {"code":"401","msg":"x"}, only showError("x") runs. loginFail is
                    // reached only through OnErrorReturn.
                    if (r_obj.get("code") != null && r_obj.get("code").toString().equals("200")) {
                        ExtendMap<String, Object> result = ResponseParse.parseMapData(r_obj.getString("data"));
                        getView().loginSuccess(result);
                    } else if (r_obj.get("msg") != null) {
                        getView().showError(r_obj.get("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routing through OnErrorReturn means a reply that fails to parse also
                    // triggers loginFail.
                    OnErrorReturn("数据解析失败");
                }
            }

            @Override
            public void OnErrorReturn(Object errorMsg) {
                try {
                    getView().hideLoading();
                    getView().showError(errorMsg.toString());
                    // loginFail runs after showError in the same try, so if showError throws,
                    // loginFail is skipped.
                    getView().loginFail(errorMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
