/*
 * Requests one page of an author's reward list, sending the paging values and the author id as
 * parameters and the current user's credentials as headers.
 */
package com.miteren.xyt.mvp.authorRewardList;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AuthorRewardListMode extends BaseModel {

    public void authorRewardList(String cusId, int pageNumber, int pageSize, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // Paging values are sent as decimal text; for example, pageNumber 3 and pageSize 20 become
        // "3" and "20".
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", pageSize + "");
        map.put("cusId", cusId);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());

        submitDataRequst(1, AppConfig.UrlMethod.AUTHOR_REWARD_LIST, map, headerMap, iCallBack);
    }
}
