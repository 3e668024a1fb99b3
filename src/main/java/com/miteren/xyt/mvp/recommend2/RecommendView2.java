/*
 * Contract through which the presenter delivers one page of parsed info rows.
 */
package com.miteren.xyt.mvp.recommend2;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface RecommendView2 extends BaseView {
    void success(List<ExtendMap<String, Object>> result);
}
