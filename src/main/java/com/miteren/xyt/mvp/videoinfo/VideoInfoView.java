/*
 * Screen contract for video details, adding the success callback with parsed data.
 */
package com.miteren.xyt.mvp.videoinfo;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface VideoInfoView extends BaseView {
    void videoInfoSuccess(ExtendMap<String, Object> result);
}
