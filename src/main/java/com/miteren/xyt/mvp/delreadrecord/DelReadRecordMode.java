/*
 * Model that sends the delete-read-record request with no body parameters, identifying the user by
 * customerId and token headers.
 */
package com.miteren.xyt.mvp.delreadrecord;

import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.system.ConfigData;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class DelReadRecordMode extends BaseModel {

    public void delReadRecord(IDataRequestCallBack iCallBack){

        //Head

        Map<String, String> headerMap = new HashMap<String, String>();
        // Both header values come from ConfigData's current user, read each time the method runs.
        headerMap.put("customerId", ConfigData.getCurrentUser().getCustomerId());
        headerMap.put("token", ConfigData.getCurrentUser().getToken());
        submitDataRequst(1,AppConfig.UrlMethod.READ_RECORD_DELETE,null,headerMap,iCallBack);

    }
}
