/*
 * Click listener with an empty onClick; attaching it gives a view a click handler that has no
 * effect.
 */
package com.fenrevex.hermione.ui.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    EmptyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
