/*
 * Requests one page of region info for an area and class, sending the current user's customerId
 * and token as headers alongside the paging values.
 */
package com.miteren.xyt.mvp.regionInfoList;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegionInfoListMode extends BaseModel {

    public void regionInfoList(int areaId, int regionClass,int pageNumber, int pageSize,IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        // All four ints become text by concatenation; for example, areaId 12 is sent as "12".
        map.put("areaId", ""+areaId);
        map.put("regionClass", "" + regionClass);
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", "" + pageSize);
        Map<String, String> headerMap = new HashMap<String, String>();
        // Header values are read from the current user at call time.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.REGION_INFO_LIST, map, headerMap, iCallBack);
    }
}
