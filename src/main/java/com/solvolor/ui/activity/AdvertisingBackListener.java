/*
 * Click listener for the advertising screen's back view; a click finishes that activity.
 */
package com.solvolor.ui.activity;

import android.view.View;

class AdvertisingBackListener implements View.OnClickListener
{
	final AdvertisingActivity activity;
	AdvertisingBackListener(AdvertisingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
