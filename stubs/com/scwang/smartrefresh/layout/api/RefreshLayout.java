package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout (a refresh/load-more layout, not served): what a listener is handed. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
