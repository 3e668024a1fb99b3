/*
 * A share sheet with four targets: WeChat friend, WeChat Moments, QQ friend and QQ zone. Building
 * the sheet inflates its layout and attaches either the caller's listener or a built-in one to all
 * four targets. It also dims the host activity to half opacity at construction time, before any
 * show call. Each close path resets the opacity to 1 through backgroundAlpha, including the
 * built-in listener, the outside area and the dismiss listener. The built-in listener shares a
 * fixed download webpage to WeChat only when shareType is 1.
 */
package com.miteren.xyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.miteren.xyt.R;
import com.miteren.xyt.tools.WechatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class RewritePopwindow extends PopupWindow {

    /**
     * The inflated share layout, kept as the content view.
     */
    private View mView;
    private Activity context;
    /**
     * Only the built-in listener reads this value. With 1 the WeChat items share; any other value
     * makes them just close the sheet.
     */
    private int shareType;
    /**
     * This field initializer runs after super() and before the constructor body. The lambda reads
     * context and shareType only when tapped, so by then both are set.
     */
    private View.OnClickListener defaultOnClickListener = v -> {
        WechatShareManager mShareManager = WechatShareManager.getInstance(context);
        switch (v.getId()) {
            case R.id.weixinghaoyou:
                // With any other type, a tap on this item skips sharing and goes straight to
                // dismissing.
                if(shareType==1){
                    //微信好友
                    final WechatShareManager.ShareContentWebpage webpage= (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag("下载县域通","下载县域通2","https://www.pgyer.com/xyts",R.mipmap.ic_logo_mini);
                    mShareManager.shareByWechat(webpage, SendMessageToWX.Req.WXSceneSession);//分享到微信好友
                }
                break;
            case R.id.pengyouquan:
                if(shareType==1){
                    //微信朋友圈
                    final WechatShareManager.ShareContentWebpage webpage= (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag("下载县域通","下载县域通2","https://www.pgyer.com/xyts",R.mipmap.ic_logo_mini);
                    mShareManager.shareByWechat(webpage, SendMessageToWX.Req.WXSceneTimeline);//分享到微信朋友圈
                }
                break;
            case R.id.qqhaoyou:
                Toast.makeText(context,"尚未开通",Toast.LENGTH_SHORT).show();
                break;
            case R.id.qqkongjian:
                Toast.makeText(context,"尚未开通",Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        // Every target, including the QQ ones, closes the sheet and restores full opacity after
        // its action.
        dismiss();
        backgroundAlpha(context,1.0f);
    };


    /**
     * @param context 上下文对象
     * @param itemsOnClick 监听接口
     * @param shareType 分享的类型
     */
    public RewritePopwindow(Activity context, View.OnClickListener itemsOnClick, int shareType) {
        // The fields are set before initView so the built-in listener and backgroundAlpha have the
        // activity.
        super(context);
        this.context = context;
        this.shareType = shareType;
        //初始化页面
        initView(context,itemsOnClick);
    }

    /**
     * 初始化页面
     * @param context
     */
    private void initView(final Activity context, View.OnClickListener itemsOnClick){
        // 获取LayoutInflater实例
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_share, null);
        // All four targets must be LinearLayouts in popupwindow_share, since they are assigned
        // without a cast check.
        LinearLayout weiXFriend = mView.findViewById(R.id.weixinghaoyou);
        LinearLayout weiXMoments = mView.findViewById(R.id.pengyouquan);
        LinearLayout QQFriend = mView.findViewById(R.id.qqhaoyou);
        LinearLayout QQZone = mView.findViewById(R.id.qqkongjian);
        //外边隐藏
        mView.findViewById(R.id.popupwindow_share_tv_bg).setOnClickListener(v -> {
            dismiss();
            backgroundAlpha(context,1.0f);
        });
        // 设置按钮监听
        if(itemsOnClick != null){
            weiXFriend.setOnClickListener(itemsOnClick);
            weiXMoments.setOnClickListener(itemsOnClick);
            QQFriend.setOnClickListener(itemsOnClick);
            QQZone.setOnClickListener(itemsOnClick);
        }else{
            weiXFriend.setOnClickListener(defaultOnClickListener);
            weiXMoments.setOnClickListener(defaultOnClickListener);
            QQFriend.setOnClickListener(defaultOnClickListener);
            QQZone.setOnClickListener(defaultOnClickListener);
        }
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置背景半透明
        backgroundAlpha(context,0.5f);
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * Changes the whole activity window's alpha. 0.5 makes the activity behind the sheet half
     * transparent, and 1 restores it. setAttributes is what applies the changed params. The
     * dim-behind flag is added on every call, including the reset.
     */
    public void backgroundAlpha(Activity context,float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    // 设置pop关闭事件
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // This covers closes that do not go through a click handler, such as back presses or
            // taps outside the focusable window.
            backgroundAlpha(context,1f); //透明度
        }
    }

}
