// Stand-in for Bigkoo's ConvenientBanner 1.x (not served by any registry): only the members this app calls.
package com.bigkoo.convenientbanner;

/** Makes a new page holder (a CBPageAdapter.Holder) for each page the banner shows. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
