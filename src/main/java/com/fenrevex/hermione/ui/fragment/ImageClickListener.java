/*
 * Click listener that ImagePagerAdapter attaches to each page's image, holding a reference back to
 * that adapter.
 */
package com.fenrevex.hermione.ui.fragment;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImagePagerFragment.ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerFragment.ImagePagerAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
    }
}
