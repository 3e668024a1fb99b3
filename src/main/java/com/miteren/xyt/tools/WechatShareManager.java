/*
 * Builds a WeChat web-page message from a title, description, url and drawable thumbnail, and
 * sends it through XYTApplication.mWxApi. Callers get the single instance, create the content with
 * getShareContentWebpag, then pass it to shareByWechat with a scene choice. mWxApi must already
 * exist, which XYTApplication.onCreate ensures.
 */
package com.miteren.xyt.tools;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.miteren.xyt.system.XYTApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page to WeChat through XYTApplication.mWxApi, either to a chat or to Moments.
 */
public class WechatShareManager {

    /**
     * Created on the first getInstance call; later calls ignore the context they pass.
     */
    private static WechatShareManager mInstance;
    private Context mContext;

    private WechatShareManager(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * Base type for share contents; shareByWechat accepts only ShareContentWebpage.
     */
    public abstract static class ShareContent {
    }

    public static class ShareContentWebpage extends ShareContent {
        String title;
        String content;
        String url;
        int pictureResource;
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        ShareContentWebpage webpage = new ShareContentWebpage();
        webpage.title = title;
        webpage.content = content;
        webpage.url = url;
        webpage.pictureResource = pictureResource;
        return webpage;
    }

    /**
     * shareType SendMessageToWX.Req.WXSceneSession sends to a chat, WXSceneTimeline to Moments.
     */
    public void shareByWechat(ShareContent shareContent, int shareType) {
        // Any other ShareContent subclass throws ClassCastException here.
        ShareContentWebpage webpage = (ShareContentWebpage) shareContent;
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = webpage.url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = webpage.title;
        msg.description = webpage.content;
        // The drawable resource is decoded at full size and used as the thumbnail.
        msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), webpage.pictureResource));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a distinct transaction label: "webpage" followed by the
        // current milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // A shareType of 1 selects the timeline scene, and every other value selects the session
        // scene.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        XYTApplication.mWxApi.sendReq(req);
    }
}
