/*
 * Article-list screen contract; articleListSuccess receives the parsed data map of a successful
 * reply.
 */
package com.miteren.xyt.mvp.myarticle.fragarticle;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface FragArticleView extends BaseView {
    void articleListSuccess(ExtendMap<String, Object> result);
}
