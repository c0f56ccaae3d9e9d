/*
 * Shows the share tip layout and attaches a listener, built with this activity, to the view whose
 * id is view.
 */
package com.fenrevex.hermione.ui.activity;

import android.os.Bundle;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;

public class ShareTipActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.share_tip);
		findViewById(R.id.view).setOnClickListener(new ShareTipClickListener(this));
	}
}
