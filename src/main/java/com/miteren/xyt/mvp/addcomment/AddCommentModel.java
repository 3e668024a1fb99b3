/*
 * Posts a new comment for the signed-in user. The four arguments become request parameters, the
 * current user's customer id and token become headers, and the server's reply goes straight to the
 * given callback.
 */
package com.miteren.xyt.mvp.addcomment;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AddCommentModel extends BaseModel {
    /**
     * parentId and replyId are sent under their own keys exactly as passed; nothing here checks
     * them or fills them in.
     */
    public void addComment(String infoId,String context,String parentId,String replyId,IDataRequestCallBack iCallBack){

        HashMap<String, String> map = new HashMap<>();
        map.put("infoId",  infoId);
        map.put("context",  context);
        map.put("parentId",  parentId);
        map.put("replyId",  replyId);
        Map<String, String> headerMap=new HashMap<>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.COMMENT_ADD, map, headerMap, iCallBack);
    }

}
