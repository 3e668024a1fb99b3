/*
 * Registers a new account by sending nickname, mobile, vCode and password to USER_REGISTER without
 * headers. The four values are sent exactly as given; nothing is checked here.
 */
package com.miteren.xyt.mvp.register;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class RegisterModel extends BaseModel {

    public void register(String nickname, String mobile, String vCode, String password, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("mobile", mobile);
        map.put("vCode", vCode);
        map.put("password", password);
        submitDataRequst(1, AppConfig.UrlMethod.USER_REGISTER, map, null, iCallBack);
    }
}
