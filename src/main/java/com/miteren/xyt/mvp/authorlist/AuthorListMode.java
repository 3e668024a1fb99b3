/*
 * Requests the first page of authors for one industry, with the page size taken from
 * AppConfig.PAGESIZE and the current user's credentials sent as headers.
 */
package com.miteren.xyt.mvp.authorlist;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AuthorListMode extends BaseModel {
    public void authorList(String industryId,IDataRequestCallBack iCallBack){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "" + AppConfig.PAGESIZE);
        // The page number is fixed at 1, so callers cannot request later pages through this
        // method.
        map.put("pageNumber",  "1");
        map.put("industryId",  industryId);
        Map<String,String> headerMap=new HashMap<>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.AUTHOR_LIST, map,headerMap, iCallBack);
    }
}
