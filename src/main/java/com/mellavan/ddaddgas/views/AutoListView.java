package com.mellavan.ddaddgas.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh / load-more list under the listener names its screens use; the work is done by PullRefreshListView.
 * setResultSize tells whether a further page may exist (a full page of pageSize rows).
 */
public class AutoListView extends PullRefreshListView {

    private int pageSize = 10;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        openRefreshAllFn(new RefreshAll() {
            @Override
            public void refreshAll() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadListener(final OnLoadListener listener) {
        openLoadPagingFn(new LoadPaging() {
            @Override
            public void loadPaging() {
                listener.onLoad();
            }
        });
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void onRefreshComplete() {
        refreshAllCompleted();
    }

    public void onLoadComplete() {
        loadPagingCompleted();
    }

    public void setResultSize(int resultSize) {
        loadPagingCompleted(resultSize >= pageSize);
    }
}
