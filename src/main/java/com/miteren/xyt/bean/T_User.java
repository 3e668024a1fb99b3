/*
 * Holds the logged-in user's identity and session token as strings, filled in by FastJson from the
 * login response.
 */
package com.miteren.xyt.bean;

/**
 * 登录用户，由登录接口的data用FastJson转换而来（customerId在json里是数字）
 */
public class T_User {
    private String customerId;
    private String headImg;
    private String loginName;
    private String nickname;
    private String mobile;
    /**
     * Sent together with customerId as request headers by InfoDetailModel and VideoInfoMode.
     */
    private String token;

    /**
     * FastJson needs this no-arg constructor to create the object before setting its fields.
     * ConfigData also uses it to build the empty logged-out user.
     */
    public T_User() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
