/*
 * Receives the parsed page map from EconomyReferPresenter; loading and error calls come from
 * BaseView.
 */
package com.miteren.xyt.mvp.economyrefer;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface EconomyReferView extends BaseView {
    void success(ExtendMap<String,Object> map);
}
