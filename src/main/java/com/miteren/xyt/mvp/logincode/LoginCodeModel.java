/*
 * Logs in with a mobile number and vCode, sent as request values to USER_LOGIN_CODE with no
 * headers. The response reaches iCallBack.
 */
package com.miteren.xyt.mvp.logincode;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class LoginCodeModel extends BaseModel {

    public void loginCode(String mobile, String vCode, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("vCode", vCode);
        submitDataRequst(1, AppConfig.UrlMethod.USER_LOGIN_CODE, map, null, iCallBack);
    }
}
