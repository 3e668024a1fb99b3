/*
 * Receives the fixed success message from FocusStatuPresenter; loading and error calls come from
 * BaseView.
 */
package com.miteren.xyt.mvp.focusstate;

import com.taltelor.mvp.base.BaseView;

public interface FocusStatuView extends BaseView {
    void focusStatuSuccess(String result);
}
