/*
 * Dialog click handler that copies entry number which of feedbackTypes into the fragment's title
 * field, using which directly as the array index.
 */
package com.solvolor.ui;

import android.content.DialogInterface;

class FeedbackTypeSelectListener implements DialogInterface.OnClickListener {
	final UserFeedBackFragment feedbackFragment;
	FeedbackTypeSelectListener(UserFeedBackFragment feedbackFragment)
	{
		this.feedbackFragment=feedbackFragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		feedbackFragment.titleText.setText(feedbackFragment.feedbackTypes[which]);
	}

}
