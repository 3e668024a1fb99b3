/*
 * Requests recommended authors with the fixed sizes "2" and "3" and no header map, unlike the
 * info-list requests that send customerId and token.
 */
package com.miteren.xyt.mvp.recommendAuthor;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class RecommendAuthorModel extends BaseModel {

    public void recommendAuthor(IDataRequestCallBack iCallBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("authorSize", "2");
        map.put("infoSize", "3");
        submitDataRequst(1, AppConfig.UrlMethod.RECOMMEND_AUTHOR, map, null, iCallBack);
    }
}
