/*
 * Puts one guide fragment into R.id.container, chosen by the "guide_type" intent extra. The upload
 * type gets the single-page upload guide. The three share types also read
 * "isFromHelpComeInForManual", which defaults to true. FollowWxCode, None, ScanQrCode and a
 * missing extra all fall through to createGuideFragment.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.fragment.GuideFragment;
import com.fenrevex.hermione.ui.fragment.SinglePageGuideFragment;

public class GuideActivity extends BaseFragmentActivity {

    /**
     * Callers pass these values as a Serializable extra. GuideTypeNone and GuideTypeScanQrCode
     * have no branch of their own in onCreate.
     */
    public enum GuideType {
        GuideTypeNone,
        GuideTypeUpload,
        GuideTypeScanQrCode,
        GuideTypeFollowWxCode,
        GuideTypeManualShare,
        GuideTypeShareText,
        GuideTypeManualShareText
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        Intent intent = getIntent();
        // This is null when the extra is absent. The == comparisons below then simply fail and
        // reach the final else without throwing.
        GuideType guideType = (GuideType) intent.getSerializableExtra("guide_type");

        if (guideType == GuideType.GuideTypeUpload) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, SinglePageGuideFragment.newUploadGuide(false)).commit();
        } else if (guideType == GuideType.GuideTypeFollowWxCode) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, GuideFragment.createGuideFragment()).commit();
        } else if (guideType == GuideType.GuideTypeManualShare) {
            boolean isFromHelpComeInForManual = getIntent().getBooleanExtra("isFromHelpComeInForManual", true);
            // Maps true to 1 and false to 2, so a caller that omits the flag gets 1.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, GuideFragment.createShareFragment(isFromHelpComeInForManual ? 1 : 2)).commit();
        } else if (guideType == GuideType.GuideTypeShareText) {
            boolean isFromHelpComeInForManual = getIntent().getBooleanExtra("isFromHelpComeInForManual", true);
            // The flag is negated here: arriving from help (true) passes false to newShareGuide.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, SinglePageGuideFragment.newShareGuide(!isFromHelpComeInForManual)).commit();
        } else if (guideType == GuideType.GuideTypeManualShareText) {
            boolean isFromHelpComeInForManual = getIntent().getBooleanExtra("isFromHelpComeInForManual", true);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, GuideFragment.createExtendedShareFragment(isFromHelpComeInForManual ? 1 : 2)).commit();
        } else
            getSupportFragmentManager().beginTransaction().replace(R.id.container, GuideFragment.createGuideFragment()).commit();
    }
}
