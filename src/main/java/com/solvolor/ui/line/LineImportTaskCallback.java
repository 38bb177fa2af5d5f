/*
 * Loader for the line import fragment. loadInBackground fetches the text at the fragment's url
 * with HttpHelper and, on a non-null reply, stores it and marks success. onLoadFinished passes
 * that string to showDetails.
 */
package com.solvolor.ui.line;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.HttpHelper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class LineImportTaskCallback implements BaseFragment.FragmentLoader {
	final LineImportFragment fragment;

	LineImportTaskCallback(LineImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			String jsonStr = (String) result.result;
			if (jsonStr != null) {
				try {
					fragment.showDetails(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
