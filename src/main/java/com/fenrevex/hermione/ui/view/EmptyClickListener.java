/*
 * A click listener that does nothing, so a view can be given a handler that takes taps without
 * acting on them.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

/**
 * 空点击事件
 */
class EmptyClickListener implements View.OnClickListener {
    final IndexHeaderView headerView;

    EmptyClickListener(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        // Do Nothing
    }
}
