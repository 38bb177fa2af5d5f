/*
 * Fetches one guide's detail for GonglueInfoFragment using its articleId. On a non-null detail,
 * the detail is stored in the fragment, saved through GonglueInfoDao, and the fragment is told to
 * display it.
 */
package com.solvolor.ui.gonglue;

import com.solvolor.model.GonglueDetail;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;

class InfoLoadCallback implements BaseFragment.FragmentLoader {
	final GonglueInfoFragment infoFragment;

	InfoLoadCallback(GonglueInfoFragment fragment) {
		infoFragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result){
		if (result != null) {
			GonglueDetail loaded = (GonglueDetail) result.result;
			if (loaded != null) {
				infoFragment.info = loaded;
				// Saving must come before bindInfo() because bindInfo() reads the detail back from
				// the local table rather than from info.
				infoFragment.infoDao.saveDetail(infoFragment.info);
				infoFragment.bindInfo();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		GonglueDetail detail = ApiClient.getInstance().getGuideDetail(infoFragment.articleId);
		BaseFragment.FragmentResult fr = infoFragment.new FragmentResult();
		// When the fetch returns null, fr goes back with neither result nor success set here, and
		// onLoadFinished does nothing.
		if(detail!=null) {
			fr.result = detail;
			fr.success = true;
		}
		return fr;
	}
}
