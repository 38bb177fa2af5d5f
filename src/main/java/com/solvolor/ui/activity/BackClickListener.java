/*
 * Default back-view listener set by the base activity's onCreate; a click finishes the activity
 * that created it.
 */
package com.solvolor.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final AbsFragmentActivity activity;
	BackClickListener(AbsFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
