/*
 * Closes the user info screen; SaveUserInfoCallback posts it one second after a successful save.
 */
package com.fenrevex.hermione.ui.activity;

class FinishActivityRunnable implements Runnable {

    final SaveUserInfoCallback owner;

    FinishActivityRunnable(SaveUserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }

}
