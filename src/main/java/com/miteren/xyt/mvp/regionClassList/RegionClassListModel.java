/*
 * Requests the region class list and passes null for both the parameters and the header map.
 */
package com.miteren.xyt.mvp.regionClassList;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class RegionClassListModel extends BaseModel {

    public void regionClassList(IDataRequestCallBack iCallBack) {
        submitDataRequst(1, AppConfig.UrlMethod.REGION_CLASS_LIST, null, null, iCallBack);
    }
}
