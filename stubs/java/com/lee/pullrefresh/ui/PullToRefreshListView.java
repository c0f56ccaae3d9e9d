// Stand-in for Li Hong's PullToRefresh library (com.lee.pullrefresh, not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. With scroll load enabled, reaching the last row while more data is
 * available starts a pull-up load; a footer row tells loading and the end of the data apart.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private TextView footerView;
    private boolean hasMoreData = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        ListView listView = getRefreshableView();
        if (scrollLoadEnabled && footerView == null) {
            // The footer here is one plain text row. The library adds a footer loading layout with
            // a progress bar.
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(Color.GRAY);
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            footerView.setPadding(0, padding, 0, padding);
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView, null, false);
        } else if (!scrollLoadEnabled && footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (footerView != null && !isPullLoading()) {
            showFooter();
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (footerView != null) {
            showFooter();
        }
    }

    private void showFooter() {
        if (hasMoreData) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setText("没有更多数据了");
            footerView.setVisibility(hasDataRows() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean hasDataRows() {
        ListView listView = getRefreshableView();
        return listView.getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        return hasDataRows() && listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (footerView != null && hasMoreData && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && isReadyForPullUp() && !isPullLoading() && !isPullRefreshing()) {
            footerView.setText("正在加载...");
            footerView.setVisibility(View.VISIBLE);
            startPullUpLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
