/*
 * Builds the query for one page of a channel's list and passes it, with no header map, to the
 * inherited request method, which answers through the callback.
 */
package com.miteren.xyt.mvp.economyrefer;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;

public class EconomyReferModel extends BaseModel {

    public void list(int channelId,
                     int pageNumber,
                     int pageSize,
                     IDataRequestCallBack iCallBack){
        HashMap<String,String> map = new HashMap<>();
        // Ints go in as strings by concatenation, so a pageNumber of 3 is sent as "3".
        map.put("pageNumber",pageNumber+"");
        map.put("pageSize",pageSize+"");
        map.put("channelId",channelId+"");
        map.put("isRandom","2");
        submitDataRequst(1, AppConfig.UrlMethod.INFORMATION_INFOLIST, map, null, iCallBack);
    }

}
