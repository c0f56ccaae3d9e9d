/*
 * Runs the message bar's action button. When both a listener and a current message exist, it hands
 * the message payload to the listener and hides the bar at once.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

class MessageBarActionClickListener implements View.OnClickListener {
    final MessageBar messageBar;

    MessageBarActionClickListener(MessageBar messageBar) {
        this.messageBar = messageBar;
    }

    @Override
    public void onClick(View v) {
        if (messageBar.listener != null && messageBar.currentMessage != null) {
            messageBar.listener.onMessageAction(messageBar.currentMessage.payload);
            // The scheduled hide is removed before hideTask runs directly, so the hide does not
            // run a second time later.
            messageBar.handler.removeCallbacks(messageBar.hideTask);
            messageBar.hideTask.run();
        }
    }
}
