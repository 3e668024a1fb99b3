// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    ViewGroup getLayout();

    void finishRefresh();

    void finishLoadMore();

    /** Ends loading more and stops further load-more until the next refresh. */
    void finishLoadMoreWithNoMoreData();
}
