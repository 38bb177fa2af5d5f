/*
 * Shows the introduction, services and transit texts taken from the host activity's intent; a
 * missing one leaves that view's layout text in place.
 */
package com.solvolor.ui.hotels;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

public class HotelIntroductionFragment extends BaseFragment {
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Stays null without a container, so then no view and no loader are set up.
		View rootView = null;
		
		if (container != null) {
			rootView = inflater.inflate(R.layout.hotel_info, container, false);
			
			TextView info = (TextView) rootView.findViewById(R.id.hotel_info);
			TextView otherInfo = (TextView) rootView.findViewById(R.id.service_info);
			TextView transtitInfo = (TextView) rootView.findViewById(R.id.facility_info);

			Intent intent = this.getActivity().getIntent();
			
			String introduction = intent.getStringExtra("introdution");
				if(introduction != null){
					// Html.fromHtml collapses line breaks, so they are hidden as "###" first and
					// restored afterwards: "a\nb" becomes "a###b" and then plain "a\nb" again.
					info.setText(Html.fromHtml(introduction.replace("\n", "###")).toString().replace("###", "\n"));
				}
			String otherServer = intent.getStringExtra("otherServer");
				if(otherServer != null){
					// For example, "wifi#parking" is shown as "wifi，parking" with a full-width
					// comma.
					otherInfo.setText(otherServer.replace("#", "，"));
				}
			String transtit = intent.getStringExtra("otherFun");
				if(transtit != null){
					transtitInfo.setText(transtit.replace("#", "，"));
				}
				
			setLoader(new HotelIntroductionLoader(this));
		}
		
		return rootView;
	}

	@Override
	protected void setupViews() {
		this.loadDataAsync(0, true);
	}
}
