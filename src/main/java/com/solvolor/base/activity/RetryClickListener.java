/*
 * Runs the retry action on a tap, then removes itself from the loading overlay, so later taps do
 * nothing until showLoadError installs a new listener; a null action only removes the listener.
 */
package com.solvolor.base.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final Runnable retryAction;
    final BaseFragment fragment;

    RetryClickListener(BaseFragment fragment, Runnable retryAction) {
        this.fragment = fragment;
        this.retryAction = retryAction;
    }

    @Override
    public void onClick(View v) {
        if (retryAction != null)
            retryAction.run();
        fragment.loadingView.setOnClickListener(null);
    }
}
