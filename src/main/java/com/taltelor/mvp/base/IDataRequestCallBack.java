/*
 * A callback that receives either a request's result object or its error.
 */
package com.taltelor.mvp.base;

/**
 * 网络请求结果回调
 */
public interface IDataRequestCallBack {
    void OnSuccessReturn(Object obj);

    void OnErrorReturn(Object errorMsg);
}
