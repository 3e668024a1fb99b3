/*
 * Builds the query for one page of comments on one infoId and sends it with the current user's
 * customerId and token as headers, leaving the reply to the callback.
 */
package com.miteren.xyt.mvp.firstcomment;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FirstCommentModel extends BaseModel {

    /**
     * The paging arguments arrive as strings and are forwarded unchanged, so the caller formats
     * them.
     */
    public void firstComment(String infoId,String pageSize,String pageNumber,IDataRequestCallBack iCallBack){
        HashMap<String,String> map = new HashMap<>();
        map.put("pageSize",pageSize);
        map.put("pageNumber",pageNumber);
        map.put("infoId",infoId);
        Map<String,String> headerMap = new HashMap<>();
        headerMap.put("customerId",ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.COMMENT_FIRST_FIND, map, headerMap, iCallBack);
    }

}
