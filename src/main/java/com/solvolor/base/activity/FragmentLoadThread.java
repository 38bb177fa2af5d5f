/*
 * Runs the fragment's loader on a background thread. If the activity is still attached and not
 * finishing, it posts the result to the UI thread through LoadResultRunnable; otherwise the result
 * is dropped.
 */
package com.solvolor.base.activity;

class FragmentLoadThread extends Thread {
    final BaseFragment fragment;

    BaseFragment.FragmentResult loadResult = null;
    private final Object[] args;

    FragmentLoadThread(BaseFragment fragment, Object... args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        if (fragment.loader != null) {
            loadResult = fragment.loader.loadInBackground(args);
        }
        // 执行回调
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            fragment.getActivity().runOnUiThread(new LoadResultRunnable(this, args));
    }
}
