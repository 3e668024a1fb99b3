package com.miteren.xyt.mvp.channel;

import com.taltelor.mvp.base.BaseModel;
import com.taltelor.mvp.base.IDataRequestCallBack;

public class ChannelModel extends BaseModel {

    /**
     * Loads the channel list with null parameters and headers, and reads no current user.
     */
    public void channelList(IDataRequestCallBack iCallBack){

        submitDataRequst(1, "https://www.service.example:8093/region/api/information/channelList", null, null, iCallBack);


    }
}
