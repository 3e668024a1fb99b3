// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), only what this app calls:
// a layout around one scrolling child. Pulling down at its top refreshes; pulling up at its end, or
// scrolling a RecyclerView child to its end, loads more. finishRefresh/finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    /** Pull distance (after damping) that starts a refresh or a load. */
    private final float trigger;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing, loading, noMoreData, dragging, pullDown;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        settle(0);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        settle(0);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(event.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    // The stub only slides the content by half the finger's travel and draws
                    // nothing in the gap, unlike the library, which shows its header or footer
                    // view there.
                    getChildAt(0).setTranslationY(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float offset = getChildAt(0).getTranslationY();
                    if (offset >= trigger) {
                        refreshing = true;
                        noMoreData = false;
                        settle(trigger);
                        onRefreshListener.onRefresh(this);
                    } else if (offset <= -trigger) {
                        settle(-trigger);
                        loadMore();
                    } else {
                        settle(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether a vertical move of dy from the touch-down point starts a pull, and which way. */
    private boolean startsDrag(float dy) {
        View content = getChildAt(0);
        if (content == null || refreshing || loading) {
            return false;
        }
        pullDown = dy > 0;
        if (dy > touchSlop) {
            return enableRefresh && onRefreshListener != null && !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1);
    }

    private boolean canLoadMore() {
        return onLoadMoreListener != null && !noMoreData && !loading && !refreshing;
    }

    private void loadMore() {
        loading = true;
        onLoadMoreListener.onLoadMore(this);
    }

    private void settle(float offset) {
        View content = getChildAt(0);
        if (content != null) {
            content.animate().translationY(offset).setDuration(200).start();
        }
    }
}
