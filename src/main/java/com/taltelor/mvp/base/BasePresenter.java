/*
 * Keeps the one view passed to attachView and returns it from getView, or null before attaching.
 */
package com.taltelor.mvp.base;

/**
 * 所有Presenter的父类，持有当前的View
 */
public class BasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
