/*
 * Adapts a list of HotelData supplied by the caller into rows with an asynchronously loaded image,
 * name, type, star rating and price. Row views are recycled through a ViewHolder stored as the
 * view tag. Every field is rebound on each call, so reused rows show the current hotel.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvolor.model.HotelData;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class HotelListAdapter extends BaseAdapter {
	
	class ViewHolder {
		public AsyncImageView image;
		public TextView nameView;
		public TextView typeView;
		public RatingBar ratingBar;
		public TextView priceView;
	}
	
	private LayoutInflater mInflater = null;
	private ArrayList<HotelData> items;
	
	public HotelListAdapter(Context context,
			ArrayList<HotelData> items,
			LayoutInflater mInflater){
		this.items = items;
		this.mInflater = mInflater;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public HotelData getHotelAt(int position) {
		// Null when the position is at or past the end of the list.
		return position < getCount() ? items.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getHotelAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final HotelData item = getHotelAt(position);
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.hotels_list_rows,null);
			holder.image = (AsyncImageView) view.findViewById(R.id.img_url);
			holder.nameView = (TextView) view.findViewById(R.id.hotel_name);
			holder.typeView = (TextView) view.findViewById(R.id.hotel_type);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.hotel_level);
			holder.priceView = (TextView) view.findViewById(R.id.hotel_price);
			// The placeholder is set once per inflated row and stays on the image view across
			// recycling.
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.image.setUrl("http://"+item.getImageUrl()+item.getImageUrlBackup());
		holder.nameView.setText(item.getName());
		holder.typeView.setText(item.getType());
		holder.ratingBar.setRating(item.getLevel());
		// The price is shown after a yuan sign, exactly as the getter's value converts to a
		// string, with no number formatting.
		holder.priceView.setText("￥"+item.getPrice());

		return view;
	}
}
