package com.miteren.xyt.mvp.channel;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface ChannelView extends BaseView {

    /**
     * Receives the channel list parsed from data when code is 200.
     */
    void channelSuccess(List<ExtendMap<String,Object>> result);

}
