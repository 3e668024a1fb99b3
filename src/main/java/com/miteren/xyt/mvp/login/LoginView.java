/*
 * Login view callbacks: loginSuccess gets the parsed data map, and loginFail gets the error
 * message text.
 */
package com.miteren.xyt.mvp.login;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface LoginView extends BaseView {
    //登录成功
    void loginSuccess(ExtendMap<String, Object> result);

    //登录失败
    void loginFail(String errorMsg);
}
