/*
 * Sends a click on the help screen's other-question item to otherQuestionGuide. The debouncing
 * base drops quick repeat clicks before doClick runs.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpOtherQuestionClickListener extends DebouncingOnClickListener {

    final HelpActivity$$ViewBinder binder;
    final HelpActivity activity;

    HelpOtherQuestionClickListener(HelpActivity$$ViewBinder binder, HelpActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.otherQuestionGuide();
    }

}
