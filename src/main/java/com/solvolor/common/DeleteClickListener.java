/*
 * Click handler for a row's tv_functions view that has the list's RemoveListener remove the list's
 * current touchedPosition.
 */
package com.solvolor.common;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final HideCoatingListener animationListener;

	DeleteClickListener(HideCoatingListener listener) {
		this.animationListener = listener;
	}

	public void onClick(View v) {
		// The position is read at click time, and removeListener must already be set or this
		// throws NullPointerException.
		animationListener.listView.removeListener
				.removeItem(animationListener.listView.touchedPosition);
	}

}
