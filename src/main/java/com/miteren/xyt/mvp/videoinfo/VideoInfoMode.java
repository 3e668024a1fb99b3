/*
 * Requests a video's detail by id, sending the current user's customerId and token as headers. The
 * response goes to iCallBack.
 */
package com.miteren.xyt.mvp.videoinfo;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoMode extends BaseModel {

    public void videoInfo(String id, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        Map<String, String> headerMap = new HashMap<>();
        // When logged out, getCurrentUser returns an empty user, so these header values are null.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_VIDEODETAIL, map, headerMap, iCallBack);
    }
}
