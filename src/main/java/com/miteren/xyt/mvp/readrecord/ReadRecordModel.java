/*
 * Requests the first page of the current user's reading record, sized by AppConfig.PAGESIZE, with
 * the current user's customer ID and token as headers. submitDataRequst sends it with type 1 and
 * passes the reply to the callback.
 */
package com.miteren.xyt.mvp.readrecord;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class ReadRecordModel extends BaseModel {

    /**
     * 阅读新闻记录
     *
     * @param iCallBack
     */
    public void readRecord(IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "" + AppConfig.PAGESIZE);
        map.put("pageNumber", "1");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.READ_RECORD, map,headerMap, iCallBack);
    }

}
