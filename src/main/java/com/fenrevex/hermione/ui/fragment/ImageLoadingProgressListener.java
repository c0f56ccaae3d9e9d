/*
 * Ties one pager page's progress bar to its image load. The bar becomes visible when Universal
 * Image Loader starts loading and is hidden when the load completes or fails.
 * ImagePagerAdapter.instantiateItem creates one instance per page, with that page's own progress
 * bar.
 */
package com.fenrevex.hermione.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingProgressListener extends SimpleImageLoadingListener {

    final ImagePagerFragment.ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    ImageLoadingProgressListener(ImagePagerFragment.ImagePagerAdapter a, ProgressBar pb) {
        this.adapter = a;
        this.progressBar = pb;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
