/*
 * Loads one leisure item's detail in two phases. loadInBackground fetches it by the fragment's id
 * and wraps it in a FragmentResult, and onLoadFinished shows it and refreshes the pager.
 */
package com.solvolor.ui.leisure;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Leisure;
import com.solvolor.base.activity.BaseFragment;

class LeisureInfoLoadCallback implements com.solvolor.base.activity.BaseFragment.FragmentLoader {
    final LeisureInfoFragment fragment;
    
    LeisureInfoLoadCallback(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        // The success flag is not read here; only a non-null result holding a non-null Leisure
        // triggers the update.
        if (result != null) {
            Leisure loaded = (Leisure) result.result;
            if (loaded != null) {
                fragment.placeholderInfo = loaded;
                fragment.showDetail(fragment.placeholderInfo);
                fragment.pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... args) {
        // leisureInfo is overwritten even when the fetch returns null, and the call and save
        // listeners read this field.
        fragment.leisureInfo = ApiClient.getInstance().getLeisureDetail(fragment.id);
        // FragmentResult is an inner class of BaseFragment, so it is created through the fragment
        // instance.
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        if (fragment.leisureInfo != null) {
            result.result = fragment.leisureInfo;
            result.success = true;
        }
        return result;
    }
}
