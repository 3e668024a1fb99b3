/*
 * Requests the banner list for one area, with areaId as the only parameter and no header map.
 */
package com.miteren.xyt.mvp.regionBannerList;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class RegionBannerListModel extends BaseModel {

    public void regionBannerList(String areaId, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        // areaId is passed through as given, with no check for null or empty.
        map.put("areaId", areaId);
        submitDataRequst(1, AppConfig.UrlMethod.REGION_BANNER_LIST, map, null, iCallBack);
    }
}
