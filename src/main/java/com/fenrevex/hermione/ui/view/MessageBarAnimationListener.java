/*
 * Reacts to the end of the message bar's animation. If a message is queued, it is shown next;
 * otherwise the bar is hidden and the listener is told which message left.
 */
package com.fenrevex.hermione.ui.view;

import android.view.View;
import android.view.animation.Animation;

class MessageBarAnimationListener implements Animation.AnimationListener {
    final MessageBar messageBar;

    MessageBarAnimationListener(MessageBar messageBar) {
        this.messageBar = messageBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // poll returns null on an empty queue, and that null selects the hide branch below.
        final MessageBar.Message message = (MessageBar.Message) messageBar.pendingMessages.poll();
        if (message != null) {
            messageBar.showMessage(message);
        } else {
            messageBar.container.setVisibility(View.GONE);
            messageBar.showing = false;
            // listener and currentMessage are read without null checks, so both must be set here.
            // currentMessage is cleared only after its style type and flags have been passed to
            // the callback.
            messageBar.listener.onMessageHidden(messageBar.currentMessage.styleType,
                    messageBar.currentMessage.flags
            );
            messageBar.currentMessage = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignore
    }
}
