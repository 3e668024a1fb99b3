/*
 * Model that fetches the first page of the user's collection, sending page size and number as
 * parameters and customerId and token headers from ConfigData's current user.
 */
package com.miteren.xyt.mvp.collection;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class CollectionMode extends BaseModel {

    public void collectionList(IDataRequestCallBack iCallBack){

        //设置分页
        HashMap<String, String> map = new HashMap<String, String>();
        // The int page size is turned into decimal text. A PAGESIZE of 20 would be sent as "20".
        map.put("pageSize", "" + AppConfig.PAGESIZE);
        // The page number is fixed at "1", so every call returns only the first page.
        map.put("pageNumber", "1");

        //Head

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());

        submitDataRequst(1,AppConfig.UrlMethod.COLLECTION_LIST,map,headerMap,iCallBack);
    }
}
