/*
 * Turns accelerometer readings into shake actions for the index header. A shake that passes the
 * checks starts the header animation with vibration and sound and requests the shake
 * configuration. It also increments the stored shake count and, one second later, runs
 * DelayedFetchRunnable to fetch an order.
 */
package com.fenrevex.hermione.ui.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.DeviceUtil;
import com.fenrevex.hermione.network.ApiClient;

class ShakeSensorListener implements SensorEventListener {

    final OrderListFragment fragment;

    ShakeSensorListener(OrderListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        // A reading counts as a shake when any axis exceeds 17 m/s² in magnitude, gravity
        // included; for example, (3, 18.2, 9.8) qualifies through the y axis.
        if (sensorType == Sensor.TYPE_ACCELEROMETER
                && (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
                .abs(values[2]) > 17)) {

            // checkShakeAllowed runs first, so the cooldown timestamp is consumed only when
            // shaking is allowed; another shake within 4000 ms is then ignored.
            if (fragment.checkShakeAllowed() && !OrderListFragment.isWithinCooldown()) {
                fragment.indexHeader.showShakeIdle();

                // While the header is still animating, a new shake neither restarts the animation
                // nor fetches again.
                if (!fragment.indexHeader.isShaking()) {
                    fragment.indexHeader.startShakeAnimation();

                    DeviceUtil.vibrate(fragment.getActivity());
                    DeviceUtil.playSound(fragment.getActivity(), fragment.soundPool, fragment.shakeSoundId);
                    MobclickAgent.onEvent(fragment.getActivity(), "shake_count");

                    new ApiClient(fragment.getActivity()).fetchShakeConfig();
                    // checkShakeAllowed compares this stored count with shakeLimit, so each
                    // accepted shake moves the user one step closer to being stopped.
                    AppPrefs.getInstance(fragment.getActivity()).setShakeDialogCount(
                            AppPrefs.getInstance(fragment.getActivity()).getShakeDialogCount() + 1);

                    // fetch an order one second later
                    new Handler().postDelayed(new DelayedFetchRunnable(this), 1000L);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // do nothing
    }
}
