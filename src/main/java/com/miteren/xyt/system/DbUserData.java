/*
 * Keeps the current user as JSON text in preferences, read and written through
 * XYTApplication.getInstance(); the same helpers save and load any bean or map by key.
 */
package com.miteren.xyt.system;

import com.alibaba.fastjson.JSON;
import com.miteren.xyt.bean.T_User;
import com.taltelor.mvp.info.Const;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.PreferenceUtil;
import com.taltelor.mvp.utils.ResponseParse;

/**
 *<br>用户信息工具类
 */
public class DbUserData {
    public static void setT_user(String user_str){
        // A String argument picks the String overload below, so the text is stored as given rather
        // than re-encoded as a JSON string.
        seveBeanByFastJson(Const.Data_tag.T_USER,user_str);
    }
    /**
     * Both setters write the Const.Data_tag.T_USER key, so the latest call replaces the stored user.
     */
    public static void setT_user(T_User user){
        seveBeanByFastJson(Const.Data_tag.T_USER,user);
    }
    public static T_User getT_User(){
        return  getBeanByFastJson(Const.Data_tag.T_USER,T_User.class);
    }
    public static void seveBeanByFastJson(String key, String json_str) {
        PreferenceUtil.saveRecord(XYTApplication.getInstance(), key, json_str);
    }

    /**
     * 利用阿里FastJson库 保存JavaBean
     */
    public static void seveBeanByFastJson(String key, Object obj) {
        String objString = JSON.toJSONString(obj);
        PreferenceUtil.saveRecord(XYTApplication.getInstance(), key, objString);
    }

    /**
     * 利用阿里FastJson库 提取JavaBean
     */
    public static <T> T getBeanByFastJson(String key, Class<T> clazz) {
        // When the key is absent, readRecord is given "" as the default, and that value is what
        // parseObject receives.
        String objString = PreferenceUtil.readRecord(XYTApplication.getInstance(), key, "");

        return JSON.parseObject(objString, clazz);
    }

    /**
     * 利用阿里FastJson库 提取扩展ExtendMap
     */
    public static ExtendMap<String, Object> get_ExtendMapFastJson(String key) {
        String objString = PreferenceUtil.readRecord(XYTApplication.getInstance(), key, "");
        // This reads the same keys as the save methods, so a key written by either of them can be
        // read back here as a map.
        return ResponseParse.parseMapData(objString);
    }
}
