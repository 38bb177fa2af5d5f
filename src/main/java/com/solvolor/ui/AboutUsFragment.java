/*
 * Shows the about-us screen. The layout is inflated and an AboutUsLoader is installed only when a
 * container exists; setupViews then asks BaseFragment to load data asynchronously.
 */
package com.solvolor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvolor.base.activity.BaseFragment;

public class AboutUsFragment extends BaseFragment {
  
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentView=null;
		if(container!=null){
			contentView=inflater.inflate(R.layout.activity_about_us, container,false);
			setLoader(new AboutUsLoader(this));
		}
		return contentView;
	}

	@Override
	protected void setupViews() {
		loadDataAsync(0,true);
	}
}
