/*
 * Shows Leisure entries as grid cells with an image, a name and a formatted distance, and makes
 * each cell open that entry's details. getView binds the recycled cell's ViewHolder fields, then
 * attaches a new LeisureClickListener that holds this adapter and the current item. The listener
 * reads the package-private context field to start the details activity.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.model.Leisure;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class LeisureGridAdapter extends BaseAdapter {

	public ArrayList<Leisure> items;
	/**
	 * Package-private so that LeisureClickListener can read it when starting the details screen.
	 */
	Context context;
	private LayoutInflater inflater;
	
	private SparseArray<Integer> positionCache;
	
	class ViewHolder {
		public AsyncImageView image;
		public TextView nameView;
		public TextView distanceView;
	}
	
	public LeisureGridAdapter(Context context, int resource,
			ArrayList<Leisure> items,
			LayoutInflater inflater){
		this.items = items;
		this.inflater = inflater;
		this.context = context;
		this.positionCache = new SparseArray<Integer>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public Leisure getSightseeingAt(int position) {
		// Null at or past the end of the list.
		return position < getCount() ? items.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getSightseeingAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
        	holder = new ViewHolder();
        	view = inflater.inflate(R.layout.leisure_gridview_list_rows, null);
        	holder.image = (AsyncImageView) view.findViewById(R.id.imageView1);
        	holder.nameView = (TextView) view.findViewById(R.id.sightseeing_name);
        	holder.distanceView = (TextView) view.findViewById(R.id.sightseeing_distance);
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
        }else{
        	holder = (ViewHolder)view.getTag();
        }
        
        final Leisure item=getSightseeingAt(position);
        holder.nameView.setText(item.getProName());
        // The raw distance value is passed through FileUtil.formatDistance before display.
        holder.distanceView.setText(FileUtil.formatDistance(item.getDistance()));
		holder.image.setUrl("http://"+item.getImgBase()+item.getShowMap());
		
		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a recycled cell opens the item it now shows.
		view.setOnClickListener(new LeisureClickListener(this, item));
		return view;
	}
	
    public void clearCache() {
        positionCache.clear();
    }
}
