/*
 * Handles the reply to the shake configuration request. On success it reruns checkShakeAllowed,
 * and when shaking is still permitted it puts the header in its idle shake state and re-registers
 * the accelerometer. On failure it unregisters the accelerometer so shakes are no longer detected.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

class ShakeCheckTask extends ApiClient {

    final OrderListFragment fragment;

    ShakeCheckTask(OrderListFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public void onRequestSuccess(ApiResponseHandler handler, Object... contents) {
        super.onRequestSuccess(handler, contents);

        if (fragment.checkShakeAllowed()) {
            fragment.resumeShakeListening();
        }
    }

    @Override
    public void onRequestFailure(ApiResponseHandler handler) {
        super.onRequestFailure(handler);

        fragment.unregisterShake();
    }
}
