/*
 * Returns the current user from DbUserData, or an empty T_User when there is none.
 */
package com.miteren.xyt.system;

import com.miteren.xyt.bean.T_User;

/**
 * 当前登录用户
 */
public class ConfigData {

    /**
     * 未登录时返回空的T_User（customerId为null），不返回null
     */
    public static T_User getCurrentUser() {
        T_User user = DbUserData.getT_User();
        return user == null ? new T_User() : user;
    }
}
