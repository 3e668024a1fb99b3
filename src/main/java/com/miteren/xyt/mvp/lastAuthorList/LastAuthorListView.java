/*
 * View callback that receives the latest-author data as a parsed list of maps after a "200" reply.
 */
package com.miteren.xyt.mvp.lastAuthorList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface LastAuthorListView extends BaseView {
    //最新作者
    void lastAuthorListSuccess(List<ExtendMap<String, Object>> result);
}
