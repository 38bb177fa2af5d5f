/*
 * Binds a list of Product records to recycled rows that show an image, name, rating, price and
 * type. Each row's child views are reused through a holder kept in the view's tag.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvolor.model.Product;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;

	private ArrayList<Product> services;

	public Object getItem(int i) {
		return getService(i);
	}

	public ServiceListAdapter(Context context,
			ArrayList<Product> services,
			LayoutInflater mInflater) {
		this.services = services;
		this.mInflater = mInflater;
	}

	public int getCount() {
		return services.size();
	}

	/**
	 * Returns null once i reaches the count, rather than throwing.
	 */
	public Product getService(int i) {
		return (i < getCount()) ? services.get(i) : null;
	}


	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		Product item = getService(i);
		ServiceViewHolder holder;

		if (view == null) {
			holder = new ServiceViewHolder();
			view = mInflater.inflate(R.layout.banshouli_list_rows, null);
			holder.image = (AsyncImageView) view.findViewById(R.id.image);
			holder.name = (TextView) view.findViewById(R.id.banshouli_name);
			holder.rating = (RatingBar) view.findViewById(R.id.banshouli_level);
			holder.price = (TextView) view.findViewById(R.id.banshouli_price);
			holder.type = (TextView) view.findViewById(R.id.banshouli_type);
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (ServiceViewHolder) view.getTag();
		}

		holder.image.setUrl("http://" + item.getImgBase() + item.getImgUrl());

		holder.name.setText(item.getProName());
		// The worth value is truncated to an integer before it sets the rating, so 3.7 shows as 3
		// stars.
		holder.rating.setRating(item.getWorth().intValue());
		// The price text is the money unit string followed by the price's string form.
		holder.price.setText(view.getContext().getString(R.string.money_unit) + item.getPrice());
		holder.type.setText(item.getProType());
		
		return view;
	}

	public final class ServiceViewHolder {
		public AsyncImageView image;
		public TextView name;
		public RatingBar rating;
		public TextView price;
		public TextView type;
	}
}
