/*
 * Keeps the order list's two tab buttons in step with the pager, so the button of the page now
 * showing is the selected one.
 */
package com.fenrevex.hermione.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the button of the page that is showing as selected.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderListActivity activity;

    PageChangeListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both buttons are set on every selection, so exactly one is selected for pages 0 and 1,
        // and any other position clears both.
        activity.shareIncomeButton.setSelected(position == 0);
        activity.hongbaoIncomeButton.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
