/*
 * Requests the logged-in user's profile, passing null parameters and handing the raw response to
 * the given callback.
 */
package com.miteren.xyt.mvp.userinfo;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserInfoMode extends BaseModel{
    public void userInfo(IDataRequestCallBack iCallBack) {
//        查询用户信息

        Map<String, String> headerMap = new HashMap();
        // Both headers read ConfigData.getCurrentUser(), so a current user must exist before this
        // is called.
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());

        submitDataRequst(1,AppConfig.UrlMethod.USER_INFO,null,headerMap,iCallBack);
    }
}
