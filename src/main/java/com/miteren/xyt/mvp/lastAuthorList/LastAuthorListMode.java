/*
 * Requests the latest-author list. It sends no parameters and identifies the caller only through
 * headers built from the current user.
 */
package com.miteren.xyt.mvp.lastAuthorList;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class LastAuthorListMode extends BaseModel {

    //最新作者数据
    public void lastAuthorList(IDataRequestCallBack iCallBack) {
        //头数据
        Map<String, String> headerMap = new HashMap<>();
        // Both headers are read from whatever user ConfigData holds at call time. getCurrentUser
        // is called once for each header.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.LAST_AUTHOR_LIST, null, headerMap, iCallBack);
    }
}
