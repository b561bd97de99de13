/*
 * Stand-in of the pull-to-refresh library's RefreshLayout (SmartRefreshLayout 1.x is not served):
 * the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends loading more and stops it until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
