/*
 * Listener that the base activity sets on the search button; its click handler takes no action.
 */
package com.solvolor.ui.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final AbsFragmentActivity activity;
	SearchClickListener(AbsFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
}
