/*
 * Base for the app's fragments: onCreateView registers the host activity with the application,
 * initialises the universal image loader, inflates the layout from getRootLayout, binds
 * ButterKnife views, then calls initView and initData in that order. Subclasses supply the layout
 * id and view setup, and may override initData, onVisible and onInvisible. A shared Handler shows
 * or dismisses a loading dialog for the SHOW_LOADING and HIDE_LOADING codes. Helpers send such
 * codes, show toasts and start activities.
 */
package com.miteren.xyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.system.XYTApplication;
import com.taltelor.mvp.utils.T;
import com.taltelor.mvp.view.LoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    /**
     * 布局view
     */
    protected View mRootView;
    /**
     * 上下文对象
     */
    protected Context context;
    /**
     * 是否可见状态
     */
    protected boolean isVisible;
    /**
     * 请求失败时的提示信息
     */
    public String msg_info;

    /**
     * 用于取消注解掉用
     */
    protected Unbinder mUnbinder;

    /**
     * Message codes read by handler; sendHandlerMessage puts one of them in Message.what.
     */
    public static final int FAIL_REQUEST = 2;
    public static final int SHOW_LOADING = 3;
    public static final int HIDE_LOADING = 4;

    private XYTApplication application;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and handles its messages on that thread.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case FAIL_REQUEST:
                    if(msg_info.contains("token")){
                    }
                    break;
                case SHOW_LOADING:
                    LoadDialog.show(getContext());
                    break;
                case HIDE_LOADING:
                    LoadDialog.dismiss(getContext());
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the super call; isVisible is set before the hook runs, so
        // onVisible and onInvisible can read it.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        application = XYTApplication.getInstance();
        application.addActivity(getActivity());
        //universalimageloader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getContext());
        // The loader is initialised on every view creation.
        ImageLoader.getInstance().init(config);

        // The layout is inflated only once; when the view is created again the same root view is
        // returned, bound again, and initView and initData run again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getRootLayout(), container, false);
        }
        // Binding must come before initView, since subclasses use the bound fields there.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        initData();//数据加载
        return mRootView;
    }

    /**
     * 返回布局
     */
    public abstract int getRootLayout();

    /**
     * 初始化view
     *
     * @param rootView
     */
    protected abstract void initView(View rootView);
    /**
     * 数据加载，子类可以重写此方法，写自己加载数据的业务
     */
    public void initData() {

    }

    /**
     * 显示短土司
     *
     * @param message
     */
    public void showToast(String message) {
        T.showShort(getContext(), message);
    }

    /**
     * 显示长土司
     *
     * @param message
     */
    public void showToastForLong(String message) {
        T.showLong(getContext(), message);
    }

    /**
     * activity跳转
     */
    public void forward(Class<?> object) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), object);
        startActivity(mIntent);
    }

    public void forward(Class<?> object, Bundle mBundle) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), object);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

    }
    /**
     * 发送一个空消息到指定的Handler
     * @param message
     */
    public void sendHandlerMessage(int message,Handler handler) {
        // Only the what code is set, and the handler passed in decides its meaning, e.g.
        // SHOW_LOADING sent to this fragment's handler shows the dialog.
        Message msg = new Message();
        msg.what = message;
        handler.sendMessage(msg);
    }
    /**
     * 发送信息到对应的ui，主要传递一个Handler对象过来
     *
     * @param handler
     * @param message
     */
    public void sendHandlerMessage(int message, Bundle data, Handler handler) {
        Message msg = new Message();
        msg.what = message;
        // A null bundle is skipped, so the message carries no data.
        if (data != null) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }
    public void setImmersionBar(){
        // Makes the status bar transparent for this fragment through ImmersionBar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_transparent).init();
    }
}
