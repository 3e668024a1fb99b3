/*
 * Receives the parsed region class rows after a reply with code "200".
 */
package com.miteren.xyt.mvp.regionClassList;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface RegionClassListView extends BaseView {
    void regionClassListSuccess(List<ExtendMap<String, Object>> result);
}
