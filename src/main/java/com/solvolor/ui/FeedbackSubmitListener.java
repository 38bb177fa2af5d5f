/*
 * Click handler for the feedback submit button. It copies the cleaned title, content, email and
 * phone text into fields of the fragment, shows a progress dialog, and starts the fragment's async
 * load, which FeedbackLoader runs.
 */
package com.solvolor.ui;

import android.view.View;
import android.widget.Toast;

import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;

class FeedbackSubmitListener implements View.OnClickListener{
	final UserFeedBackFragment feedbackFragment;

	FeedbackSubmitListener(UserFeedBackFragment feedbackFragment) {
		this.feedbackFragment=feedbackFragment;
	}

	@Override
	public void onClick(View v) {
		feedbackFragment.title = FileUtil.cleanInput(feedbackFragment.titleText.getText()
				.toString());
		feedbackFragment.content = FileUtil.cleanInput(feedbackFragment.contentEdit.getText()
				.toString());
		// A null title or content from cleanInput stops the submit with a toast before any
		// progress dialog is shown; email and phone are not checked.
		if (feedbackFragment.title == null || feedbackFragment.content == null) {
			(Toast.makeText(feedbackFragment.getActivity(),
					R.string.feedback_content, Toast.LENGTH_LONG))
					.show();
			return;
		}
		feedbackFragment.email = FileUtil.cleanInput(feedbackFragment.emailEdit.getText().toString());
		feedbackFragment.phone = FileUtil.cleanInput(feedbackFragment.phoneEdit.getText().toString());
		ToastUtils.showProgressDialog(feedbackFragment.getActivity());
		feedbackFragment.loadDataAsync();
	}
}
