/*
 * Shows the hosting ImagePagerActivity's image list as swipeable pages, opening at the position
 * given in the arguments. onCreate builds the shared display options and takes the list.
 * onCreateView then builds the adapter, whose instantiateItem inflates a page, starts an
 * asynchronous Universal Image Loader request into it and reports progress through
 * ImageLoadingProgressListener. Each page view is also the adapter's key object for that page.
 */
package com.fenrevex.hermione.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {

    private ViewPager viewPager;

    /**
     * Built once in onCreate and shared by every page's load request.
     */
    DisplayImageOptions displayOptions;

    private List<Parcelable> imageList;
    private ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty URIs show ic_empty and failed loads show ic_error. Each view is reset before
        // loading, results are cached on disk, and images are decoded to the exact target size in
        // RGB_565 with EXIF orientation applied, then faded in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The cast requires the host to be ImagePagerActivity; a null list becomes empty, so
        // getCount returns 0 instead of throwing.
        ImagePagerActivity activity = (ImagePagerActivity) getActivity();
        imageList = activity.imageList;
        if (imageList == null)
            imageList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Arguments must be set; a missing IMAGE_POSITION opens the first page.
        int pagerPosition = getArguments().getInt("IMAGE_POSITION", 0);

        viewPager.setCurrentItem(pagerPosition);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
            // rather than keep views built from older data.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            imageLayout.setTag(position);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);

            Object image = imageList.get(position);
            // Only Uri entries yield a URL; any other Parcelable leaves it empty, which the loader
            // renders with the empty-URI image.
            String imageUrl = "";
            if (image instanceof Uri)
                imageUrl = "" + image;

            imageView.setOnClickListener(new ImageClickListener(this));

            ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, new ImageLoadingProgressListener(this, progressBar));

            // The page view is added to the container and also returned as the key that
            // isViewFromObject and destroyItem work with.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No adapter state is saved; after recreation the start page comes from the arguments
         * again.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
