/*
 * Loader for the journey fragment. loadInBackground fetches the text at the fragment's url with
 * HttpHelper and, if any text came back, stores it and marks success. onLoadFinished then passes a
 * non-null string to setJourneyData.
 */
package com.solvolor.ui.line;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.HttpHelper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class JourneyTaskCallback implements BaseFragment.FragmentLoader {
	final LineJourneyFragment fragment;

	JourneyTaskCallback(LineJourneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			String jsonStr = (String) result.result;
			if (jsonStr != null) {
				fragment.setJourneyData(jsonStr);
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		String ret;

		ret = null;
		try {
			ret = HttpHelper.getString(fragment.url);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (ret != null) {
			result.result = ret;
			result.success = true;
		}

		return result;
	}
}
