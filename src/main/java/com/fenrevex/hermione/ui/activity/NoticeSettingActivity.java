/*
 * Edits the do-not-disturb setting. A toggle turns it on or off and shows the row with the start
 * and end times. That row opens NoticeTimeSettingActivity and takes back the chosen times.
 * Settings are fetched when the screen is created and sent back when the user leaves by the home
 * button or the back key, with the toggle's state coded as "1" for on and "2" for off.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cengalabs.flatui.views.FlatToggleButton;
import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.PushPrefs;

public class NoticeSettingActivity extends BaseFragmentActivity {

	@Bind(R.id.toggle_btn) FlatToggleButton toggleButton;
	@Bind(R.id.time_setting_rl) RelativeLayout timeSettingRl;
	@Bind(R.id.fromtime_tv) TextView fromTimeTv;
	@Bind(R.id.totime_tv) TextView toTimeTv;

	private boolean notDisturbEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_setting);
		ButterKnife.bind(this);

		// The time row starts hidden and only the toggle handler shows it; INVISIBLE keeps its
		// space in the layout.
		timeSettingRl.setVisibility(View.INVISIBLE);

		loadSettings();
	}


	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			saveSettings();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	private void loadSettings() {
		new NoticeSettingCallback(this, this).fetchNoticeSetting();
	}

	private void saveSettings() {
		new NoticeSettingNoopCallback(this, this).updateNoticeSetting(
				notDisturbEnabled ? "1" : "2",
				fromTimeTv.getText().toString(),
				toTimeTv.getText().toString());
	}

	@OnCheckedChanged(R.id.toggle_btn)
	protected void toggleButtonCheckedChanged(FlatToggleButton button, boolean isChecked) {
		MobclickAgent.onEvent(this, "click_not_disturb_switch");
		// This is the only place notDisturbEnabled changes, so saveSettings sends whatever the
		// toggle last reported, or false if it never fired.
		notDisturbEnabled = isChecked;

		if (isChecked) {
			timeSettingRl.setVisibility(View.VISIBLE);
		} else {
			timeSettingRl.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick(R.id.time_setting_rl)
	protected void timeSettingRlClicked(View view) {
		Intent intent = new Intent(this, NoticeTimeSettingActivity.class);
		intent.putExtra("from_time", fromTimeTv.getText().toString());
		intent.putExtra("to_time", toTimeTv.getText().toString());
		// Request code 110 must match the check in onActivityResult.
		startActivityForResult(intent, 110);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (110 == requestCode && resultCode == RESULT_OK) {
			// On RESULT_OK the result intent must carry both time extras. They replace the
			// displayed times, which saveSettings later sends.
			String fromTime = data.getExtras().getString("from_time");
			String toTime = data.getExtras().getString("to_time");

			fromTimeTv.setText(fromTime);
			toTimeTv.setText(toTime);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键
			if (toggleButton.isChecked()) {
				// The back key also stores the toggle state in PushPrefs before saving; super then
				// handles the key as usual.
				PushPrefs.setNoticeEnabled(true);
			} else {
				PushPrefs.setNoticeEnabled(false);
			}
			saveSettings();
		}

		return super.onKeyDown(keyCode, event);
	}
}
