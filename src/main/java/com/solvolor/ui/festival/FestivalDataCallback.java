/*
 * Loader for festival pages: loadInBackground fetches one page from the API client and wraps it in
 * a FragmentResult. onLoadFinished then appends that page to the fragment's shared festivals list,
 * stores it through the DAO, refreshes the adapter and decides whether pull-up paging continues.
 */
package com.solvolor.ui.festival;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Festival;

import java.util.ArrayList;
import java.util.List;

class FestivalDataCallback implements BaseFragment.FragmentLoader {
    final FestivalListFragment fragment;

    FestivalDataCallback(FestivalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fr) {
        // 载入函数完成后调用
        if (fr != null) {
            @SuppressWarnings("unchecked")
            ArrayList<Festival> activities = (ArrayList<Festival>) fr.result;
            if(activities != null && activities.size() > 0) {
                fragment.festivals.addAll(activities);
                fragment.festivalDao.insertFestivals(activities);
                // The adapter is pointed at the same accumulated list, so every earlier page stays
                // visible after the refresh.
                fragment.adapter.festivals = fragment.festivals;
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.onLoadMoreComplete();
            }

            // A page with fewer items than count was the last one, so paging stops.
            // Example: count 10 and a page of 7 items.
            if(activities == null || activities.size() < fragment.count) {
                fragment.listView.setPullUpEnabled(false);
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        // 后台加载数据入口
        List<Festival> activities = ApiClient.getInstance().getActivities(fragment.before());
        // When the fetch returns null, success is set only if the list already holds items, and
        // the result field is left untouched either way.
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        if(activities != null) {
            result.result = activities;
            result.success = true;
        } else {
            //如果之前已经加载了列表，则ok
            if (!fragment.festivals.isEmpty()) {
                result.success = true;
            }
        }
        return result;
    }
}
