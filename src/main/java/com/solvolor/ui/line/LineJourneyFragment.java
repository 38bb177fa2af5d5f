/*
 * Builds the journey URL from the activity's "ID" extra. It binds a TripDayAdapter to the list,
 * and setJourneyData appends one adapter item per day object in the reply.
 */
package com.solvolor.ui.line;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TripDayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路行程: one row per day of the route.
 */
public class LineJourneyFragment extends BaseFragment {
	private TripDayAdapter adapter;
	/**
	 * Package-private, so other classes in this package, such as the task callback built with this
	 * fragment, can read the URL.
	 */
	String url;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.line_journey, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lv);
		adapter = new TripDayAdapter(getActivity(), R.layout.line_journey_rows);
		listView.setAdapter(adapter);
		String id = getActivity().getIntent().getStringExtra("ID");
		url = "http://t.tourapp.example/line/" + id + "/journey";
		setLoader(new JourneyTaskCallback(this));
		return view;
	}

	/**
	 * Fills the list from the JSON reply: {"LIST":[day, ...]}, each day read by TripDayAdapter.
	 */
	public void setJourneyData(String json) {
		try {
			// A reply without "LIST" throws here and adds nothing. A bad day later on leaves the
			// days before it in the list.
			JSONArray days = new JSONObject(json).getJSONArray("LIST");
			for (int i = 0; i < days.length(); i++) {
				// Example: {"LIST":[{...},{...}]} adds two rows in order.
				adapter.add(days.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}
}
