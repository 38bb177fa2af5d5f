/*
 * Resets the grid's footer once a page has been loaded: message 10 restores the load-more label,
 * hides the footer's progress bar and points the adapter at the fragment's shared items list
 * before redrawing. Any other message code is ignored.
 */
package com.solvolor.ui.gonglue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvolor.ui.R;

class GonglueGridHandler extends Handler {
	final GonglueGridViewFragment gridFragment;
	GonglueGridHandler(GonglueGridViewFragment fragment) {
		gridFragment = fragment;
	}
    @Override
    public void handleMessage(Message msg) {
    	
        switch (msg.what){
			// next page has been loaded
			case 10:
				gridFragment.loadMoreText.setText(R.string.load_more_data);
				gridFragment.loadProgress.setVisibility(View.GONE);
				if(gridFragment.adapter!=null) {
					gridFragment.adapter.items = gridFragment.items;
					gridFragment.adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
    	}
    }
}
