/*
 * Application entry point that sets up xUtils, the WeChat API and Bugly once per process and keeps
 * a list of opened activities. onCreate stores the instance first, so getInstance works for every
 * activity created afterwards.
 */
package com.miteren.xyt.system;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化xUtils、微信SDK和Bugly升级模块，并记录打开过的Activity。
 */
public class XYTApplication extends Application {

    /**
     * 微信开放平台的AppID。代码里没有给出，这里留空（分享时微信会拒绝）。
     */
    public static final String WX_APP_ID = "";

    /**
     * Bugly的AppID。代码里没有给出，这里留空：Bugly只拒绝null，空字符串照常初始化，
     * 升级检查连不上服务器时只记日志。
     */
    public static final String BUGLY_APP_ID = "";

    private static XYTApplication instance;

    /**
     * Public and static so that WechatShareManager can send share requests through it.
     */
    public static IWXAPI mWxApi;

    /**
     * Filled by addActivity in the order activities open; duplicates are skipped.
     */
    private List<Activity> activityList = new ArrayList<>();

    public static XYTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // x.http() and DensityUtil read the application set here.
        x.Ext.init(this);

        // The api object is created before registerApp is called on it, and both calls use the
        // same WX_APP_ID.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);

        // Bugly.init also starts the upgrade module (Beta); SettingActivity calls Beta.checkUpgrade().
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    /**
     * 同一个Activity只记一次（BaseFragment每次创建视图都会调用）
     */
    public void addActivity(Activity activity) {
        // contains compares with equals, which for activities means identity, so each instance is
        // added once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
