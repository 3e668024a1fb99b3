/*
 * Opens the share popup at the bottom of a given view. A tap on a WeChat target builds a webpage
 * message whose link is the H5 prefix followed by the given id, and sends it to a friend chat or
 * to Moments. QQ targets only show a not-yet-available toast. The popup sits in a static field so
 * the click lambda can close it, restore the activity's opacity and drop the reference after any
 * tap. Nothing opens when the WeChat client is missing.
 */
package com.miteren.xyt.tools;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.miteren.xyt.R;
import com.miteren.xyt.system.XYTApplication;
import com.miteren.xyt.view.RewritePopwindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareTools {

    //h5分享链接
    public static  String url="https://share.example/web/view/index/share_xyt.html?id=";

    /**
     * A static field shared by all calls. Each openShare replaces it, and the click handler sets
     * it back to null.
     */
    private static RewritePopwindow mPopwindow = null;


    public static void openShare(Activity context, final String title, final String id , View view){
        //未安装微信时直接提示并返回
        if(!XYTApplication.mWxApi.isWXAppInstalled()){
            Toast.makeText(context,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
            return ;
        }
        // A non-null listener makes the popup use this lambda instead of its built-in one. The 2
        // is stored as the popup's share type, which only that built-in listener reads.
        mPopwindow = new RewritePopwindow(context, v -> {
            WechatShareManager mShareManager = WechatShareManager.getInstance(context);

            switch (v.getId()) {
                case R.id.weixinghaoyou: {
                    //微信好友
                    final WechatShareManager.ShareContentWebpage webpage= (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(title,title,url+id,R.mipmap.ic_logo_mini);
                    // The page shares the title as both title and description.
                    mShareManager.shareByWechat(webpage, SendMessageToWX.Req.WXSceneSession);//分享到微信好友
                }
                break;
                case R.id.pengyouquan: {
                    //微信朋友圈
                    final WechatShareManager.ShareContentWebpage webpage= (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(title,title,url+id,R.mipmap.ic_logo_mini);
                    // This is the same webpage as the friend case; only the scene constant
                    // differs.
                    mShareManager.shareByWechat(webpage, SendMessageToWX.Req.WXSceneTimeline);//分享到微信朋友圈
                }
                break;
                case R.id.qqhaoyou:
                    //QQ好友
                    Toast.makeText(context,"尚未开通",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.qqkongjian:
                    //QQ空间
                    Toast.makeText(context,"尚未开通",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Dismissing also fires the popup's own dismiss listener, which resets the opacity.
            // Clearing the field afterwards lets the next openShare start fresh.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(context,1.0f);
            mPopwindow =null;
        }, 2);
        //显示窗口
        mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
