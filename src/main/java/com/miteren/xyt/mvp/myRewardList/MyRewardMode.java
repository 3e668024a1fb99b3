/*
 * Requests one page of the current user's reward list. The page number and size go in as decimal
 * strings, and the current user's customer ID and token go in as headers. The inherited
 * submitDataRequst sends it with type 1 and hands the reply to the callback.
 */
package com.miteren.xyt.mvp.myRewardList;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class MyRewardMode extends BaseModel {

    /**
     * 我的奖励
     *
     * @param pageNumber
     * @param pageSize
     * @param iCallBack
     */
    public void myReward(int pageNumber, int pageSize, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);
        Map<String, String> headerMap =new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.MY_REWARD_LIST, map,headerMap, iCallBack);
    }

}
