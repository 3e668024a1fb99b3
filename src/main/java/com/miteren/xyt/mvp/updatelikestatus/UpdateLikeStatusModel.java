/*
 * Sends a like-status update for a target named by funcType and funcId to the UPDATE_LIKE_STATUS
 * endpoint. The status goes as a body field, and the current user's customerId and token go as
 * headers; the reply goes to the callback.
 */
package com.miteren.xyt.mvp.updatelikestatus;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UpdateLikeStatusModel extends BaseModel {
    public void updateLikeStatus(String funcType,String funcId,String status, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funcType",funcType);
        map.put("funcId",funcId);
        map.put("status",status);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.UPDATE_LIKE_STATUS, map,headerMap, iCallBack);

    }
}
