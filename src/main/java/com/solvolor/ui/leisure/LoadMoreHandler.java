/*
 * Handles message 10 on the UI thread after a page of entries arrives: restores the footer to its
 * load-more text, hides the progress indicator, and points the grid adapter at the fragment's item
 * list before refreshing it. Other messages are ignored.
 */
package com.solvolor.ui.leisure;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvolor.ui.R;

class LoadMoreHandler extends Handler {
	final LeisuerGridViewFragment gridFragment;

	LoadMoreHandler(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			gridFragment.footerText.setText(R.string.load_more_data);
			gridFragment.footerProgress.setVisibility(View.GONE);

			if (gridFragment.gridAdapter != null) {
				gridFragment.gridAdapter.items = gridFragment.items;
				gridFragment.gridAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

}
