/*
 * Screen contract for a customer's video list, adding its success callback.
 */
package com.miteren.xyt.mvp.videoListByCustomerId;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface CustomerVideoListView extends BaseView {
    void customerVideoListSuccess(ExtendMap<String, Object> result);
}
