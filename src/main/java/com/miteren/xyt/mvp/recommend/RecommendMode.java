/*
 * Builds info-list requests for two cases that share the endpoint
 * AppConfig.UrlMethod.INFORMATION_INFOLIST: listSearch filters by title, list by channel. Each
 * converts page number and size to decimal strings, sends isRandom "2", and adds the current
 * user's customer ID and token as headers. Each then submits through the inherited
 * submitDataRequst with type 1, handing the reply to the callback.
 */
package com.miteren.xyt.mvp.recommend;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class RecommendMode extends BaseModel {

    /**
     *
     * @param title
     * @param pageNumber
     * @param pageSize
     * @param iCallBack
     */
    public void listSearch(String title,int pageNumber, int pageSize,  IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);
        // Search sends channelId fixed at "0" rather than a caller's channel, and it is the only
        // request here that carries a title.
        map.put("channelId","0");
        map.put("title", title);
        map.put("isRandom","2");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_INFOLIST, map,headerMap, iCallBack);
    }
    public void list(int channelID, int pageNumber, int pageSize,  IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);
        // A channelID of 5 is sent as "5", and no title parameter is added.
        map.put("channelId","" + channelID);
        map.put("isRandom","2");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_INFOLIST, map,headerMap, iCallBack);
    }
}
