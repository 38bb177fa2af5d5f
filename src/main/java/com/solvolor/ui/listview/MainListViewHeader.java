/*
 * Header view for MainListView's pull-to-refresh. Its inflated content starts at zero height and
 * sits at the bottom, so raising its height through setVisibleHeight reveals it as the user pulls.
 * setState moves between normal, ready and loading, turning the arrow up on entering ready and
 * back down on returning to normal, and swapping the arrow for a progress bar while loading.
 */
package com.solvolor.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvolor.ui.R;

/**
 * ListView Header
 * 
 * 
 */
public class MainListViewHeader extends LinearLayout {
	private LinearLayout contentView;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	/**
	 * Duration in milliseconds of each half-turn of the arrow.
	 */
	private final int rotateDuration=180;

	// three status
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private int mState = STATE_NORMAL;

	public MainListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public MainListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// init all view
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(contentView, lp);
		setGravity(Gravity.BOTTOM);
		
		arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Both rotations pivot on the arrow's center and keep their end angle through
		// setFillAfter, so the arrow stays pointed up while ready.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * set status
	 */
	public void setState(int state) {
		// Repeating the current state does nothing, so the list can call this on every move
		// without restarting animations.
		if (state == mState)
			return;
  
		// the progress bar replaces the arrow only while loading
		if (state == STATE_LOADING) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// Only a ready-to-normal change turns the arrow back down; coming from loading just
			// clears any leftover rotation.
			if (mState == STATE_READY) {
				arrowView.startAnimation(rotateDownAnimation);
			}
			if (mState == STATE_LOADING) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnimation);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}  
			break;
		case STATE_LOADING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		    break;
		}
		mState = state;
	}

	/**
	 * visible height
	 */
	public void setVisibleHeight(int height) {
		// Negative heights clamp to 0, unlike the footer's margin which ignores them; a visible
		// height of 20 pulled by -30 becomes 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = height;
		contentView.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the laid-out height, which lags behind setVisibleHeight until the next layout
		// pass.
		return contentView.getHeight();
	}
}
