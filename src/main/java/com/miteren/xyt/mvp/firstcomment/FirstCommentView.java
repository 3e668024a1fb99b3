/*
 * Receives the parsed comment page from FirstCommentPresenter; loading and error calls come from
 * BaseView.
 */
package com.miteren.xyt.mvp.firstcomment;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface FirstCommentView extends BaseView {
    void firstCommentSuccess(ExtendMap<String,Object> result);
}
