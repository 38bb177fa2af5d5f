/*
 * Base for the app's fragment screens. onCreate loads a frame layout with a title bar and a
 * content area, and wires the bar's back, search and prompt views to listeners. Subclasses then
 * set the title and add a fragment to the content area. Helpers show or hide items in the bar, and
 * activity results are passed on to the hosted fragments.
 */
package com.solvolor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolor.ui.R;

import java.util.List;

public class AbsFragmentActivity extends FragmentActivity
{	
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Every view lookup below, including those in setTitle and the show and hide helpers,
		// needs this layout, so subclasses must call them after super.onCreate.
		setContentView(R.layout.activity_frame);
		findViewById(R.id.back_iv).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.search_iv).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.prompt_tv).setOnClickListener(new PromptClickListener(this));
	}

	/**
	 * Writes into the bar's own text view rather than the window title; a null title leaves that
	 * view empty.
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		TextView tv = (TextView)findViewById(R.id.title_tv);
		tv.setText(title);
	}
	
	@Override
	public void setTitle(int resId)
	{
		TextView tv = (TextView)findViewById(R.id.title_tv);
		tv.setText(resId);
	}
	
	public void showSearchButton()
	{
		ImageButton ib = (ImageButton)findViewById(R.id.search_iv);
		ib.setVisibility(View.VISIBLE);
	}
	
	public void showPrompt(String p)
	{
		TextView tv = (TextView)findViewById(R.id.prompt_tv);
		tv.setVisibility(View.VISIBLE);
		tv.setText(p);
	}
	
	/**
	 * INVISIBLE keeps the button's space in the layout, unlike GONE.
	 */
	public void hideBackButton()
	{
		((ImageView)findViewById(R.id.back_iv)).setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the call in onPause, so the same hook sees each resume and pause of this
		// activity.
		com.umeng.a.f.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		com.umeng.a.f.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The list and its entries are null-checked before use, and each added fragment gets every
		// result, so fragments must match requestCode themselves.
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if(fragmentList != null)
		{
			for(Fragment fragment:fragmentList)
			{
				if(fragment != null && fragment.isAdded())
				{
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}
}
