/*
 * Binds a list of Festival records to recycled rows that show an image, name, start text, end text
 * and address. Each row's child views are cached in a holder stored as the view's tag.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.Festival;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class FestivalListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;

	public ArrayList<Festival> festivals;

	public Object getItem(int i) {
		return getFestival(i);
	}

	public FestivalListAdapter(Context context,
			ArrayList<Festival> festivals,
			LayoutInflater mInflater) {
		this.festivals = festivals;
		this.mInflater = mInflater;
	}

	public int getCount() {
		return festivals.size();
	}

	/**
	 * Returns null for an index at or past the end instead of throwing; negative indexes are still
	 * passed to the list.
	 */
	public Festival getFestival(int i) {
		return (i < getCount()) ? festivals.get(i) : null;
	}


	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		Festival item = getFestival(i);
		FestivalViewHolder holder;

		if (view == null) {
			holder = new FestivalViewHolder();
			view = mInflater.inflate(R.layout.festival_list_rows, null);
			holder.image = (AsyncImageView) view.findViewById(R.id.image);
			holder.name = (TextView) view.findViewById(R.id.festival_name);
			holder.startDate = (TextView) view.findViewById(R.id.festival_data);
			holder.endDate = (TextView) view.findViewById(R.id.festival_datalast);
			holder.address = (TextView) view.findViewById(R.id.festival_address);
			// The placeholder is set once, when the row is inflated, and stays set on reused rows.
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (FestivalViewHolder) view.getTag();
		}

		holder.name.setText(item.getProName());
		holder.startDate.setText(view.getContext().getString(R.string.start_date) + item.getData());
		// The end line uses getProType. When it is null the text is cleared, so a recycled row
		// does not keep the previous festival's end text.
		if(item.getProType() != null){
			holder.endDate.setText(view.getContext().getString(R.string.end_date) + item.getProType());
		}else{
			holder.endDate.setText(null);
		}
		holder.address.setText(view.getContext().getString(R.string.festival_address_list) + item.getActivity());

		// The show-map value is passed to the image view as given, with no http prefix added.
		holder.image.setUrl(item.getShowMap());

		return view;
	}

	class FestivalViewHolder{
		public AsyncImageView image;
		public TextView name;
		public TextView startDate;
		public TextView endDate;
		public TextView address;
	}
}
