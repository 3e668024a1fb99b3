/*
 * Sends a collection status change for one info item to the UPDATE_COLLECTION_STATUS endpoint.
 * infoId and status go as body fields, and the current user's customerId and token go as headers;
 * the raw reply goes to the caller's callback.
 */
package com.miteren.xyt.mvp.updateCollectionStatus;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AddCollectionModel extends BaseModel {
    public void AddCollection(String infoId, String status, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("infoId",infoId);
        map.put("status",status);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.UPDATE_COLLECTION_STATUS, map,headerMap, iCallBack);

    }
}
