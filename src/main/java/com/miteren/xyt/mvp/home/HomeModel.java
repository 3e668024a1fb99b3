/*
 * Requests the map location through the base model, with no parameter or header maps, and passes
 * the raw reply to the caller's callback.
 */
package com.miteren.xyt.mvp.home;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class HomeModel extends BaseModel {
    //定位
    public void location(IDataRequestCallBack iCallBack){
        submitDataRequst(0, AppConfig.MAP_LOCATION,null,null,iCallBack);
    }
}
