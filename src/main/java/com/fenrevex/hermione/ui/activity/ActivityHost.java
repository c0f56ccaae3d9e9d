/*
 * A plain holder for one Activity reference, with no behavior.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Activity;

class ActivityHost {
    Activity activity;
}
