/*
 * Receives the register flow's outcome, each as a single message string.
 */
package com.miteren.xyt.mvp.register;

import com.taltelor.mvp.base.BaseView;

public interface RegisterView extends BaseView {
    void registerSuccess(String mseeage);
    void registerFail(String message);
}
