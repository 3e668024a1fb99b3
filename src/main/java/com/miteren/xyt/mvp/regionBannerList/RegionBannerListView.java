/*
 * Receives the parsed banner rows for the requested area once the reply's code is "200".
 */
package com.miteren.xyt.mvp.regionBannerList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface RegionBannerListView extends BaseView {
    void regionBannerListSuccess(List<ExtendMap<String, Object>> result);
}
