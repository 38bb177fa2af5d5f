/*
 * Shows trip days, one JSONObject per row, held in ArrayAdapter's own list. Each getView scans the
 * object's keys and copies the recognised fields into local strings. It then writes them into five
 * text views: a day label, HTML-parsed trip info, one combined meals line, lodging, and view
 * spots. The mode field switches the day label between the object's day id and a fixed caption.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvolor.ui.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDayAdapter extends ArrayAdapter<JSONObject>
{

	private int resourceId;
    private LayoutInflater inflater;   
	/**
	 * These view fields are overwritten with the current row's views on every getView call, so
	 * they refer only to the last row bound.
	 */
	private TextView daysView;
	private TextView infoView;
	private TextView mealsView;
	private TextView lodgingView;
	private TextView spotsView;
	/**
	 * Public and read on each getView call; 1 selects the fixed caption, and any other value shows
	 * the day id.
	 */
	public int mode;
	public TripDayAdapter(Context context,  int textViewResourceId )
	{
		super(context, textViewResourceId );
		resourceId= textViewResourceId;
		inflater = LayoutInflater.from(context);

	}


	public View getView( int groupPosition, View convertView, ViewGroup parent) 
	{
        JSONObject item = getItem(groupPosition);   
        if(convertView == null){   
            // Passing parent with false lets the parent's layout parameters apply without adding
            // the row to it.
            convertView = inflater.inflate(resourceId, parent, false);   
        }   
        // Every field defaults to an empty string, so a missing key shows as blank text after its
        // label.
        String daysid="",tripinfo="",breakfast="",lunch="",supper="",lodging="",viewspots="";
        daysView = (TextView) convertView.findViewById(R.id.text_trip_daysid);
		infoView = (TextView) convertView.findViewById(R.id.text_trip_info);
		mealsView = (TextView) convertView.findViewById(R.id.text_breakfast);
		lodgingView = (TextView) convertView.findViewById(R.id.text_lodging);
		spotsView = (TextView) convertView.findViewById(R.id.text_viewspots);
		
		Iterator itor =item.keys();//获取key值 
		try {
	
			while(itor.hasNext()){
			    String key=itor.next().toString();
			    String temp = item.getString(key);
			    // Keys match case-insensitively. If an object held both "lunch" and "LUNCH",
			    // whichever the iterator yields last would win.
			    if(key.equalsIgnoreCase("TRIP_DAYSID")){
			    	daysid=temp;
			 
			    }
			    if(key.equalsIgnoreCase("TRIP_INFO")){
			    	tripinfo=temp;
			    }
			    if(key.equalsIgnoreCase("BREAKFAST")){
			    	breakfast=temp;
			    }
			    if(key.equalsIgnoreCase("LUNCH")){
			    	lunch=temp;
			    }
			    if(key.equalsIgnoreCase("SUPPER")){
			    	supper=temp;
			    }
			    if(key.equalsIgnoreCase("LODGING")){
			    	lodging=temp;
			    }
			    if(key.equalsIgnoreCase("VIEWSPOTS")){
			    	viewspots=temp;
			    }
			}
		} catch (JSONException e) {
			// A JSONException stops the scan. Fields read before it keep their values, and the
			// rest stay empty.
			e.printStackTrace();
		}
		if(mode==1){
			daysView.setText("行程");
		}else{
			daysView.setText(daysid);
		}
		// Newlines are hidden as "###" while HTML parsing folds whitespace, then restored.
		infoView.setText(Html.fromHtml(tripinfo.replace("\n", "###")).toString().replace("###", "\n"));
		
		// Breakfast, lunch and supper share the one view found by the breakfast id, joined into a
		// single labelled line.
		mealsView.setText("【用餐】早餐："+breakfast+"   午餐："+lunch+"   晚餐："+supper);
		lodgingView.setText("【入住 酒店】"+lodging);
		spotsView.setText("【景点】"+viewspots);
		return convertView;
	}

}
