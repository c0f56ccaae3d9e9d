/*
 * A ScrollView that reports each change of its vertical scroll offset to one optional listener.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView滑动监听
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener{
        void onScrolled(int y);
    }

    private OnScrollListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener){
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets the new top offset t after the superclass has handled the change;
        // horizontal values are dropped. With no listener set, scrolling works as usual.
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null)
            scrollListener.onScrolled(t);
    }
}
