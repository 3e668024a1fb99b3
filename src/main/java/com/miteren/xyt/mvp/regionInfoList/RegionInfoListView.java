/*
 * Receives the page of region info, parsed as one map rather than a list of rows.
 */
package com.miteren.xyt.mvp.regionInfoList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface RegionInfoListView extends BaseView {
    void regionInfoListSuccess(ExtendMap<String, Object> result);
}
