/*
 * Loader for the tools page that does no real work: loadInBackground returns a successful result
 * holding true, and onLoadFinished ignores it, so nothing on screen depends on this load.
 */
package com.solvolor.ui.gongju;

import com.solvolor.base.activity.BaseFragment;

class GongjuDataCallback implements BaseFragment.FragmentLoader {
    final GongjuFragment fragment;

    GongjuDataCallback(GongjuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fr) {
        // 载入函数完成后调用

    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        // 后台加载数据入口
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        result.result = true;

        result.success = true;
        return result;
    }
}
