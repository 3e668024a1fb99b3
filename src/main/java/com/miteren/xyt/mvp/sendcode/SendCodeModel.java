/*
 * Asks USER_SEND_CODE to send a code to the mobile number. type is passed through unchanged, and
 * no headers are sent.
 */
package com.miteren.xyt.mvp.sendcode;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class SendCodeModel extends BaseModel {

    public void sendCode(String mobile, String type, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        submitDataRequst(1, AppConfig.UrlMethod.USER_SEND_CODE, map, null, iCallBack);
    }
}
