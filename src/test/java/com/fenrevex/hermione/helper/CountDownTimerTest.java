/*
 * Checks the app's CountDownTimer against Robolectric's paused main looper. The timer runs for
 * 3000 ms with a 1000 ms interval. Each tick appends the remaining time, formatted by
 * DeviceUtil.formatDuration, to seen, and the finish appends "done".
 */
package com.fenrevex.hermione.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
    final StringBuilder seen = new StringBuilder();

    CountDownTimer timer() {
        return new CountDownTimer(3000, 1000) {
            public void onTick(long left) { seen.append(DeviceUtil.formatDuration(left)).append(' '); }
            public void onFinish() { seen.append("done"); }
        };
    }

    @Test
    public void ticksEachSecondThenFinishes() {
        timer().start();
        // Advancing 4 s runs ticks at 3, 2 and 1 s left, then the finish; no tick is reported at
        // 0.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("00:00:03 00:00:02 00:00:01 done", seen.toString());
    }

    @Test
    public void aCancelledTimerStops() {
        CountDownTimer timer = timer();
        timer.start();
        // At 1.5 s the ticks for 3 and 2 s left have run; after cancel, a further 4 s brings
        // neither the third tick nor "done".
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        timer.cancel();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("00:00:03 00:00:02 ", seen.toString());
    }
}
