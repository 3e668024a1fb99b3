/*
 * Receives the message shown after a like status update succeeds.
 */
package com.miteren.xyt.mvp.updatelikestatus;

import com.taltelor.mvp.base.BaseView;

public interface UpdateLikeStatusView extends BaseView {
    void updateLikeStatusSuccess(String message);
}
