/*
 * Requests the first page of the FOCUS_LIST method and sends the current user's customerId and
 * token as headers, leaving the reply to the callback.
 */
package com.miteren.xyt.mvp.focuslist;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FocusListMode extends BaseModel {

    public void focusList(IDataRequestCallBack iCallBack){
        HashMap<String,String> map = new HashMap<>();
        // There is no paging argument: the page is fixed to 1 and the size comes from
        // AppConfig.PAGESIZE, so later pages cannot be requested here.
        map.put("pageSize","" + AppConfig.PAGESIZE);
        map.put("pageNumber","1");
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.FOCUS_LIST, map, headerMap, iCallBack);

    }

}
