package com.miteren.xyt.mvp.authortradelist;

import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class AuthorTradeListMode extends BaseModel {

    /**
     * Loads the industry list. It sends no customerId or token headers, unlike the collection
     * requests.
     */
    public void tradeList(IDataRequestCallBack iCallBack){

        Map<String, String> map = new HashMap<String, String>();
        submitDataRequst(1,"https://www.service.example:8093/region/api/customer/findIndustry",null,null,iCallBack);

    }

}
