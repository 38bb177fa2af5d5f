/*
 * Applies a load result on the UI thread. Success hides the overlay and marks the fragment loaded,
 * a failure before any success shows the retry error, and a failure after a success leaves the
 * content as it is.
 */
package com.solvolor.base.activity;

class LoadResultRunnable implements Runnable {
    final FragmentLoadThread loadThread;
    private final Object[] args;

    LoadResultRunnable(FragmentLoadThread loadThread, Object... args) {
        this.loadThread = loadThread;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            // A null result, from a missing loader or a loader that returned null, leaves the
            // overlay untouched.
            if (loadThread.loadResult != null) {
                if (loadThread.loadResult.success) {
                    loadThread.fragment.hideLoading();
                    loadThread.fragment.loaded = true;
                } else if (!loadThread.fragment.loaded) {
                    //第一次加载失败
                    loadThread.fragment.showLoadError(new RetryLoadRunnable(this, args));
                }
            }
            // onLoadFinished still runs here, even with a null result.
            if (loadThread.fragment.loader != null)
                loadThread.fragment.loader.onLoadFinished(loadThread.loadResult);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
