/*
 * Runnable that starts MessageBar's hideAnimation on its container, reading both fields at the
 * moment it runs rather than when it is created.
 */
package com.fenrevex.hermione.ui.view;

class MessageBarAnimationRunnable implements Runnable {
    final MessageBar messageBar;

    MessageBarAnimationRunnable(MessageBar messageBar) {
        this.messageBar = messageBar;
    }

    @Override
    public void run() {
        messageBar.container.startAnimation(messageBar.hideAnimation);
    }
}
