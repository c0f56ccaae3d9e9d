/*
 * Previews a set of parcelable images. It reads the IMAGES_PAGER array and the ACTION int from the
 * intent, copies the array into the mutable imageList, and hosts an ImagePagerFragment in
 * android.R.id.content with the intent extras as its arguments. Both the home item and the back
 * key go through close(), which finishes the activity. Umeng analytics is told of each resume and
 * pause.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.fragment.ImagePagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePagerActivity extends BaseFragmentActivity {
    public List<Parcelable> imageList;

    private Parcelable[] imageArray;
    private Fragment previewFragment;
    private int action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get image
        imageArray = getIntent().getParcelableArrayExtra("IMAGES_PAGER");
        // IMAGES_PAGER must be present, because Arrays.asList needs a non-null array. Wrapping in
        // ArrayList gives a list that can grow and shrink, unlike the fixed-size view from
        // Arrays.asList.
        imageList = new ArrayList<>(Arrays.asList(imageArray));
        // Defaults to 0 when the intent carries no ACTION extra.
        action = getIntent().getIntExtra("ACTION", 0);

        String name = ImagePagerFragment.class.getSimpleName();
        // After recreation the fragment manager has already restored the tagged fragment, so it is
        // reused with its saved arguments instead of being built again.
        previewFragment = getSupportFragmentManager().findFragmentByTag(name);
        if (previewFragment == null) {
            previewFragment = new ImagePagerFragment();
            previewFragment.setArguments(getIntent().getExtras());
        }
        getActionBar().setTitle(R.string.title_activity_preview_pic);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, previewFragment, name).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Home is routed to close and reported as handled.
        if (item.getItemId() == android.R.id.home) {
            close();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first down event of the back key closes the screen; repeats from holding the
        // key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            close();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void close() {
        finish();
    }
}
