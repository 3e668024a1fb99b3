/*
 * Queries one author's profile by customer id, attaching the signed-in user's customer id and
 * token as headers and passing the reply unchanged to the callback.
 */
package com.miteren.xyt.mvp.authorinfo;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AuthorInfoMode  extends BaseModel {
    public void authorInfo(String cusId,IDataRequestCallBack iCallBack){
        HashMap<String, String> map = new HashMap<>();
        Map<String,String> headerMap=new HashMap<>();
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token",ConfigData.getCurrentUser().getToken());
        // cusId names the author being viewed and is separate from the customerId header, which
        // comes from the current user.
        map.put("cusId",cusId);
        submitDataRequst(1, AppConfig.UrlMethod.AUTHOR_INFO_QUERY, map,headerMap,iCallBack);

    }
}
