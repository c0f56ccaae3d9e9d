// Stand-in for Li Hong's PullToRefresh library (com.lee.pullrefresh, not served by any registry): only the members this app calls.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header and the refreshable view. Dragging down while the view is at
 * its top shows the header; releasing past the header's height starts a pull-down refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LinearLayout headerLayout;
    private final TextView headerHintView;
    private final TextView headerTimeView;
    private final int headerFullHeight;
    private final int touchSlop;
    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private boolean beingDragged;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerFullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerHintView = new TextView(context);
        headerHintView.setTextColor(Color.DKGRAY);
        headerHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerHintView.setText("下拉可以刷新");
        headerTimeView = new TextView(context);
        headerTimeView.setTextColor(Color.GRAY);
        headerTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTimeView.setVisibility(View.GONE);
        headerLayout.addView(headerHintView);
        headerLayout.addView(headerTimeView);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top, so a drag down may start a refresh. */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerTimeView.setText("最后更新: " + label);
        headerTimeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Starts a pull-down refresh after delayMillis, as if the user had pulled the view down. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        // smoothScroll is ignored, so the header jumps straight to its full height. The library
        // animates the header into view when smoothScroll is true.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh();
            }
        }, delayMillis);
    }

    /** Ends a pull-down refresh: the header hides again. */
    public void onPullDownRefreshComplete() {
        // The header hides at once. The library scrolls it away smoothly before resetting its
        // state.
        pullRefreshing = false;
        headerHintView.setText("下拉可以刷新");
        setHeaderHeight(0);
    }

    /** Ends a scroll-to-bottom load. */
    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    protected boolean isPullRefreshing() {
        return pullRefreshing;
    }

    protected boolean isPullLoading() {
        return pullLoading;
    }

    private void startPullDownRefresh() {
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        headerHintView.setText("正在刷新...");
        setHeaderHeight(headerFullHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts a load of more data, for a view that reached its bottom. */
    protected void startPullUpLoad() {
        if (pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * The header is shown by changing its layout height, which also resizes the refreshable view
     * below it. The library keeps the header at its full size and scrolls the whole layout
     * instead.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            headerLayout.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pullRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && isReadyForPullDown()) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int height = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeaderHeight(height);
                headerHintView.setText(height >= headerFullHeight ? "松开可以刷新" : "下拉可以刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (headerLayout.getLayoutParams().height >= headerFullHeight) {
                    startPullDownRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
