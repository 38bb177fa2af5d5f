/*
 * Background loader for the favorites fragment: loadInBackground builds a FragmentResult through
 * the fragment instance and marks it successful, and onLoadFinished does nothing.
 */
package com.solvolor.ui.favorite;

import com.solvolor.base.activity.BaseFragment;

/**
 * BaseFragment.FragmentLoader的实现，直接返回成功结果
 * 
 */
class LoadCallback implements BaseFragment.FragmentLoader {
    FavoriteListFracment f;

    LoadCallback(FavoriteListFracment fragment) {
        f = fragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult res = f.new FragmentResult();
        res.result = true;
        res.success = true;
        return res;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult res) {
    }

}
