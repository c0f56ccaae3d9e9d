/*
 * Runnable that finishes the activity held by the given ActivityHost when it runs.
 */
package com.fenrevex.hermione.ui.activity;

class FinishRunnable implements Runnable {
    final ActivityHost owner;

    FinishRunnable(ActivityHost owner) {
        this.owner = owner;
    }


    @Override
    public void run() {

        owner.activity.finish();
    }
}
