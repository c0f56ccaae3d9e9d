/*
 * Lets a tap hide the message bar early. When a listener and a current message are both set, the
 * pending hideTask is removed from the handler and run at once, so it does not run a second time
 * later.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;

class MessageBarHideClickListener implements View.OnClickListener {
    final MessageBar messageBar;

    MessageBarHideClickListener(MessageBar messageBar) {
        this.messageBar = messageBar;
    }

    @Override
    public void onClick(View v) {
        if (messageBar.listener != null && messageBar.currentMessage != null) {
            messageBar.handler.removeCallbacks(messageBar.hideTask);
            messageBar.hideTask.run();
        }
    }
}
