// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh, 1.x API): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);
}
