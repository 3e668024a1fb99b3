/*
 * Calls the registered listener from onScrollChanged whenever the scroll position shows the end of
 * the first child.
 */
package com.miteren.xyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time a scroll ends at the bottom of its content.
 */
public class ScrollBottomScrollView extends ScrollView {

    private OnScrollBottomListener listener;

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This check runs on every scroll change, so the listener can fire many times while the
        // view stays at the bottom. For example, a 1000 px child in a 400 px view fires at t =
        // 600.
        if (listener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.srollToBottom();
        }
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
    }
}
