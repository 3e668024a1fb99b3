/*
 * Requests a page of articles for the given cusId. The three string arguments go into the
 * parameters unchanged, and the current user's customer ID and token go into headers.
 * submitDataRequst sends it with type 1 and passes the reply to the callback.
 */
package com.miteren.xyt.mvp.myarticle.fragarticle;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FragArticleModel extends BaseModel {

    /**
     * @param iCallBack
     */
    public void articleList(String cusId, String pageSize, String pageNumber, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cusId", cusId);
        map.put("pageSize", pageSize);
        map.put("pageNumber", pageNumber);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.AUTHOR_Article_list, map, headerMap, iCallBack);
    }
}
