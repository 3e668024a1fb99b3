package com.miteren.xyt.mvp.userinfo;

import com.taltelor.mvp.base.BaseView;
import com.taltelor.mvp.utils.ExtendMap;

public interface UserInfoView extends BaseView {
    /**
     * Receives the parsed data object of a reply whose code is "200".
     */
    void userInfoSuccess(ExtendMap<String, Object> result);
}
