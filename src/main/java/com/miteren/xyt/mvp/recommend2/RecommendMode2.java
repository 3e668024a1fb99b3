/*
 * Builds the request for one page of a channel's info list: the current user's customerId and
 * token go in a header map, the paging and channel values go in a parameter map, and both go to
 * submitDataRequst with the caller's callback.
 */
package com.miteren.xyt.mvp.recommend2;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class RecommendMode2 extends BaseModel {

    public void list(int channelId, int pageNumber,int pageSize,int isRandom, IDataRequestCallBack iCallBack) {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        HashMap<String, String> map = new HashMap<String, String>();
        // Each int is turned into text by concatenation, so pageNumber 3 is sent as "3".
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);
        map.put("channelId", "" + channelId);
        map.put("isRandom", "" + isRandom);
        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_INFOLIST, map, headerMap, iCallBack);
    }
}
