/*
 * Fetches one spot's detail by the info fragment's id in the background. It then stores the detail
 * on the fragment, binds it into the view given at construction and refreshes the image adapter.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Sightseeing;

class SightseeingInfoTaskCallback implements BaseFragment.FragmentLoader {
    final SightseeingInfoFragment fragment;

    SightseeingInfoTaskCallback(SightseeingInfoFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    private final View view;

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if (fragmentResult != null) {
            this.fragment.spot = (Sightseeing) fragmentResult.result;
            if (this.fragment.spot != null) {
                this.fragment.bindData(this.fragment.spot, view);
                this.fragment.imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        Sightseeing spotDetail = ApiClient.getInstance().getSightDetail(
                this.fragment.id);
        BaseFragment.FragmentResult result = this.fragment.new FragmentResult();
        result.result = spotDetail;
        // A null detail still comes back as the result, only with success left unset;
        // onLoadFinished then assigns null to spot and skips binding.
        if (spotDetail != null) {
            result.success = true;
        }
        return result;
    }
}
