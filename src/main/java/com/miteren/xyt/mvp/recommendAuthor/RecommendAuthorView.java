/*
 * Receives the parsed author rows; failures arrive through the error methods inherited from
 * BaseView.
 */
package com.miteren.xyt.mvp.recommendAuthor;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

import java.util.List;

public interface RecommendAuthorView extends BaseView {
    void recommendAuthorSuccess(List<ExtendMap<String, Object>> result);
}
