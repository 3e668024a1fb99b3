/*
 * Info-list screen contract; success receives the parsed data map from channel listings and title
 * searches.
 */
package com.miteren.xyt.mvp.recommend;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface RecommendView extends BaseView {
    /**
     * 传回资讯列表
     *
     * @param result
     */
    void success(ExtendMap<String, Object> result);
}
