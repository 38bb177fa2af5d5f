/*
 * Builds grid cells for ViewItem entries, each with a title and an icon drawn as the background of
 * an image view. Unlike the adapters that are handed an inflater, this one keeps the Context and
 * obtains a LayoutInflater from it during getView.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolor.model.ViewItem;
import com.solvolor.ui.R;

import java.util.List;

public class LabelGridAdapter extends BaseAdapter{
	class ViewHolder {
		public TextView textView;
		public ImageView iconView;
	}
	
	private LayoutInflater mInflater;
	private Context context;
	private List<ViewItem> items; 

	public LabelGridAdapter(Context context,List<ViewItem> items) {
		this.context=context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position is not mapped to null here; ArrayList.get throws instead.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItem item=this.items.get(position);
		// The inflater is fetched again on every call, and mInflater stays null until the first
		// getView.
		this.mInflater=LayoutInflater.from(this.context);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_label_item, null);
			holder = new ViewHolder();
			holder.textView=(TextView)convertView.findViewById(R.id.grid_indicator_tv);
			holder.iconView=(ImageView)convertView.findViewById(R.id.grid_indicator_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(item.title);
		// item.position is used as a drawable resource id for the icon, not as a list position.
		holder.iconView.setBackgroundResource(item.position);
		return convertView;
	}

}
