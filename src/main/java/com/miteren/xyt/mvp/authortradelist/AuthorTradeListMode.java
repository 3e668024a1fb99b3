/*
 * Model that sends the author trade list request with no parameters or headers and passes the
 * reply to the given callback.
 */
package com.miteren.xyt.mvp.authortradelist;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class AuthorTradeListMode extends BaseModel {

    public void tradeList(IDataRequestCallBack iCallBack){

        submitDataRequst(1,AppConfig.UrlMethod.AUTHOR_TRADE_LIST,null,null,iCallBack);

    }

}
