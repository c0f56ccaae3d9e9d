/*
 * Behaves as ActionAckHandler and also forwards the request's start and finish to the owner's
 * onRequestStart and onRequestFinish.
 */
package com.fenrevex.hermione.network;

import android.content.Context;

class PhoneCodeHandler extends ActionAckHandler {
    PhoneCodeHandler(ApiClient owner, Context context) {
        super(owner, context);
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.onRequestStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.onRequestFinish();
    }
}
