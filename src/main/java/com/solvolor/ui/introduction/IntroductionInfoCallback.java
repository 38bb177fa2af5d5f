/*
 * Loads one introduction's details for IntroductionInfoFragment: loadInBackground asks ApiClient
 * for the entry matching the fragment's ID, and onLoadFinished points the fragment's WebView and
 * cover image at the returned addresses.
 */
package com.solvolor.ui.introduction;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.IntroductionDetailKeys;

class IntroductionInfoCallback implements BaseFragment.FragmentLoader {
    final  IntroductionInfoFragment fragment;

    IntroductionInfoCallback(IntroductionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        IntroductionDetailKeys item = ApiClient.getInstance().getIntroductionDetail(fragment.ID);

        BaseFragment.FragmentResult result = fragment.new FragmentResult();

        result.result = item;
        // The result is returned even when the call yields null; success then stays at its
        // default.
        if (item!=null) {
            result.success = true;
        }
        return result;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        if (result != null) {
            IntroductionDetailKeys item = (IntroductionDetailKeys) result.result;

            if (item != null) {
                // content is loaded as a URL, not as inline HTML.
                fragment.webView.loadUrl(item.content);
                fragment.coverImage.setUrl(item.titleImage);
            }
            fragment.showEmptyState();
        }
    }


}
