/*
 * Shows a spot's title, introduction text and sale time, which it reads from the host activity's
 * intent extras. It also wires the activity's prompt view to open the voice list for the spot's
 * product ids. createContentView registers IntroductionTaskCallback as the loader, and setupViews
 * then starts an asynchronous load with it.
 */
package com.solvolor.ui.sightseeing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

/**
 * 景点介绍界面
 */
public class SighteeingIntroductionFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.restaurants_introduct, container, false);
        TextView tv_title = (TextView) view.findViewById(R.id.content_info_label);
        TextView tv = (TextView) view.findViewById(R.id.content_info);
        TextView tv_sale_time = (TextView) view.findViewById(R.id.content_saletime);
        
        Intent intent = getActivity().getIntent();
        String title = intent.getStringExtra("extra_name_name");
        String content = intent.getStringExtra("content_info");
        String sale_time = intent.getStringExtra("sale_time");
        String proids = intent.getStringExtra("proids");
        
        tv_title.setText(title);
        if(content != null){
        	// Html.fromHtml treats plain newlines as spaces, so they are swapped for "###" first
        	// and then restored, e.g. "<b>A</b>\nB" ends as "A", a line break, then "B".
        	String info = content.replace("\n", "###");
		    info = Html.fromHtml(info).toString();
		    info = info.replace("###", "\n");
        	tv.setText(info);
        }
        tv_sale_time.setText(sale_time);
        
        // 语音解说
	    ((TextView)this.getActivity().findViewById(R.id.prompt_tv)).setOnClickListener(new VoiceListClickListener(this,proids));
        
        setLoader(new IntroductionTaskCallback(this));
        return view;
    }

	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}
}
