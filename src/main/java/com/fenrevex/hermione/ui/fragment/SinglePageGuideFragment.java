/*
 * Shows one guide page, upload or share, chosen by the factory used to build it. The page has a
 * guide image and a button that finishes the activity or, when built with the action flag, opens
 * WeChat or shares sharedOrder. guideStyle 1 is the upload guide and 2 the share guide.
 */
package com.fenrevex.hermione.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.OrderModel;

public class SinglePageGuideFragment extends Fragment {

    private int guideStyle;
    private boolean withAction;

    /**
     * Public and static; nothing in this class assigns it, and ShareGuideClickListener reads it
     * when the share button is clicked.
     */
    public static OrderModel sharedOrder;

    public static SinglePageGuideFragment newUploadGuide(boolean withBtn) {
        SinglePageGuideFragment fragment = new SinglePageGuideFragment();
        // Style and flag live only in fields, not arguments, so an instance created any other way
        // keeps guideStyle 0 and withAction false.
        fragment.guideStyle = 1;
        fragment.withAction = withBtn;

        return fragment;
    }

    public static SinglePageGuideFragment newShareGuide(boolean withBtn) {
        SinglePageGuideFragment fragment = new SinglePageGuideFragment();
        fragment.guideStyle = 2;
        fragment.withAction = withBtn;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide_upload, container, false);

        ImageView guideImage = (ImageView) v.findViewById(R.id.imageView12);
        Button button = (Button) v.findViewById(R.id.go_pyq_btn);
        // Finishing is the default action, and the branches below replace it only when withAction
        // is true. A style other than 1 or 2 keeps the layout's own image.
        button.setOnClickListener(new FinishClickListener(this));

        if (guideStyle == 1) {
            guideImage.setImageResource(R.drawable.upload_screenshot_guide);
            if (withAction) {
                button.setBackgroundResource(R.drawable.upload_screenshot_btn);
                button.setOnClickListener(new UploadGuideClickListener(this));
            }
        } else if (guideStyle == 2) {
            guideImage.setImageResource(R.drawable.manul_share_guide4);
            if (withAction) {
                button.setBackgroundResource(R.drawable.manul_share_btn);
                button.setOnClickListener(new ShareGuideClickListener(this));
            }
        }

        return v;
    }
}
