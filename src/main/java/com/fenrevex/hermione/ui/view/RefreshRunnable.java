package com.fenrevex.hermione.ui.view;

class RefreshRunnable implements Runnable {

    final IndexHeaderView headerView;

    RefreshRunnable(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void run() {
        // Each run only returns the header to its idle shake state.
        headerView.showShakeIdle();
    }
}
