/*
 * Wraps the header's showShakeIdle call as a Runnable, for code that schedules work as a Runnable.
 */
package com.fenrevex.hermione.ui.view;

class ShakeIdleRunnable implements Runnable {

    final IndexHeaderView headerView;

    ShakeIdleRunnable(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void run() {
        headerView.showShakeIdle();
    }
}
