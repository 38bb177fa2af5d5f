/*
 * Loads the home page adverts in the background and refreshes the pager when they arrive.
 * loadInBackground resets homeFragment.adverts to an empty list, fetches a string from a fixed ads
 * URL and parses it into that list. onLoadFinished then loads the images and notifies the page
 * adapter.
 */
package com.solvolor.ui;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;

import java.util.ArrayList;
import java.util.Map;

class HomeAdsLoader implements BaseFragment.FragmentLoader {

	
	
	final HomeFragment homeFragment;
	
	HomeAdsLoader(HomeFragment homeFragment)
	{
		this.homeFragment=homeFragment;
	}
	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult localFragmentResult =homeFragment.new FragmentResult();
		homeFragment.adverts = new ArrayList<>();
		// Any failure while fetching or parsing is only logged, so adverts stays the empty list
		// and the result fields are left as the new FragmentResult had them.
		try {
			String str = (String) FileUtil.loadFromUrl(
					"http://t.travelapp.example/ads",
					String.class);
			homeFragment.adverts = FileUtil.parseAdverts(
					str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a non-empty advert list is stored as the result and marks success.
		if (homeFragment.adverts.size() > 0 ) {
			localFragmentResult.result = homeFragment.adverts;
			localFragmentResult.success = true;
		}
		return localFragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
		if (fragmentResult != null
				&& (ArrayList<Map<String, String>>) fragmentResult.result != null) {
			
			homeFragment.loadImages();
			homeFragment.pageAdapter.notifyDataSetChanged();
		}
	}


}
