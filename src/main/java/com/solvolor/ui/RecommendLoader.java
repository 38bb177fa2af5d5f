/*
 * Background loader for RecommendFragment that fetches several lists from ApiClient and fills the
 * fragment's shared collections. The type code of the first home entry selects a query list, which
 * is held in topPopularResult. The top list becomes pendingItems, and it is also turned into
 * name/value maps in cityOptions and, behind a leading placeholder, into typeNames. The list from
 * getFreeGouList is the main result, and only a non-empty one marks success and fills typeNames
 * and topPopularResult. onLoadFinished copies it into brandItems, swaps in topPopularResult when
 * set, and notifies both adapters.
 */
package com.solvolor.ui;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.CorpInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RecommendLoader implements BaseFragment.FragmentLoader {
	final RecommendFragment recommendFragment;
	/**
	 * Carries the query list from loadInBackground to onLoadFinished; volatile so a write in one
	 * method is visible to a read in the other. It is reset at the start of each load and after it
	 * has been used.
	 */
	private volatile List<CorpInfo> topPopularResult;
	RecommendLoader(RecommendFragment recommendFragment) {
		this.recommendFragment=recommendFragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult localFragmentResult = recommendFragment.new FragmentResult();
		topPopularResult = null;

		CorpInfo localCorpInfo = new CorpInfo();
		List<CorpInfo> localList1 = new ArrayList<CorpInfo>();
		List<CorpInfo> tempHomeList;
		List<CorpInfo> localList2;
		List<CorpInfo> localList5;
		tempHomeList = ApiClient.getInstance().getFreeGouHome();
		// An empty home list gives no type code, so the query call is skipped and localList5 stays
		// null.
		if (tempHomeList.size() > 0) {
			String str = ((CorpInfo) tempHomeList.get(0)).getTypeCode();
			localList5 = ApiClient.getInstance().getFreeGouQuery(str);
		} else {
			localList5 = null;
		}
		localList2 = ApiClient.getInstance().getFreeGouList();
		recommendFragment.pendingItems = ApiClient.getInstance().getFreeGouTop();
		HashMap<String,String> localHashMap1;
		// cityOptions is cleared and rebuilt even when the main list later turns out empty.
		recommendFragment.cityOptions.clear();
		for (int i = 0; i < recommendFragment.pendingItems.size(); i++) {
			localHashMap1 = new HashMap<String, String>();
			localHashMap1.put("name", ((CorpInfo) recommendFragment.pendingItems.get(i)).getCorpName());
			localHashMap1.put("value", ((CorpInfo) recommendFragment.pendingItems.get(i)).getTypeCode());
			recommendFragment.cityOptions.add(localHashMap1);
		}
		
		// The placeholder CorpInfo with a fixed name goes first, so typeNames gets one more entry
		// than pendingItems; 3 top items give 4 names.
		localCorpInfo.setCorpName("全部");
		localList1.add(localCorpInfo);
		localList1.addAll(recommendFragment.pendingItems);
		if (localList2 != null) {
			if (localList2.size() > 0) {
			    localFragmentResult.success = true;
				localFragmentResult.result = localList2;
				if (localList5 != null) {
					topPopularResult = localList5;
				}
				recommendFragment.typeNames.clear();
				for (int j = 0; j < localList1.size(); j++) {
					recommendFragment.typeNames.add(((CorpInfo) localList1.get(j)).getCorpName());
				}
			}
		}
		return localFragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult localFragmentResult) {
		if (localFragmentResult != null) {
			List<CorpInfo> locallist = (List<CorpInfo>) localFragmentResult.result;
			if (locallist != null) {
				recommendFragment.brandItems.clear();
				recommendFragment.brandItems.addAll(locallist);
				recommendFragment.brandAdapter.notifyDataSetChanged();
				if (topPopularResult != null) {
					recommendFragment.topPopularItems.clear();
					recommendFragment.topPopularItems.addAll(topPopularResult);
					topPopularResult = null;
				}
				recommendFragment.topPopularAdapter.notifyDataSetChanged();
			}
		}
	}

}
