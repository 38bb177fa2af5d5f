/*
 * Feeds a grid of TravelGuide entries from a list the caller supplies, building each cell from a
 * row layout. Recycled cells reuse a ViewHolder stored as the view tag, so findViewById runs only
 * when a cell is first inflated. Each cell shows the guide's show-map image, title and view text.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.TravelGuide;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.BFullImageView;

import java.util.ArrayList;

public class GonglueGridAdapter extends BaseAdapter {
	/**
	 * Public and kept by reference, so edits the caller makes to this list are what getCount and
	 * getView see.
	 */
	public ArrayList<TravelGuide> items;
	private LayoutInflater mInflater = null;
	
	class ViewHolder {
		public BFullImageView image;
		public TextView nameView;
		public TextView contentView;
	}
	
	public GonglueGridAdapter(Context context,
			ArrayList<TravelGuide> items,
			LayoutInflater mInflater){
		this.items = items;
		this.mInflater = mInflater;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for a position at or past the end; a negative position still reaches
	 * ArrayList.get and throws.
	 */
	public TravelGuide getGonglueAt(int position) {
		return position < getCount() ? items.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getGonglueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final TravelGuide item = getGonglueAt(position);
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.gonglue_gridview_list_rows,null);
			holder.image = (BFullImageView) view.findViewById(R.id.gonglue_img);
			holder.nameView = (TextView) view.findViewById(R.id.gonglue_name);
			holder.contentView = (TextView) view.findViewById(R.id.gonglue_content);
			// The placeholder is set only when the cell is inflated; recycled cells keep it and
			// just get a new URL below.
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every field is rebound on each call, recycled or not, so a reused cell never keeps the
		// previous guide's data.
		holder.image.setUrl(item.getShowMap());
		holder.nameView.setText(item.getTitle());
		holder.contentView.setText(item.getView());
		return view;
	}
}
