/*
 * An ArrayAdapter over Shopping entries that draws each one as an image, a name and a distance,
 * using the sightseeing_gridview_list_rows layout. Row views are reused through a holder kept in
 * the tag. On every bind the row gets a ShoppingItemClickListener that opens the detail screen for
 * the entry now shown. The same list is passed to ArrayAdapter and also kept in items, so getItem
 * and getCount read the list callers see. selectedPositions is emptied by clearSelection.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvolor.model.Shopping;
import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

/**
 * 景点适配器
 */
public class ShoppingListAdapter extends ArrayAdapter<Shopping> {
	
	private LayoutInflater inflater;
	public ArrayList<Shopping> items;
	/**
	 * Package-visible so ShoppingItemClickListener can start the detail activity with it.
	 */
	Context context;
	private SparseArray<Integer> selectedPositions = new SparseArray<Integer>();
	
	public ShoppingListAdapter(Context context, int textViewResourceId, ArrayList<Shopping> objects, LayoutInflater mInflater){
		// The text view resource id goes to ArrayAdapter only; this getView does not use it.
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.inflater = mInflater;
		this.context = context;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SightseeingViewHolder holder;
		if (convertView == null) {
			holder = new SightseeingViewHolder();
			convertView = inflater.inflate(R.layout.sightseeing_gridview_list_rows, null);
			holder.image= (AsyncImageView) convertView.findViewById(R.id.imageView1);//url
			holder.name = (TextView) convertView.findViewById(R.id.sightseeing_name);
			holder.distance = (TextView) convertView.findViewById(R.id.sightseeing_distance);
			holder.image.setPlaceholderRes(R.drawable.list_default);
			convertView.setTag(holder);
		} else {
			holder = (SightseeingViewHolder) convertView.getTag();

		} 
		Shopping d = getItem(position);
		holder.name.setText(d.getName());

		holder.distance.setText(FileUtil.formatDistance(d.getDistance()));
		holder.image.setUrl("http://"+d.getImgBase()+d.getShowMap());
		 
		// A new listener is attached on each bind, so a recycled row opens the entry it shows now
		// and not the one it showed before.
		convertView.setOnClickListener(new ShoppingItemClickListener(this, d));
		return convertView;
	}
    
    public void clearSelection(){
    	 selectedPositions.clear();
    }
    
	class SightseeingViewHolder
	{	
		public AsyncImageView image;
		public TextView name;
		public TextView distance;	
		
	}
	

}
