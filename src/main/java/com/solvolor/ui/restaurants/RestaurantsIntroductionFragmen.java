/*
 * Shows the name and introduction passed to the host activity, reading both from that activity's
 * intent rather than from the fragment's arguments.
 */
package com.solvolor.ui.restaurants;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

public class RestaurantsIntroductionFragmen extends BaseFragment {
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.restaurants_introduct, container, false);
		TextView nameTextView = (TextView) layout.findViewById(R.id.content_info_label);
		TextView contentTextView = (TextView) layout.findViewById(R.id.content_info);
		
		Intent intent = getActivity().getIntent();
		String name = intent.getStringExtra("extra_name_name");
		String info = intent.getStringExtra("content_info");
		
		nameTextView.setText(name);
		// A null introduction leaves the content view as the layout defines it.
		if (info != null) {
			// HTML parsing treats newlines as spaces, so they are swapped for "###" first and
			// restored afterwards; "a\nb" becomes "a###b", then "a\nb" again with any tags
			// removed.
			info = Html.fromHtml(info.replace("\n", "###")).toString().replace("###", "\n");
			contentTextView.setText(info);
		}
		
		setLoader(new IntroductionTaskCallback(this));
		return layout;
	}

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}
	
}
