/*
 * Loading and error display callbacks for view interfaces to extend.
 */
package com.taltelor.mvp.base;

/**
 * 所有View接口的父接口
 */
public interface BaseView {
    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);
}
