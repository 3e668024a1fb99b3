/*
 * Sends a login name and password as request values to USER_LOGIN with no headers, since no user
 * is signed in yet. The response reaches iCallBack.
 */
package com.miteren.xyt.mvp.login;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class LoginModel extends BaseModel {

    public void login(String loginName, String password, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", password);
        submitDataRequst(1, AppConfig.UrlMethod.USER_LOGIN, map, null, iCallBack);
    }
}
