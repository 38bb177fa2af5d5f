/*
 * Slides a view between two pixel offsets over 100 ms using a view animation.
 */
package com.solvolor.common;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	public static void translateView(View view, int startX, int endX,
			int startY, int endY) {
		TranslateAnimation translateAnimation = new TranslateAnimation(startX,
				endX, startY,endY);
		translateAnimation.setDuration(100);
		// Keeps the view drawn at the end offset once the animation finishes; its layout position
		// does not move.
		translateAnimation.setFillAfter(true);
		view.startAnimation(translateAnimation);
	}
}
