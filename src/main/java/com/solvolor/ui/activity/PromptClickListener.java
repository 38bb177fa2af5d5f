/*
 * Listener that the base activity sets on the prompt text view; its click handler takes no action.
 */
package com.solvolor.ui.activity;

import android.view.View;

class PromptClickListener implements View.OnClickListener
{
	final AbsFragmentActivity activity;
	PromptClickListener(AbsFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
}
