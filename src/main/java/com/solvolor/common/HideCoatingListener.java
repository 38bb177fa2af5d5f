/*
 * Animation callbacks for hiding the current row's coating. Start marks the list busy and blocks
 * more animation until touch-up; end hides the coating and arms tv_functions to delete the row.
 */
package com.solvolor.common;

import android.view.View;
import android.view.animation.Animation;

import com.solvolor.ui.R;

class HideCoatingListener implements Animation.AnimationListener {

	final SlideCutListView listView;

	HideCoatingListener(SlideCutListView view) {
		this.listView = view;
	}

	public void onAnimationEnd(Animation arg0) {
		// Lets onTouchEvent start the next coating animation.
		listView.animationIdle = true;
		// Uses the static currentItemView as it is when the animation ends, the row picked by the
		// latest touch-down.
		SlideCutListView.currentItemView.findViewById(R.id.tv_coating)
				.setVisibility(View.GONE);
		SlideCutListView.currentItemView.findViewById(R.id.tv_functions)
				.setClickable(true);
		// A fresh DeleteClickListener replaces any earlier handler each time the coating is
		// hidden.
		SlideCutListView.currentItemView.findViewById(R.id.tv_functions)
				.setOnClickListener(new DeleteClickListener(this));
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {
		// canAnimate stays false until the next touch-up, so one gesture toggles the coating at
		// most once.
		listView.animationIdle = false;
		SlideCutListView.canAnimate = false;
	}

}
