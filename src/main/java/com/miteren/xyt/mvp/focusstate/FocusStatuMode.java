/*
 * Sends a cusId and a status value to the UPDATE_FOCUS_STATUS method with the current user's
 * customerId and token as headers; the outcome reaches the caller only through the callback.
 */
package com.miteren.xyt.mvp.focusstate;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FocusStatuMode extends BaseModel {
    public void focusStatu(String cusId,String status,IDataRequestCallBack iCallBack){
        HashMap<String,String> map = new HashMap<>();
        map.put("cusId",cusId);
        // The status string is forwarded as given; this class gives it no meaning.
        map.put("status",status);
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.UPDATE_FOCUS_STATUS, map, headerMap, iCallBack);

    }

}
