/*
 * Supplies the banner library with page holders, each an inner BannerHolder tied to the given
 * GuideFragment, so it can read that fragment's pages and mode.
 */
package com.fenrevex.hermione.ui.fragment;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

class BannerHolderFactory implements CBViewHolderCreator {
  final GuideFragment fragment;

  BannerHolderFactory(GuideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object createHolder() {
    return newBannerHolder();
  }

  public GuideFragment.BannerHolder newBannerHolder() {
    return fragment.new BannerHolder();
  }
}
