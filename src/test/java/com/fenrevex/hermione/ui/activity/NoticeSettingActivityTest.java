/*
 * Robolectric tests for the notice settings flow. A switch on NoticeSettingActivity reveals a time
 * row, which starts NoticeTimeSettingActivity for a result carrying from_time and to_time, and
 * each of those times is chosen through a TimeSelectorDialog. The first test drives the whole path
 * from the main screen's row to a stored preference and a reload. The second checks which hour and
 * minute each picker opens at, and the third checks that a picker raised after recreation belongs
 * to the new activity. The static helpers pick and text are used across the tests.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;
import com.fenrevex.hermione.ui.selector.widget.TimeSelectorDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NoticeSettingActivityTest extends AppTestCase {

    /**
     * Assumes the id names a TextView on this screen; any other view type fails the cast.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a time row's picker; when hour is not negative, turns the wheels to it; then saves. */
    private static int[] pick(Activity screen, int row, int hour, int minute) {
        // The row must be clicked first, because the dialog is only fetched afterwards through
        // TimeSelectorDialog.getInstance for this screen, and the test fails at once if it is not
        // showing.
        screen.findViewById(row).performClick();
        TimeSelectorDialog picker = TimeSelectorDialog.getInstance(screen);
        assertTrue(picker.isShowing());
        WheelView hours = picker.findViewById(R.id.wv_date_of_year);
        WheelView minutes = picker.findViewById(R.id.wv_date_of_month);
        // The wheels are read before anything is turned, so the returned pair is the picker's
        // starting time, for example {8, 0} for a label reading 8:00. The hour wheel has the id
        // wv_date_of_year and the minute wheel wv_date_of_month.
        int[] preset = {hours.getCurrentItem(), minutes.getCurrentItem()};
        // A negative hour leaves both wheels as they opened, so saving writes the preset back
        // unchanged.
        if (hour >= 0) {
            hours.setCurrentItem(hour);
            minutes.setCurrentItem(minute);
        }
        // The title's next button confirms the choice. Idling the main looper runs any posted
        // work, so the row label is updated before the caller reads it.
        picker.findViewById(R.id.fl_dialog_title_next).performClick();
        ShadowLooper.idleMainLooper();
        return preset;
    }

    /**
     * Waits until the switch matches enabled and loadingLayout exists and is GONE, meaning the
     * stored setting has loaded. If the stored state differs from enabled, the condition never
     * holds.
     */
    private NoticeSettingActivity open(Intent intent, boolean enabled) throws Exception {
        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class, intent).setup().get();
        await(() -> screen.toggleButton.isChecked() == enabled && screen.loadingLayout != null
                && screen.loadingLayout.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void theIndexRowOpensTheSettingsAndWhatIsSavedOnLeavingLoadsAgain() throws Exception {
        loginAs("13800000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> false);
        // Drains every activity started so far, so the next getNextStartedActivity returns the one
        // the notification row starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.notification_ll).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        NoticeSettingActivity screen = open(intent, false);
        // For this account the switch starts off, and the time row is hidden with INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, screen.timeSettingRl.getVisibility());

        screen.toggleButton.performClick();
        assertEquals(View.VISIBLE, screen.timeSettingRl.getVisibility());
        screen.timeSettingRl.performClick();
        // The time row starts the picker screen for a result and passes the current start time,
        // here 22:00.
        Intent timeIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("22:00", timeIntent.getStringExtra("from_time"));
        NoticeTimeSettingActivity times = Robolectric.buildActivity(NoticeTimeSettingActivity.class, timeIntent).setup().get();
        pick(times, R.id.from_time_rl, 23, 30);
        pick(times, R.id.to_time_rl, 7, 5);
        times.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        // receiveResult hands the picker screen's RESULT_OK intent to the settings screen as
        // onActivityResult would, since the two activities were built separately.
        shadowOf(screen).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        // Labels are zero padded: hour 7 and minute 5 read 07:05.
        assertEquals("23:30", text(screen, R.id.fromtime_tv));
        assertEquals("07:05", text(screen, R.id.totime_tv));

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving the screen stores the enabled flag in push_prefs straight away.
        assertTrue(app().getSharedPreferences("push_prefs", 0).getBoolean("notice_enabled", false));
        // The save is answered.
        await(() -> false);
        // A new screen opened with the setting on must show the chosen times, so they were kept
        // and not only displayed.
        NoticeSettingActivity again = open(new Intent(app(), NoticeSettingActivity.class), true);
        assertEquals(View.VISIBLE, again.timeSettingRl.getVisibility());
        assertEquals("23:30", text(again, R.id.fromtime_tv));
        assertEquals("07:05", text(again, R.id.totime_tv));
    }

    @Test
    public void aPickerOpensAtTheHourAndMinuteItsLabelReads() throws Exception {
        Intent intent = new Intent(app(), NoticeTimeSettingActivity.class)
                .putExtra("from_time", "8:00").putExtra("to_time", "22:45");
        NoticeTimeSettingActivity times = Robolectric.buildActivity(NoticeTimeSettingActivity.class, intent).setup().get();
        // Passing -1 keeps the wheels as they opened, so saving rewrites the same time as 08:00.
        assertArrayEquals(new int[]{8, 0}, pick(times, R.id.from_time_rl, -1, 0));
        assertEquals("08:00", text(times, R.id.from_time_tv));
        assertArrayEquals(new int[]{22, 45}, pick(times, R.id.to_time_rl, -1, 0));
        assertEquals("22:45", text(times, R.id.to_time_tv));

        // Started without the times, each picker opens at its own default.
        times = Robolectric.buildActivity(NoticeTimeSettingActivity.class).setup().get();
        pick(times, R.id.from_time_rl, 23, 30);
        assertEquals("23:30", text(times, R.id.from_time_tv));
        pick(times, R.id.to_time_rl, 7, 5);
        assertEquals("07:05", text(times, R.id.to_time_tv));
    }

    @Test
    public void aScreenRecreatedWhileAPickerShowsOpensItsPickerOnItself() throws Exception {
        Intent intent = new Intent(app(), NoticeTimeSettingActivity.class)
                .putExtra("from_time", "8:00").putExtra("to_time", "22:45");
        ActivityController<NoticeTimeSettingActivity> times = Robolectric.buildActivity(NoticeTimeSettingActivity.class, intent).setup();
        // Clicking the start row shows a picker while the first activity instance is current.
        times.get().findViewById(R.id.from_time_rl).performClick();
        ShadowLooper.idleMainLooper();
        // As after a change of language: the old screen is gone, not finished.
        times.recreate();
        times.get().findViewById(R.id.from_time_rl).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's context wraps an activity; unwrapping it must give the recreated instance,
        // not the destroyed first one.
        assertSame(times.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
