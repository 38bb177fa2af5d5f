/*
 * ArrayAdapter that shows TravelGuide items in a grid. Each cell has an asynchronously loaded
 * image and a title. Rows reuse a ViewHolder stored in the view's tag, and each bind attaches a
 * fresh GridItemClickListener. It inflates the same row layout as SightseeingListAdapter.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvolor.model.TravelGuide;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class SightseeingGridAdapter extends ArrayAdapter<TravelGuide> {
	public ArrayList<TravelGuide> spots;
	private LayoutInflater inflater;
    private SparseArray<Integer> cache;
	private Context context;

	public SightseeingGridAdapter(Context context, int textViewResourceId,
			ArrayList<TravelGuide> spots, LayoutInflater inflater) {
		super(context, textViewResourceId, spots);
		this.context = context;
		this.cache = new SparseArray<Integer>();
		this.spots = spots;
		this.inflater = inflater;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sightseeing_gridview_list_rows, null);
			viewholder.imageView = (AsyncImageView) convertView
					.findViewById(R.id.imageView1);
			viewholder.nameText = (TextView) convertView.findViewById(R.id.sightseeing_name);
			viewholder.distanceText = (TextView) convertView.findViewById(R.id.sightseeing_distance);
            // The placeholder is set only when the view is first inflated, because recycled views
            // keep it.
            viewholder.imageView.setPlaceholderRes(R.drawable.list_default);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		// getItem reads from the list passed to the ArrayAdapter constructor.
		TravelGuide item = getItem(position);
		viewholder.nameText.setText(item.getTitle());
		viewholder.imageView.setUrl(item.getShowMap());
		// The listener is replaced on every bind, so a recycled view never keeps one from its
		// earlier use.
		convertView.setOnClickListener(new GridItemClickListener(this));
		return convertView;
	}

	public void clearCache() {
		this.cache.clear();
	}

	class ViewHolder {
		public AsyncImageView imageView;
		public TextView nameText;
		public TextView distanceText;
	}

}
