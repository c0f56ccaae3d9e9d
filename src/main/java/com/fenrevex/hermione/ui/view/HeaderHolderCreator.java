/*
 * Supplies ConvenientBanner with page holders. Each createHolder call returns a new
 * BannerAdHolder, created as an inner instance of the given IndexHeaderView.
 */
package com.fenrevex.hermione.ui.view;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

class HeaderHolderCreator implements CBViewHolderCreator {
    final IndexHeaderView headerView;

    HeaderHolderCreator(IndexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public Object createHolder() {
        return createBannerHolder();
    }

    public IndexHeaderView.BannerAdHolder createBannerHolder() {
        return headerView.new BannerAdHolder();
    }
}
