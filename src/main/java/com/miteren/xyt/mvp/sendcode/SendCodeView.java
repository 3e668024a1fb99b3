/*
 * Receives the send-code outcome as a message for success or failure.
 */
package com.miteren.xyt.mvp.sendcode;

import com.taltelor.mvp.base.BaseView;

public interface SendCodeView extends BaseView {
    void sendCodeSuccess(String message);
    void sendCodeFail(String message);
}
