/*
 * Fetches the introduction list for IntroductionFragment and keeps a local copy. The background
 * step calls ApiClient; the finish step swaps the rows into the fragment's list, rewrites the
 * IntroductionDao table, refreshes the adapter and ends the list's loading indicators.
 */
package com.solvolor.ui.introduction;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Introduction;

import java.util.ArrayList;

class IntroductionListCallback implements BaseFragment.FragmentLoader {
    final  IntroductionFragment fragment;

    IntroductionListCallback(IntroductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        ArrayList<Introduction> items = ApiClient.getInstance().getIntroduction();

        BaseFragment.FragmentResult result = fragment.new FragmentResult();

        if (items != null) {
            result.success = true;
            result.result = items;
        } else if (!fragment.items.isEmpty())
            result.success = true;

        return result;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        if (result != null) {
            ArrayList<Introduction> list = (ArrayList<Introduction>) result.result;

            // A null or empty list leaves the on-screen rows and the stored table untouched; only
            // a non-empty list replaces both, and the table is cleared before the fresh rows are
            // inserted.
            if (list != null && list.size() > 0) {
                fragment.items.clear();
                fragment.items.addAll(list);
                fragment.itemStore.clearIntroductions();
                fragment.itemStore.insertIntroductions(fragment.items);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.showEmptyState();
        }
    }
}
