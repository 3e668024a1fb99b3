package com.miteren.xyt.mvp.regionBannerList;

import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class RegionBannerListModel extends BaseModel {

    /**
     * areaId is sent as given, with no headers; a null areaId goes into the map as null.
     */
    public void regionBannerList(String areaId, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("areaId", areaId);
        submitDataRequst(1, "https://api.example:8093/region/api/information/regionBannerList", map, null, iCallBack);
    }
}
