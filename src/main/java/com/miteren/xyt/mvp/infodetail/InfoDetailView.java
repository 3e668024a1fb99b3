/*
 * View callback that receives the detail data, parsed as a map, after a "200" reply.
 */
package com.miteren.xyt.mvp.infodetail;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface InfoDetailView extends BaseView {
    //资讯详情
    void infoDetailSuccess(ExtendMap<String, Object> result);
}
