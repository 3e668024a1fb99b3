/*
 * Sends a paged lookup to the COMMENT_SECOND_FIND endpoint, keyed by infoId and parentId, with the
 * current user's customerId and token as headers; the raw reply goes straight to the given
 * callback.
 */
package com.miteren.xyt.mvp.secondcomment;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class SecondCommentModel extends BaseModel {
    public void secondComment(String infoId,String parentId,
                    String pageSize,String pageNumber, IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize",pageSize);
        map.put("pageNumber",pageNumber);
        map.put("infoId",infoId);
        map.put("parentId",parentId);
        Map<String, String> headerMap = new HashMap<>();
        // User id and token are read from ConfigData on every call, so they match the current user
        // at the time of the request.
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.COMMENT_SECOND_FIND, map,headerMap, iCallBack);

    }
}
