/*
 * Lets the user edit a from/to time pair given as the "from_time" and "to_time" intent extras, and
 * returns the two labels as a RESULT_OK result when the screen is left by Up or Back. Tapping a
 * row builds its TimeSelectorDialog once, seeded from that row's label, and this activity listens
 * to both dialogs. onTimeSelected writes the picked time into the label of whichever dialog is
 * showing at that moment.
 */
package com.fenrevex.hermione.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.ui.selector.widget.TimeSelectorDialog;

public class NoticeTimeSettingActivity extends BaseFragmentActivity implements TimeSelectorDialog.OnTimeSelectListener {

    @Bind(R.id.from_time_rl)
    RelativeLayout fromTimeRl;

    @Bind(R.id.to_time_rl)
    RelativeLayout toTimeRl;

    @Bind(R.id.from_time_tv)
    TextView fromTimeTv;

    @Bind(R.id.to_time_tv)
    TextView toTimeTv;

    /**
     * Each is null until its row is first tapped, then kept and reused.
     */
    private TimeSelectorDialog fromTimePicker, toTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_time_setting);
        ButterKnife.bind(this);

        // A missing extra gives null, which shows as an empty label, so that picker later starts
        // at its default time.
        String from = getIntent().getStringExtra("from_time");
        String to = getIntent().getStringExtra("to_time");
        fromTimeTv.setText(from);
        toTimeTv.setText(to);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and Back both end through finishWithTimes, so the labels are returned either way.
        if (item.getItemId() == android.R.id.home) {
            finishWithTimes();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void finishWithTimes() {
        Intent intent = new Intent();
        // The extras carry the labels as the CharSequence that getText returns.
        intent.putExtra("from_time", fromTimeTv.getText());
        intent.putExtra("to_time", toTimeTv.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set and finish is called before super sees the key, and other keys pass
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithTimes();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.from_time_rl)
    protected void fromTimeRlClicked() {
        if (fromTimePicker == null) {
            // Only the first tap builds the dialog and registers this activity as its listener.
            fromTimePicker = TimeSelectorDialog.getInstance(this);
            fromTimePicker.setOnTimeSelectListener(this);
            // The label must read "hour:minute". For example, "08:30" gives hour 8 and min 30. A
            // missing colon or a non-digit part throws here; an empty label (no extra) leaves the
            // picker at its own default, the current time. Defaults are set only when the dialog
            // is first built, so later opens keep its last selection.
            if (fromTimeTv.length() > 0) {
                int hour = Integer.valueOf(fromTimeTv.getText().toString().split(":")[0]);
                int min = Integer.valueOf(fromTimeTv.getText().toString().split(":")[1]);
                // 设置默认时分
                fromTimePicker.setDefaultSelectedTime(hour, min);
            }
        }
        fromTimePicker.show();
    }

    @OnClick(R.id.to_time_rl)
    protected void toTimeRlClicked() {
        // Same steps as the from row, so a label such as "22:05" seeds hour 22 and min 5.
        if (toTimePicker == null) {
            toTimePicker = TimeSelectorDialog.getInstance(this);
            toTimePicker.setOnTimeSelectListener(this);
            if (toTimeTv.length() > 0) {
                int hour = Integer.valueOf(toTimeTv.getText().toString().split(":")[0]);
                int min = Integer.valueOf(toTimeTv.getText().toString().split(":")[1]);
                // 设置默认时分
                toTimePicker.setDefaultSelectedTime(hour, min);
            }
        }
        toTimePicker.show();
    }

    @Override
    public void onTimeSelected(String time) {
        // One callback serves both dialogs, so the dialog that is showing decides which label
        // changes, and if neither is showing, nothing changes.
        if (fromTimePicker != null && fromTimePicker.isShowing()) {
            fromTimeTv.setText(time);
        }

        if (toTimePicker != null && toTimePicker.isShowing()) {
            toTimeTv.setText(time);
        }
    }

}
