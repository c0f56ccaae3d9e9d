/*
 * Static builders that inflate one of several dialog layouts, fill in text, button labels and
 * click listeners, and hand the view to a CustomDialog (or to a plain Dialog for the tip) with a
 * chosen window layout. The alert-style builders all share the dialog_alert layout, which has a
 * title, a content text and three buttons, and each builder hides the pieces it does not use. None
 * of the builders calls show, so the caller decides when the dialog appears and must call show on
 * the result. Button listeners are passed straight through, so the alert and menu dialogs do not
 * close on a button click unless those listeners close them.
 */
package com.fenrevex.hermione.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.R;

public class DialogFactory {
    /**
     * Uses a plain Dialog rather than CustomDialog, so show gets no check on the Activity's state.
     * The whole tip area, with its background taken from backgroundId, dismisses the dialog when
     * tapped.
     */
    public static Dialog createBackgroundDialog(Activity activity, boolean canceledOnTouchOutside, final int backgroundId) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Requested before setContentView below, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null);
        LinearLayout llTip = (LinearLayout) view.findViewById(R.id.ll_tip);
        // The background goes on the ll_tip container, not on the window; a backgroundId of 0
        // clears the container's background.
        llTip.setBackgroundResource(backgroundId);
        dialog.setContentView(view);
        // Only setCancelable is set from the flag here and setCanceledOnTouchOutside is not
        // called, so with true the outside-touch behaviour comes from the dialog style.
        dialog.setCancelable(canceledOnTouchOutside);
        // dismiss, unlike cancel, does not fire an OnCancelListener, and none is attached to this
        // dialog anyway.
        llTip.setOnClickListener(new DismissClickListener(dialog));
        return dialog;
    }

    /**
     * Toast-like dialog that cancels itself after showTime milliseconds, while a negative showTime
     * keeps it open until it is cancelled. Call show on the result right away: the auto-cancel
     * delay is already posted when this returns, and the runnable does nothing if the dialog is
     * not showing by then.
     */
    public static CustomDialog createToastDialog(Activity activity, boolean canceledOnTouchOutside,
                                                 DialogInterface.OnCancelListener cancelListener,
                                                 long showTime, String title, String content) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_toast, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_toast_title);
        titleTv.setText(title);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_toast_content);
        contentTv.setText(content);
        // Both calls return the same dialog, so the chain applies the view, the timeout and then
        // the cancel options, in that order.
        dialog.showWithTimeout(view, showTime).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }

    /**
     * Bottom-anchored, full-width menu with a title and two text buttons. tv_confirm gets the
     * first label and listener, and tv_cancel gets the second.
     */
    public static CustomDialog createMenuDialog(Activity activity, boolean canceledOnTouchOutside,
                                                DialogInterface.OnCancelListener cancelListener,
                                                String title, String button1Name,
                                                View.OnClickListener button1ClickListener,
                                                String button2Name,
                                                View.OnClickListener button2ClickListener) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_menu, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        titleTv.setText(title);
        TextView button1Tv = (TextView) view.findViewById(R.id.tv_confirm);
        button1Tv.setText(button1Name);
        button1Tv.setOnClickListener(button1ClickListener);
        TextView button2Tv = (TextView) view.findViewById(R.id.tv_cancel);
        button2Tv.setText(button2Name);
        button2Tv.setOnClickListener(button2ClickListener);
        // setBottomView sets the content before the window layout, unlike setFullScreenView, but
        // both request the no-title feature first.
        dialog.setBottomView(view).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }

    /**
     * Two-button alert laid out full-screen. gravity takes any Gravity value and applies only to
     * the content text, for example Gravity.CENTER as used by the centered variant. The third
     * button is hidden.
     */
    public static CustomDialog createAlertDialog(Activity activity, boolean canceledOnTouchOutside,
                                                 DialogInterface.OnCancelListener cancelListener,
                                                 String content, int gravity, String button1Name,
                                                 View.OnClickListener button1ClickListener,
                                                 String button2Name,
                                                 View.OnClickListener button2ClickListener) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_alert, null);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_alert_content);
        contentTv.setText(content);
        contentTv.setGravity(gravity);
        TextView button1Tv = (TextView) view.findViewById(R.id.dialog_alert_tv1);
        button1Tv.setText(button1Name);
        button1Tv.setOnClickListener(button1ClickListener);
        TextView button2Tv = (TextView) view.findViewById(R.id.dialog_alert_tv2);
        button2Tv.setText(button2Name);
        button2Tv.setOnClickListener(button2ClickListener);
        TextView button3Tv = (TextView) view.findViewById(R.id.dialog_alert_tv3);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the button row.
        button3Tv.setVisibility(View.GONE);
        dialog.setFullScreenView(view).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }

    /**
     * Same as createAlertDialog, with the content gravity fixed at Gravity.CENTER.
     */
    public static CustomDialog createCenteredAlertDialog(Activity activity, boolean canceledOnTouchOutside,
                                                         DialogInterface.OnCancelListener cancelListener,
                                                         String content, String button1Name,
                                                         View.OnClickListener button1ClickListener,
                                                         String button2Name,
                                                         View.OnClickListener button2ClickListener) {
        return createAlertDialog(activity, canceledOnTouchOutside, cancelListener, content, Gravity.CENTER,
                button1Name, button1ClickListener, button2Name, button2ClickListener);
    }

    /**
     * One-button alert. The title argument goes into the content text view, not into the title
     * view, whose visibility is left as the layout defines it.
     */
    public static CustomDialog createSingleButtonDialog(Activity activity, boolean canceledOnTouchOutside,
                                                        DialogInterface.OnCancelListener cancelListener,
                                                        String title, String buttonName,
                                                        View.OnClickListener buttonClickListener) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_alert, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_alert_content);
        titleTv.setText(title);
        TextView buttonTv = (TextView) view.findViewById(R.id.dialog_alert_tv1);
        buttonTv.setText(buttonName);
        buttonTv.setOnClickListener(buttonClickListener);
        TextView buttonTv2 = (TextView) view.findViewById(R.id.dialog_alert_tv2);
        // Both extra buttons are GONE, which leaves dialog_alert_tv1 as the only action.
        buttonTv2.setVisibility(View.GONE);
        TextView buttonTv3 = (TextView) view.findViewById(R.id.dialog_alert_tv3);
        buttonTv3.setVisibility(View.GONE);
        dialog.setFullScreenView(view).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }

    /**
     * Like createSingleButtonDialog but with separate title and content. The title view is made
     * VISIBLE explicitly here, which the untitled builders never do.
     */
    public static CustomDialog createTitledDialog(Activity activity, boolean canceledOnTouchOutside,
                                                  DialogInterface.OnCancelListener cancelListener,
                                                  String title, String content, String buttonName,
                                                  View.OnClickListener buttonClickListener) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_alert, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_alert_title);
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_alert_content);
        contentTv.setText(content);
        TextView buttonTv = (TextView) view.findViewById(R.id.dialog_alert_tv1);
        buttonTv.setText(buttonName);
        buttonTv.setOnClickListener(buttonClickListener);

        TextView buttonTv2 = (TextView) view.findViewById(R.id.dialog_alert_tv2);
        buttonTv2.setVisibility(View.GONE);
        TextView buttonTv3 = (TextView) view.findViewById(R.id.dialog_alert_tv3);
        buttonTv3.setVisibility(View.GONE);
        dialog.setFullScreenView(view).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }

    /**
     * Two-button alert with a visible title, where gravity applies only to the content text. It
     * combines createTitledDialog's title handling with createAlertDialog's two buttons.
     */
    public static CustomDialog createGravityTitledDialog(Activity activity, boolean canceledOnTouchOutside,
                                                         DialogInterface.OnCancelListener cancelListener,
                                                         String title, String content, int gravity,
                                                         String button1Name,
                                                         View.OnClickListener button1ClickListener,
                                                         String button2Name,
                                                         View.OnClickListener button2ClickListener) {
        CustomDialog dialog = new CustomDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_alert, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_alert_title);
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_alert_content);
        contentTv.setText(content);
        contentTv.setGravity(gravity);
        TextView button1Tv = (TextView) view.findViewById(R.id.dialog_alert_tv1);
        button1Tv.setText(button1Name);
        button1Tv.setOnClickListener(button1ClickListener);
        TextView button2Tv = (TextView) view.findViewById(R.id.dialog_alert_tv2);
        button2Tv.setText(button2Name);
        button2Tv.setOnClickListener(button2ClickListener);
        TextView button3Tv = (TextView) view.findViewById(R.id.dialog_alert_tv3);
        button3Tv.setVisibility(View.GONE);
        dialog.setFullScreenView(view).setCancelOptions(canceledOnTouchOutside, cancelListener);
        return dialog;
    }
}
