/*
 * Wraps a platform Dialog in the FullScreenDialog style and adds chainable setters that lay the
 * window out either centered at full size or pinned to the bottom at content height, plus a timed
 * auto-cancel. The owning Activity is kept so that show and cancel can first check it is still
 * alive. Each of those two calls returns quietly when the Activity is finishing or destroyed, and
 * prints any exception instead of throwing it. The content setters must run before show, because
 * they request a window feature.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenrevex.hermione.R;

public class CustomDialog extends Dialog {
    /**
     * Read by show and cancel; when it is null, both of them do nothing.
     */
    private Activity activity;

    public CustomDialog(Activity activity) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
    }

    public CustomDialog setFullScreenView(View view) {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        return this;
    }

    public CustomDialog showWithTimeout(View view, long duration) {
        setFullScreenView(view);
        // A negative duration means no auto-cancel, and zero posts the runnable with no delay.
        // This method sets the view but never calls show itself.
        if (duration >= 0) {
            view.postDelayed(new DialogDismissRunnable(this), duration);
        }
        return this;
    }

    public CustomDialog setBottomView(View view) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public CustomDialog setCancelOptions(boolean canceledOnTouchOutside,
                                         DialogInterface.OnCancelListener cancelListener) {
        // The same flag drives both back-key cancel and outside-touch cancel, so passing false
        // blocks both.
        setCancelable(canceledOnTouchOutside);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnCancelListener(cancelListener);
        return this;
    }

    @Override
    public void show() {
        try {
            // && binds tighter than ||, so the SDK check guards only isDestroyed, which exists
            // from API 17.
            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
