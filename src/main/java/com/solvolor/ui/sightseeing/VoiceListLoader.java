/*
 * Fetches the voice links for the fragment's proIds in the background. When the load finishes, it
 * either sets them as the fragment's items and refreshes, or shows a long toast saying the spot
 * has no voice introduction.
 */
package com.solvolor.ui.sightseeing;

import android.widget.Toast;

import com.solvolor.model.PropertyLink;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;

import java.util.ArrayList;
import java.util.List;

class VoiceListLoader implements BaseFragment.FragmentLoader {

	final SightseeingVoiceFragment voiceFragment;
	
	VoiceListLoader(SightseeingVoiceFragment voicefragment){
		this.voiceFragment = voicefragment;
	}
	
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			List<PropertyLink> links = (ArrayList<PropertyLink>) result.result;
			// A null list and an empty list are treated alike: both keep the old items and show
			// the toast.
			if (links != null && links.size() > 0) {
				voiceFragment.items = links;
				voiceFragment.refresh();
			} else {
				Toast.makeText(voiceFragment.getActivity(), "该景点暂时无语音介绍",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		List<PropertyLink> items = ApiClient.getInstance().getPropaganda(voiceFragment.proIds);
		BaseFragment.FragmentResult result = voiceFragment.new FragmentResult();
		result.result = items;
		// For a null fetch, success is left at its default.
		if (items != null) {
			result.success = true;
		}
		return result;
	}
}
