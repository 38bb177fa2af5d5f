/*
 * Animation callbacks for bringing the current row's coating back. Start marks the list busy and
 * blocks more animation in this gesture; end ends the slide, marks the list idle and shows the
 * coating.
 */
package com.solvolor.common;

import android.view.View;
import android.view.animation.Animation;

import com.solvolor.ui.R;

class ShowCoatingListener implements Animation.AnimationListener {

	final SlideCutListView listView;

	ShowCoatingListener(SlideCutListView view) {
		this.listView = view;
	}

	public void onAnimationEnd(Animation arg0) {
		// With isSliding false, onTouchEvent hands later events to ListView until a new swipe is
		// detected.
		SlideCutListView.isSliding = false;
		listView.animationIdle = true;
		SlideCutListView.currentItemView.findViewById(R.id.tv_coating)
				.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation arg0) {

	}

	/**
	 * Same gating as the hide animation, so one gesture cannot start both.
	 */
	public void onAnimationStart(Animation arg0) {
		listView.animationIdle = false;
		SlideCutListView.canAnimate = false;
	}

}
