/*
 * View callback that receives the data map from a successful code login.
 */
package com.miteren.xyt.mvp.logincode;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface LoginCodeView extends BaseView {
    //登录成功
    void loginCodeSuccess(ExtendMap<String, Object> result);
}
