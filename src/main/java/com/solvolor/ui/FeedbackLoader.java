/*
 * Background loader for UserFeedBackFragment that sends feedback once the fragment's submitted
 * flag is set. While submitted is false, a run only sets it to true and returns a null result, so
 * that load sends nothing. Once the flag is true, each run sends the JSON from before() through
 * ApiClient, closes the progress dialog and returns the FeedbackResult. onLoadFinished compares
 * the server message to one fixed success string. On a match it shows the success resource toast
 * and finishes the activity; any other message is shown in a toast as it is.
 */
package com.solvolor.ui;

import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.FeedbackResult;

class FeedbackLoader implements BaseFragment.FragmentLoader {
	final UserFeedBackFragment feedbackFragment;

	FeedbackLoader(UserFeedBackFragment feedbackFragment) {
		this.feedbackFragment = feedbackFragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult fragmentResult = feedbackFragment.new FragmentResult();
		FeedbackResult localFeedbackResult;
		if (feedbackFragment.submitted) {
			localFeedbackResult = new FeedbackResult();
			localFeedbackResult = ApiClient.getInstance().submitFeedback(
					feedbackFragment.before());
			ToastUtils.dismissProgressDialog(feedbackFragment.getActivity());
			fragmentResult.result = localFeedbackResult;
			fragmentResult.success = true;
		} else {
			fragmentResult.result = null;
			fragmentResult.success = true;
			// Setting the flag here means the next call to loadInBackground takes the submit
			// branch.
			feedbackFragment.submitted = true;
		}
		return fragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
		if (fragmentResult != null) {
			FeedbackResult localFeedbackResult = (FeedbackResult) fragmentResult.result;
			if (localFeedbackResult != null) {
				if (localFeedbackResult.getMessage().equals("意见反馈成功")) {
					Toast.makeText(feedbackFragment.getActivity(),
							R.string.feed_back_success, Toast.LENGTH_LONG)
							.show();
					feedbackFragment.getActivity().finish();
				} else {
					Toast.makeText(feedbackFragment.getActivity(),
							localFeedbackResult.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
		}

	}
}
