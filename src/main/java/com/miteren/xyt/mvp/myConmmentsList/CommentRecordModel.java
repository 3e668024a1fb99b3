/*
 * Requests one page of the current user's comment records. It sends the page size and page number
 * as request parameters, and customerId and token as headers.
 */
package com.miteren.xyt.mvp.myConmmentsList;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class CommentRecordModel extends BaseModel {

    //我的评论列表
    public void commentRecord(String pageNumber,IDataRequestCallBack iCallBack){
        //列表参数
        HashMap<String, String> map = new HashMap<>();
        // PAGESIZE becomes a string by concatenation. pageNumber is passed unchanged, so the
        // caller supplies it already as text.
        map.put("pageSize", "" + AppConfig.PAGESIZE);
        map.put("pageNumber", pageNumber);
        //头数据
        Map<String, String> headerMap = new HashMap<>();
        // The header values come from the user ConfigData holds when the call is made, not when
        // the model was created.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1, AppConfig.UrlMethod.MY_CONMMENTS_LIST,map,headerMap,iCallBack);
    }
}
