/*
 * Screen contract for author profiles, receiving the parsed data object of a successful query.
 */
package com.miteren.xyt.mvp.authorinfo;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface AuthorInfoView extends BaseView {
    void authorInfoSuccess(ExtendMap<String,Object> map);
}
