/*
 * Model that sends the clear-collection request with no body parameters, identifying the user only
 * by customerId and token headers.
 */
package com.miteren.xyt.mvp.clearcollection;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ClearCollectionMode extends BaseModel {

    public void delCollection(IDataRequestCallBack iCallBack){
        //Head

        Map<String, String> headerMap = new HashMap<String, String>();
        // Both header values are read from ConfigData's current user at call time, so they match
        // whoever is signed in when the request is made.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1,AppConfig.UrlMethod.COLLECTION_CLEAR,null,headerMap,iCallBack);
    }
}
