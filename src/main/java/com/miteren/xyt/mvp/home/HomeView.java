/*
 * View callback that receives the parsed location data map on success.
 */
package com.miteren.xyt.mvp.home;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface HomeView extends BaseView {
    //定位
    void successLocation(ExtendMap<String, Object> result);
}
