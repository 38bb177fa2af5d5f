/*
 * Loader for the introduction fragment that does no real work: loadInBackground always returns a
 * successful result wrapping true, and onLoadFinished discards it.
 */
package com.solvolor.ui.sightseeing;

import com.solvolor.base.activity.BaseFragment;

class IntroductionTaskCallback implements BaseFragment.FragmentLoader {
    final SighteeingIntroductionFragment fragment;

    IntroductionTaskCallback(SighteeingIntroductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        result.result = Boolean.valueOf(true);
        result.success = true;
        return result;
    }
}
