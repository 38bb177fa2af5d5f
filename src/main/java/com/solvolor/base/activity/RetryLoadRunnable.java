/*
 * Restarts a failed load by showing the loading overlay again and calling loadDataAsync with the
 * same arguments as the failed attempt. It reaches the fragment through the result runnable's
 * thread.
 */
package com.solvolor.base.activity;

class RetryLoadRunnable implements Runnable {
    final LoadResultRunnable resultRunnable;
    private final Object[] args;

    RetryLoadRunnable(LoadResultRunnable resultRunnable, Object...args) {
        this.resultRunnable = resultRunnable;
        this.args = args;
    }

    @Override
    public void run() {
        resultRunnable.loadThread.fragment.showLoading();
        resultRunnable.loadThread.fragment.loadDataAsync(args);
    }
}
