/*
 * Loads one page of lines for LinesListFragment. loadInBackground asks ApiClient for lines using
 * fragment.before() and wraps them in a FragmentResult. onLoadFinished stores a non-empty page in
 * lineDb, appends it to the shown list, refreshes the adapter, and turns pull-up off when the page
 * is short or missing.
 */
package com.solvolor.ui.line;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Line;
import com.solvolor.base.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

class LinesLoadCallback implements BaseFragment.FragmentLoader {
    final LinesListFragment fragment;

    LinesLoadCallback(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... objArr) {
        List<Line> lines = ApiClient.getInstance().getLines(fragment.before());
        BaseFragment.FragmentResult fragmentResult = fragment.new FragmentResult();
        fragmentResult.result = lines;
        // With a null list, success is set only if the fragment already holds lines. For example,
        // a failed first load gives success false, while a failed later page gives true and the
        // shown list stays.
        if (lines != null) {
            fragmentResult.success = true;
            return fragmentResult;
        }
        if (!fragment.lines.isEmpty()) {
            fragmentResult.success = true;
        }
        return fragmentResult;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if (fragmentResult != null) {
            // The cast expects getLines to return an ArrayList. A null result passes through as
            // null and skips the append.
            List list = (ArrayList) fragmentResult.result;
            if (list != null && list.size() > 0) {
                fragment.lineDb.insertProducts(list);
                fragment.lines.addAll(list);
                fragment.adapter.items = fragment.lines;
                fragment.adapter.notifyDataSetChanged();
                fragment.lineListView.onLoadMoreComplete();
            }
            // a page with fewer lines than requested: nothing more to load
            if (list == null || list.size() < fragment.count) {
                // Example: count 10 and a page of 7 lines turn load more off.
                fragment.lineListView.setPullUpEnabled(false);
            }
        }
    }
}
