/*
 * Shows a paged banner of image pairs, either the app guide or the manual-share guide. A static
 * factory fills the page list and, for share guides, the mode. onCreateView hands that list to the
 * banner along with BannerHolderFactory, which makes inner BannerHolders. Each holder inflates one
 * page view, then binds the picture and caption. On the last page it adds an action button whose
 * listener finishes the activity in mode 1, or also opens WeChat in mode 2.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.R;

import java.util.ArrayList;

public class GuideFragment extends Fragment {

  private ConvenientBanner bannerView;
  /**
   * Each entry is a {picture, caption} pair of drawable ids; list order is page order, and the
   * last index decides where the action button appears.
   */
  private ArrayList<Integer[]> pages;

  /**
   * Stays 0 in createGuideFragment, so the plain guide shows no action button; 1 and 2 choose the
   * button image and its listener.
   */
  private int mode;

  /**
   * Pages and mode are set only on fields, so the fragment must be built through one of these
   * factories before onCreateView runs.
   */
  public static GuideFragment createGuideFragment() {
    final GuideFragment fragment = new GuideFragment();
    fragment.pages = new ArrayList<>();
    final Integer[] page1 = new Integer[]{ R.drawable.guide1, R.drawable.guide_text1 };
    final Integer[] page2 = new Integer[]{ R.drawable.guide2, R.drawable.guide_text2 };
    final Integer[] page3 = new Integer[]{ R.drawable.guide3_1, R.drawable.guide_text3_1 };
    final Integer[] page4 = new Integer[]{ R.drawable.guide4, R.drawable.guide_text4 };
    fragment.pages.add(page1);
    fragment.pages.add(page2);
    fragment.pages.add(page3);
    fragment.pages.add(page4);
    return fragment;
  }

  public static GuideFragment createShareFragment(int mode) {
    final GuideFragment fragment = new GuideFragment();
    fragment.pages = new ArrayList<>();
    final Integer[] page1 = new Integer[]{ R.drawable.manul_share_guide1, R.drawable.manul_share_guide1_text };
    final Integer[] page2 = new Integer[]{ R.drawable.manul_share_guide2, R.drawable.manul_share_guide2_text };
    final Integer[] page3 = new Integer[]{ R.drawable.manul_share_guide3, R.drawable.manul_share_guide3_text };
    fragment.pages.add(page1);
    fragment.pages.add(page2);
    fragment.pages.add(page3);
    fragment.mode = mode;
    return fragment;
  }

  /**
   * Same as createShareFragment with a fourth page, so the button moves to index 3.
   */
  public static GuideFragment createExtendedShareFragment(int mode) {
    final GuideFragment fragment = new GuideFragment();
    fragment.pages = new ArrayList<>();
    final Integer[] page1 = new Integer[]{ R.drawable.manul_share_guide1, R.drawable.manul_share_guide1_text };
    final Integer[] page2 = new Integer[]{ R.drawable.manul_share_guide2, R.drawable.manul_share_guide2_text };
    final Integer[] page3 = new Integer[]{ R.drawable.manul_share_guide3, R.drawable.manul_share_guide3_text };
    final Integer[] page4 = new Integer[]{ R.drawable.manul_share_guide4, R.drawable.manul_share_guide4_text };
    fragment.pages.add(page1);
    fragment.pages.add(page2);
    fragment.pages.add(page3);
    fragment.pages.add(page4);
    fragment.mode = mode;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_guide, container, false);

    bannerView = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
    final BannerHolderFactory factory = new BannerHolderFactory(this);
    // Each Integer[] in pages is the data object later handed to UpdateUI; the two indicator
    // drawables are the normal and focused dots.
    bannerView.setPages(factory, pages)
            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

    return rootView;
  }

  /**
   * Non-static so it can read the fragment's pages and mode; createView must run before UpdateUI,
   * because it fills the view fields that bindPage writes to.
   */
  public class BannerHolder implements CBPageAdapter.Holder {

    private ImageView image;
    private ImageView textImage;
    private ImageView actionButton;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
      bindPage(context, position, (Integer[]) data);
    }

    @Override
    public View createView(Context context) {
      final View view = LayoutInflater.from(context).inflate(R.layout.local_image_view_holder, null);
      image = (ImageView) view.findViewById(R.id.imageview);
      textImage = (ImageView) view.findViewById(R.id.imageview_text);
      actionButton = (ImageView) view.findViewById(R.id.iv_action);
      return view;
    }

    /**
     * data[0] is the picture, data[1] the caption. Example: with four pages, position 3 shows the
     * button and positions 0 to 2 hide it.
     */
    public void bindPage(Context context, int position, Integer[] data) {
      image.setImageResource(data[0]);
      textImage.setImageResource(data[1]);
      // Each branch sets visibility explicitly, so a view that once showed the button hides it
      // again when bound to another position.
      if (mode == 1) {
        if (position == pages.size() - 1) {
          actionButton.setVisibility(View.VISIBLE);
          actionButton.setImageResource(R.drawable.upload_screenshot_btn2);
          actionButton.setOnClickListener(new BannerFinishClickListener(this));
        } else {
          actionButton.setVisibility(View.INVISIBLE);
        }
      } else if (mode == 2) {
        if (position == pages.size() - 1) {
          actionButton.setVisibility(View.VISIBLE);
          actionButton.setImageResource(R.drawable.manul_share_btn);
          actionButton.setOnClickListener(new BannerFinishAndOpenWeChatClickListener(this));
        } else {
          actionButton.setVisibility(View.INVISIBLE);
        }
      } else {
        // Mode 0, or any value other than 1 or 2, never shows a button.
        actionButton.setVisibility(View.INVISIBLE);
      }
    }

    // Gives the click listeners access to the owning fragment.
    GuideFragment getFragment() {
      return GuideFragment.this;
    }
  }
}
