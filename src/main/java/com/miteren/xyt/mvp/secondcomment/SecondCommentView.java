package com.miteren.xyt.mvp.secondcomment;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

/**
 * Receives the "data" object of a successful sub-comment page as a map.
 */
public interface SecondCommentView extends BaseView {
    void secondCommentSuccess(ExtendMap<String, Object> result);
}
