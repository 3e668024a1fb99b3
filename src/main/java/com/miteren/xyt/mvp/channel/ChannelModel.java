/*
 * Model that requests the information channel list with no parameters or headers and hands the
 * reply to the callback.
 */
package com.miteren.xyt.mvp.channel;

import com.miteren.xyt.system.AppConfig;
import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class ChannelModel extends BaseModel {

    public void channelList(IDataRequestCallBack iCallBack){

        submitDataRequst(1, AppConfig.UrlMethod.INFOMATION_CHANNELLIST, null, null, iCallBack);


    }
}
