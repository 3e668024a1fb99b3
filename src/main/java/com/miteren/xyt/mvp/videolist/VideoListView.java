/*
 * Screen contract for the video list, adding its success callback.
 */
package com.miteren.xyt.mvp.videolist;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface VideoListView extends BaseView {
    void videoListSuccess(ExtendMap<String, Object> result);
}
