/*
 * Screen contract for adding a comment, with one extra callback for a confirmed comment.
 */
package com.miteren.xyt.mvp.addcomment;

import com.taltelor.mvp.base.BaseView;

public interface AddCommentView extends BaseView {
    void addCommentSuccess(String msg);
}
