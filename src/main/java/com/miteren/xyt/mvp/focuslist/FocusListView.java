/*
 * Receives the parsed focus-list map from FocusListPresenter; loading and error calls come from
 * BaseView.
 */
package com.miteren.xyt.mvp.focuslist;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface FocusListView extends BaseView {
    void focusListSuccess(ExtendMap<String,Object> result);
}
